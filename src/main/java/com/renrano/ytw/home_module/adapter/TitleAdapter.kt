/*
 * Turns a list of bracketed section labels into clickable rows that each look up reference
 * material for one tariff code. A click maps the row's exact label text to one handler. Most
 * handlers fetch data through the shared Retrofit API, show the host activity's loading indicator
 * while the request runs, and then open a dialog with the result on the main thread. One label
 * opens a separate activity instead. All handlers share the single code and context passed in at
 * construction, so one adapter instance serves one code.
 */
package com.renrano.ytw.home_module.adapter

import android.content.Context
import android.content.Intent
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.dialog.FourTvRvDialog
import com.renrano.ytw.dialog.HtmlDialog
import com.renrano.ytw.dialog.PreClassificationRulingRvDialog
import com.renrano.ytw.dialog.SixTvRvDialog
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.helper_module.activity.CategorizingToolsActivity
import com.renrano.ytw.helper_module.bean.glgjzs1.GuiLeiGongJuZhuShiOutSideBean
import com.renrano.ytw.helper_module.bean.zz.ChapterBean
import com.renrano.ytw.home_module.bean.fournote.FourNotesList
import com.renrano.ytw.home_module.bean.preclassificationruling.PreClassificationRulingBean
import com.renrano.ytw.home_module.bean.sixnote.SixNotesListBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Precondition: context must be a BaseActivity, because each request casts it to show and hide
 * loading; any other Context makes that cast throw when a row is clicked.
 */
