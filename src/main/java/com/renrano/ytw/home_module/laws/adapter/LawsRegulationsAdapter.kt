/*
 * Shows each law or regulation as a list row and, when its title is tapped, loads that item's
 * detail and shows its HTML in a dialog. convert fills the title, a status/code/date line and an
 * optional tag, and wires the title click to getDetail with the item's lawsId; getDetail drives
 * the hosting BaseActivity's loading indicator around the request.
 */
package com.renrano.ytw.home_module.laws.adapter

import android.annotation.SuppressLint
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
import com.renrano.ytw.util.HighLightKeyWordUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import org.json.JSONObject

class LawsRegulationsAdapter(layoutResId: Int, var splitKeyWordList: ArrayList<String>, data: List<LawsAndRegulationData>, val context: Context) : BaseQuickAdapter<LawsAndRegulationData, BaseViewHolder>(layoutResId, data) {
    var keyWord=""
    fun setKey(keyWord:String){
        this.keyWord=keyWord
    }
    @SuppressLint("WrongConstant")
    override fun convert(helper: BaseViewHolder, item: LawsAndRegulationData) {
        val sf = SimpleDateFormat("yyyy-MM-dd")
        val textView = helper.getView<TextView>(R.id.tv22)
        val tvBottom = helper.getView<TextView>(R.id.tvBottom)
        val tvTag = helper.getView<TextView>(R.id.tvTag)

        // The prefix comes from the adapter position plus one, so the row at position 0 reads "1、"
        // followed by the name, with splitKeyWordList terms highlighted.
        textView.text = HighLightKeyWordUtil.highLightListKey((helper.adapterPosition + 1).toString() + "、" + item.name, splitKeyWordList)
        textView.setOnClickListener {
            getDetail(item.lawsId)
        }
        // status holds JSON text whose name field is displayed; malformed JSON or a missing name
        // field throws JSONException while binding.
        val `object` = JSONObject(item.status)
        val status = `object`.getString("name")
        val pubDate = TimeUtils.millis2Date(item.pubDate)
        val impDate = TimeUtils.millis2Date(item.impDate)
        tvBottom.text = status + " / " + item.pubCode +
                " / " + sf.format(pubDate) + " 发布 / " + sf.format(impDate) + " 实施"
        // With true, setGone makes the tag visible; with false it is GONE, so rows without tags
        // leave no empty gap.
        if (!TextUtils.isEmpty(item.tags)){
            tvTag.text=item.tags
            helper.setGone(R.id.tvTag,true)
        }else{
            helper.setGone(R.id.tvTag,false)
        }

    }

    fun getDetail(lawsId: String) {
        val api = RetrofitManager.getApi()
        // A null API throws here; the request runs on a new thread, results return on the main
        // thread, and the loading indicator shows on subscribe and hides after success, error or
        // disposal, which requires context to be a BaseActivity.
        api?.getFaLvFaGuiLook("https://api.example/api/bdlaws/findById/" + lawsId)!!
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { (context as BaseActivity).showLoading() }
                .doFinally((context as BaseActivity)::hideLoading)
                .subscribe(object : DefaultObserver<FaLvFaGuiLookBean>() {
                    override fun onSuccess(t: FaLvFaGuiLookBean?) {
                        // Only resp_code 200 opens the dialog with the returned HTML; any other
                        // code shows resp_msg in a long toast instead.
                        if (t != null && t.resp_code == 200) {
                            val datas = t.datas
                            val dialog = WebViewDialog(context, "法律法规详情", datas.htmlContent)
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
