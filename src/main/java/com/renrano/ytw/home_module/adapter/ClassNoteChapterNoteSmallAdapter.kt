/*
 * Binds one chapter row: its keyword-highlighted chapter title, and a tvZz view that requests that
 * chapter's note by chapterId. The note's title and comment then open in an HtmlDialog. The
 * request follows the same flow as the class lookup in ClassNoteChapterNoteBigAdapter but calls
 * the chapters endpoint.
 */
package com.renrano.ytw.home_module.adapter

import android.content.Context
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.dialog.HtmlDialog
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.helper_module.bean.zz.ChapterBean
import com.renrano.ytw.home_module.bean.Chapter
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver
import com.renrano.ytw.util.HighLightKeyWordUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ClassNoteChapterNoteSmallAdapter(layoutResId: Int, var splitKeyWordList: ArrayList<String>, data: MutableList<Chapter>, val context: Context) : BaseQuickAdapter<Chapter, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: Chapter) {
        // The keyword list is the same instance the parent adapter passes in, so both levels
        // highlight the same terms.
        helper.setText(R.id.tvSxSmall, HighLightKeyWordUtil.highLightListKey(item.chapterTitle, splitKeyWordList))
        helper.getView<TextView>(R.id.tvZz).setOnClickListener {
            // 请求章注接口
            getChapterNote(item.chapterId)
        }
    }

    /**
     * The parameter carries a chapter id, which is appended to the chapters findById path. The
     * loading view is shown on subscribe and hidden in doFinally, and the context must be a
     * BaseActivity for both casts.
     */
    fun getChapterNote(classfyId: String) {
        RetrofitManager.getApi()?.getChapterNote("https://api.example/api-base/bdchapters/findById/$classfyId")!!
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { (context as BaseActivity).showLoading() }
                .doFinally((context as BaseActivity)::hideLoading)
                .subscribe(object : DefaultObserver<ChapterBean>() {
                    override fun onSuccess(response: ChapterBean?) {
                        // A response with resp_code 200 opens the dialog, and anything else toasts
                        // resp_msg.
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
