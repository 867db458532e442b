/*
 * Shows each penalty case as a list row and, when its subject is tapped, fetches that case's
 * detail and shows its HTML in a dialog. convert sets the numbered, highlighted subject and a
 * department/date line, and the subject's click listener passes caseId to getDetail, which wraps
 * the request in the hosting BaseActivity's loading indicator.
 */
package com.renrano.ytw.home_module.penalty_cases.adapter

import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.dialog.HtmlDialog
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.home_module.bean.PenaltyCaseData
import com.renrano.ytw.home_module.bean.cfaldetail.ChuFaAnLiDetailBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver
import com.renrano.ytw.util.HighLightKeyWordUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat

class PenaltyCasesAdapter(layoutResId: Int, var splitKeyWordList: ArrayList<String>, data: List<PenaltyCaseData>, val context: Context) : BaseQuickAdapter<PenaltyCaseData, BaseViewHolder>(layoutResId, data) {
    var keyWord=""
    fun setKey(keyWord:String){
        this.keyWord=keyWord
    }
    override fun convert(helper: BaseViewHolder, item: PenaltyCaseData) {
        val sf = SimpleDateFormat("yyyy-MM-dd")
        val textView = helper.getView<TextView>(R.id.tv22)
        val tvBottom = helper.getView<TextView>(R.id.tvBottom)


        // Numbering uses the adapter position plus one, so position 4 shows "5、" before the
        // subject, with any splitKeyWordList terms highlighted.
        textView.text = HighLightKeyWordUtil.highLightListKey((helper.adapterPosition + 1).toString() + "、" + item.subject, splitKeyWordList)
        textView.setOnClickListener {
            getDetail(item.caseId)
        }
        // Both dates arrive as epoch milliseconds and are formatted as yyyy-MM-dd, giving
        // department, occurrence day and punishment day separated by "/ ".
        val occurDate= TimeUtils.millis2Date(item.occurDate)
        val punishDate= TimeUtils.millis2Date(item.punishingDate)
        val punisher=item.department
        tvBottom.text = punisher+ "/ " + sf.format(occurDate) + " 案发/ "+ sf.format(punishDate) + " 处罚"

    }


    fun getDetail(caseId: String) {
        val api = RetrofitManager.getApi()
        // The request runs on a new thread and delivers on the main thread; a null API throws, and
        // a context that is not a BaseActivity fails the loading calls.
        api?.getChuFaAnLiLook("https://api.example/api/bdcase/findById/"+caseId)!!
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { (context as BaseActivity).showLoading() }
                .doFinally((context as BaseActivity)::hideLoading)
                .subscribe(object : DefaultObserver<ChuFaAnLiDetailBean>() {
                    override fun onSuccess(t: ChuFaAnLiDetailBean?) {
                        // A 200 code opens HtmlDialog with the case HTML; any other code shows
                        // resp_msg as a long toast.
                        if (t != null && t.resp_code == 200) {
                            val datas = t.datas
                            val dialog = HtmlDialog(context, "处罚案例详情", datas.htmlContent)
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
