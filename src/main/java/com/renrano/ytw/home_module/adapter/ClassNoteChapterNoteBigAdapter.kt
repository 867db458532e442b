/*
 * Binds one row per class: its keyword-highlighted title, an arrow icon, and a nested list of that
 * class's chapters, which the item's smallIsGone flag shows or hides. Tapping the row's tvLz view
 * fetches the class record by its classfyId. It then opens the record's title and comment in an
 * HtmlDialog, and the host activity's loading view is shown while the request runs. Each chapter
 * row is bound by ClassNoteChapterNoteSmallAdapter with the same keyword list.
 */
package com.renrano.ytw.home_module.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.dialog.HtmlDialog
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.helper_module.bean.glgjzs1.GuiLeiGongJuZhuShiOutSideBean
import com.renrano.ytw.home_module.bean.ClassNoteChapterNoteData
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver
import com.renrano.ytw.util.HighLightKeyWordUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ClassNoteChapterNoteBigAdapter(layoutResId: Int, var splitKeyWordList: ArrayList<String>, data: MutableList<ClassNoteChapterNoteData>, val context: Context) : BaseQuickAdapter<ClassNoteChapterNoteData, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: ClassNoteChapterNoteData) {
        // Highlighting reads splitKeyWordList at bind time, so replacing the list only changes
        // rows bound afterwards.
        helper.setText(R.id.tvSxBig, HighLightKeyWordUtil.highLightListKey(item.classTitle, splitKeyWordList))
        var rvSmall = helper.getView<RecyclerView>(R.id.rvSmall)
        helper.getView<TextView>(R.id.tvLz).setOnClickListener {
//            点的Bean的ClassfyID
            getLeiZhu(item.classfyId)
        }
        // The flag is applied as written: true shows the chapter list with the ic_zk icon, and
        // false hides it with ic_zd. Flipping the flag and rebinding the row toggles the section.
        if (item.smallIsGone) {
            rvSmall.visibility = View.VISIBLE
            helper.getView<ImageView>(R.id.ivLeft).setImageResource(R.drawable.ic_zk)
        } else {
            rvSmall.visibility = View.GONE
            helper.getView<ImageView>(R.id.ivLeft).setImageResource(R.drawable.ic_zd)
        }
        // A new child adapter is built on every bind over a copy of the item's chapters made by
        // toMutableList, so changes made through the child adapter do not reach item.chapters.
        var smallAdapter = ClassNoteChapterNoteSmallAdapter(R.layout.adapter_lzzzsmalladapter_item, splitKeyWordList, item.chapters.toMutableList(), context)
        rvSmall.layoutManager = LinearLayoutManager(context)
        rvSmall.adapter = smallAdapter
    }

    /**
     * The context must be a BaseActivity, because it is cast both to show and to hide the loading
     * view. The request runs on a new thread and its result arrives on the main thread.
     * hideLoading sits in doFinally, so it runs after success, after error and on disposal.
     */
    fun getLeiZhu(classfyId: String) {
        RetrofitManager.getApi()?.getBdClassfyFindById("https://api.example/api-base/bdclassfy/findById/$classfyId")!!
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { (context as BaseActivity).showLoading() }
                .doFinally((context as BaseActivity)::hideLoading)
                .subscribe(object : DefaultObserver<GuiLeiGongJuZhuShiOutSideBean>() {
                    override fun onSuccess(response: GuiLeiGongJuZhuShiOutSideBean?) {
                        // The dialog opens only when a response arrives with resp_code 200. Any
                        // other code shows resp_msg as a long toast.
                        if (response != null && response.resp_code == 200) {
                            var data = response.datas
                            // 跳转 HtmlDialog
                            var htmlDialog = HtmlDialog(context, data.title, data.comment)
                            if (!htmlDialog.isShowing) {
                                htmlDialog.show()
                            }
                        } else {
                            CsToastUtil.showLong(response!!.resp_msg)
                        }
                    }
                })
    }

}
