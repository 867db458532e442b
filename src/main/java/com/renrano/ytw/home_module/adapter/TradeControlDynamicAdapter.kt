/*
 * Binds JSON records that each carry an HS code and a field template. For each record,
 * "defines.datas" lists name/key pairs. Only keys that also appear in "contents" become
 * NameValueBean rows. These rows are handed to a TradeControlDynamicNameValueAdapter inside the
 * row's own RecyclerView. Tapping the code opens QueryTaxuRlesActivity with the code passed as the
 * "keyword" extra.
 */
package com.renrano.ytw.home_module.adapter

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.activity.QueryTaxuRlesActivity
import com.renrano.ytw.home_module.bean.NameValueBean
import com.renrano.ytw.util.ComprehensiveTaxRateUtil
import com.renrano.ytw.util.HighLightKeyWordUtil
import org.json.JSONObject

class TradeControlDynamicAdapter(layoutResId: Int, var splitKeyWordList: ArrayList<String>, data: List<JSONObject>, val context: Context) : BaseQuickAdapter<JSONObject, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: JSONObject) {
        var rv = helper.getView<RecyclerView>(R.id.rv)
        var tvHscode = helper.getView<TextView>(R.id.tvHsCode)

        //搜索出来的相应关键词变色
        val hscode = item.getString("hsCode")

        // The activity opens only for codes with at least four characters that
        // ComprehensiveTaxRateUtil.isNumeric accepts. For example, "0101" opens it, while "01" or
        // "01a1" does nothing.
        tvHscode.setOnClickListener {
            //跳转规则界面
            if (hscode.length >= 4 && ComprehensiveTaxRateUtil.isNumeric(hscode)) {
                var intent = Intent(context, QueryTaxuRlesActivity::class.java)
                intent.putExtra("keyword", hscode)
                context.startActivity(intent)
            }
        }


        // An empty code hides tvTitle. A non-empty code is highlighted and the title is shown.
        if (TextUtils.isEmpty(hscode)) {
            helper.setGone(R.id.tvTitle, false)
        } else {
            //设置hs_code号
            tvHscode.setText(HighLightKeyWordUtil.highLightListKey(hscode, splitKeyWordList))
            helper.setGone(R.id.tvTitle,true)
        }


        /**
         * 设置值*/
        //动态模板列表
        val jsonItem = item.getJSONObject("defines")
        val array = jsonItem.getJSONArray("datas")
        val list = ArrayList<NameValueBean>()
        // len is the last index, so 0..len visits every template entry. An empty array gives -1
        // and the loop body never runs.
        val len = array.length()-1
        for (i in 0..len) {
            val jsonObject = array.get(i) as JSONObject
            val name = jsonObject.getString("name")
            val key = jsonObject.getString("key")
            // Template keys that are missing from contents are skipped. A three-key template whose
            // contents match two keys yields two rows.
            if (item.getJSONObject("contents").has(key)) {
                val value = item.getJSONObject("contents").getString(key)
                list.add(NameValueBean(name,value))

            }
        }

        // A fresh inner adapter and layout manager are created on every bind, so the nested list
        // always reflects the current record.
        val adapter = TradeControlDynamicNameValueAdapter(R.layout.adapter_mgqd_item, splitKeyWordList, list,context)
        val linearLayoutManager = LinearLayoutManager(context)
        rv.layoutManager = linearLayoutManager
        rv.adapter = adapter


    }

}