class TitleAdapter(
    layoutResId: Int,
    data: ArrayList<String>,
    hsCode: String,
    context: Context
) :
    BaseQuickAdapter<
            String, BaseViewHolder>
        (
        layoutResId,
        data
    ) {

    var data = data
    /**
     * Every row uses this same code, and handlers read it at click time, so changing it affects
     * only clicks made afterwards.
     */
    var hsCode = hsCode
    var context = context

    /**
     * Binds each label to the title view and attaches a click listener. The listener compares the
     * whole label, brackets included, against fixed strings, so a label that differs by even one
     * character gets a listener that does nothing.
     */
    override fun convert(helper: BaseViewHolder, item: String) {
        val tvTitle = helper.getView<TextView>(R.id.tv_title)
        tvTitle.text = item
        tvTitle.setOnClickListener {
            if ("[税则结构]" == item) {
                goCategorizingTools(hsCode)
            } else if ("[章注]" == item) {
                getChapterNote(hsCode)
            } else if ("[类注]" == item) {
                getClassNote(hsCode)
            } else if ("[品目注释]" == item) {
                getTaxRulesNotesList(hsCode)
            } else if ("[子目注释]" == item) {
                getSubheadingNotes(hsCode)
            } else if ("[归类决定]" == item) {
                // The decision and ruling rows share one handler. The second argument is appended
                // to the request path to choose the kind ("1" or "2"), and the third becomes the
                // dialog heading.
                getClassificationDecision(hsCode, "1", "归类决定：")
            } else if ("[归类裁定]" == item) {
                getClassificationDecision(hsCode, "2", "归类裁定：")
            } else if ("[归类预裁定]" == item) {
                getPreClassificationRuling(hsCode)
            }
        }

    }

    /**
     * 获取章注
     */
    private fun getChapterNote(chapterId: String) {
        // Network work runs on a new thread, while results, including the dialog creation in
        // onSuccess, are delivered on the main thread. doOnSubscribe shows loading when
        // subscription starts, and doFinally hides it after success, error or disposal, so every
        // request pairs its show with a hide.
        RetrofitManager.api?.getChapterNote(
            "https://api.tariff-data.example/api-base/bdchapters/findByHsCode/$chapterId"
        )!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                (context as BaseActivity).showLoading()
            }.doFinally((context as BaseActivity)::hideLoading)
            .subscribe(object :
                DefaultObserver<ChapterBean>() {
                override fun onSuccess(t: ChapterBean?) {
                    // Only a non-null body with resp_code 200 opens the dialog; any other code
                    // shows the server's resp_msg as a long toast.
                    if (t != null && t.resp_code == 200) {
                        val datas = t.datas

                        val htmlDialog = HtmlDialog(context, datas.title, datas.comment)
                        if (!htmlDialog.isShowing) {
                            htmlDialog.show()
                        }
                    } else {
                        CsToastUtil.showLong(t!!.resp_msg)
                    }
                }

            })

    }

    // 跳转到税则结构界面
    private fun goCategorizingTools(hsCode: String) {
        // The code is passed under "KEY_WORD" for the tools screen, and ActivityUtils starts that
        // screen without going through this adapter's context.
        val intent = Intent(context, CategorizingToolsActivity::class.java)
        intent.putExtra("KEY_WORD", hsCode)
        ActivityUtils.startActivity(intent)
    }

    /**
     * 获取类注
     */
    private fun getClassNote(hsCode: String) {
        // Follows the same request pattern as the chapter note, but the lookup parses into a
        // different bean type; the dialog step is otherwise identical.
        RetrofitManager.api?.getBdClassfyFindById(
            "https://api.tariff-data.example/api-base/bdclassfy/findByHsCode/$hsCode"
        )!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                (context as BaseActivity).showLoading()
            }.doFinally((context as BaseActivity)::hideLoading)
            .subscribe(object :
                DefaultObserver<GuiLeiGongJuZhuShiOutSideBean>() {
                override fun onSuccess(t: GuiLeiGongJuZhuShiOutSideBean?) {
                    if (t != null && t.resp_code == 200) {
                        val datas = t.datas
                        val htmlDialog = HtmlDialog(context, datas.title, datas.comment)
                        if (!htmlDialog.isShowing) {
                            htmlDialog.show()
                        }
                    } else {
                        CsToastUtil.showLong(t!!.resp_msg)
                    }
                }
            })
    }

    /**
     * 获取品目注释
     */
    private fun getTaxRulesNotesList(hsCode: String) {
        // Heading notes and subheading notes call the same API method and parse the same list
        // type; only the endpoint path and the dialog heading differ.
        RetrofitManager.api?.getTaxRulesNotesList(
            "https://api.tariff-data.example/api-base/bdtariffcomment/findByHsCode/$hsCode"
        )!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                (context as BaseActivity).showLoading()
            }.doFinally((context as BaseActivity)::hideLoading)
            .subscribe(object :
                DefaultObserver<FourNotesList>() {
                override fun onSuccess(t: FourNotesList?) {
                    if (t != null && t.resp_code == 200) {
                        val dialog = FourTvRvDialog(context, t, "品目注释：")
                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                    } else {
                        CsToastUtil.showLong(t!!.resp_msg)
                    }
                }
            })
    }

    /**
     * 获取子目注释
     */
    private fun getSubheadingNotes(hsCode: String) {
        // Reuses getTaxRulesNotesList with the subheading endpoint, so any change to that API
        // method's return type affects both rows.
        RetrofitManager.api?.getTaxRulesNotesList(
            "https://api.tariff-data.example/api-base/bdsubitemcomment/findByHsCode/$hsCode"
        )!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                (context as BaseActivity).showLoading()
            }.doFinally((context as BaseActivity)::hideLoading)
            .subscribe(object :
                DefaultObserver<FourNotesList>() {
                override fun onSuccess(t: FourNotesList?) {
                    if (t != null && t.resp_code == 200) {
                        val dialog = FourTvRvDialog(context, t, "子目注释：")
                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                    } else {
                        CsToastUtil.showLong(t!!.resp_msg)
                    }
                }

            })
    }

    /**
     * 获取归类决定
     */
    private fun getClassificationDecision(hsCode: String, type: String, hintTip: String) {
        RetrofitManager.api?.getClassificationDecisionList(
            "https://api.tariff-data.example/api-base/bdclassificationdecision/findByHsCode/$hsCode/$type"
        )!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                (context as BaseActivity).showLoading()
            }.doFinally((context as BaseActivity)::hideLoading)
            .subscribe(object :
                DefaultObserver<SixNotesListBean>() {
                override fun onSuccess(t: SixNotesListBean?) {
                    if (t != null && t.resp_code == 200) {
                        // hintTip, for example the decision heading passed with type "1", goes
                        // straight to the dialog as its title text.
                        val dialog = SixTvRvDialog(context, t, hintTip)
                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                    } else {
                        CsToastUtil.showLong(t!!.resp_msg)
                    }
                }
            })
    }

    /**
     * 获取归类决定---预归类规则
     */
    fun getPreClassificationRuling(hsCode: String) {
        // Unlike the other handlers this one is public, so it can be called from outside the click
        // listener, but it still requires context to be a BaseActivity.
        RetrofitManager.api?.getPreClassificationRulingList(
            "https://api.tariff-data.example/api-base/bdclassificationdecisionpre/findByHsCode/$hsCode"
        )!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                (context as BaseActivity).showLoading()
            }.doFinally((context as BaseActivity)::hideLoading)
            .subscribe(object :
                DefaultObserver<PreClassificationRulingBean>() {
                override fun onSuccess(t: PreClassificationRulingBean?) {
                    if (t != null && t.resp_code == 200) {
                        // This dialog receives the whole response and takes no heading argument,
                        // unlike the four- and six-column dialogs.
                        val dialog = PreClassificationRulingRvDialog(context, t)
                        if (!dialog.isShowing) {
                            dialog.show()
                        }
                    } else {
                        CsToastUtil.showLong(t!!.resp_msg)
                    }
                }
            })
    }


}
