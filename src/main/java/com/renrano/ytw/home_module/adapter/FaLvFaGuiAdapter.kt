/*
 * Binds each law or regulation row to a numbered title, a status / code / published / effective
 * date line and an optional tag. Tapping the title calls getDetail with the row's lawsId.
 * getDetail fetches the detail on a new thread, shows the host activity's loading view while the
 * request runs, and shows the returned HTML in a WebViewDialog. The context passed in must be a
 * BaseActivity, because getDetail casts it to drive the loading view.
 */
package com.renrano.ytw.home_module.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.TextView

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.dialog.WebViewDialog
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.home_module.bean.FaLvFaGuiLookBean
import com.renrano.ytw.home_module.bean.LawsAndRegulationData
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONObject

class FaLvFaGuiAdapter(layoutResId: Int, data: List<LawsAndRegulationData>, val context: Context)
    : BaseQuickAdapter<LawsAndRegulationData, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: LawsAndRegulationData) {

        val mdf = SimpleDateFormat("yyyy-MM-dd")
        val tvContent = helper.getView<TextView>(R.id.tvContent)
        val tvBottom = helper.getView<TextView>(R.id.tvBottom)
        val tvTag = helper.getView<TextView>(R.id.tvTag)
        // Numbering starts at 1 below the header view, so the first law reads "1、" followed by the name.
        tvContent.text = (helper.adapterPosition - headerLayoutCount + 1).toString() + "、" + item.name
        tvContent.setOnClickListener {
            getDetail(item.lawsId)
        }
        // status holds a JSON string and only its name field is shown; JSONObject throws if the
        // string is not valid JSON or has no name.
        val key = JSONObject(item.status).getString("name")
        val pubDate: Date = TimeUtils.millis2Date(item.pubDate)
        val impDate: Date = TimeUtils.millis2Date(item.impDate)
        tvBottom.text = "$key / ${item.pubCode} / ${mdf.format(pubDate)} 发布 / ${
            mdf.format(impDate)} 实施"
        // The second argument of setGone is visibility: true shows the tag and false removes it
        // from the layout, so a recycled row never keeps an old tag.
        if (!TextUtils.isEmpty(item.tags)){
            tvTag.text = item.tags
            helper.setGone(R.id.tvTag, true)
        }else{
            helper.setGone(R.id.tvTag, false)
        }

    }

    fun getDetail(lawsId: String) {
        val api = RetrofitManager.api
            ?.getFaLvFaGuiLook("https://api.service.example/api-service/bdlaws/findById/$lawsId")
        // RetrofitManager.api must be set, because the call is unwrapped with !!; hideLoading runs
        // in doFinally, so the loading view closes on success, on error or on disposal.
        api!!.subscribeOn(Schedulers.newThread())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnSubscribe {
            (context as BaseActivity).showLoading()
            }
            ?.doFinally((context as BaseActivity)::hideLoading)
            ?.subscribe(object : DefaultObserver<FaLvFaGuiLookBean>() {
                override fun onSuccess(t: FaLvFaGuiLookBean?) {
                    // Only resp_code 200 opens the dialog; any other code shows resp_msg as a long
                    // toast.
                    if (t != null && t.resp_code == 200) {
                        val datas = t.datas
                        val dialog = WebViewDialog(context, "法律法规详情", datas.htmlContent)
                        if (!dialog.isShowing)
                            dialog.show()
                    } else {
                        CsToastUtil.showLong(t!!.resp_msg)
                    }
                }

            })
    }
}
