/*
 * Each row builds a name/value list from one JSON record and shows it in a nested RecyclerView
 * with a new MaoGuanQingDanDataXAdapter. With no column definitions in datax, the list holds three
 * fixed fields. Otherwise it holds, in datax order, each column whose key exists in the record's
 * contents object. When hasHsCode is 1, the row also shows the HS code, and a tap on it can open
 * the tax query screen.
 */
package com.renrano.ytw.home_module.adapter

import android.content.Context
import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.activity.QueryTaxuRlesActivity
import com.renrano.ytw.home_module.bean.NameValueBean
import com.renrano.ytw.home_module.bean.TradeManagementListScreenDataX
import com.renrano.ytw.util.ComprehensiveTaxRateUtil

import java.util.ArrayList

import org.json.JSONObject

class MaoGuanQingDanAdapter(layoutResId: Int,
                            var splitKeyWordList: ArrayList<String>,
                            var datax: ArrayList<TradeManagementListScreenDataX>,
                            data: List<JSONObject>, val context: Context, var hasHsCode: Int)
    : BaseQuickAdapter<JSONObject, BaseViewHolder>(layoutResId, data) {
    var keyWord = ""
    fun setKey(keyword: String) {
        this.keyWord = keyword
    }

    override fun convert(helper: BaseViewHolder, item: JSONObject) {
        val rv = helper.getView<RecyclerView>(R.id.rv)
        val list = ArrayList<NameValueBean>()
        // Hidden first on every bind because rows are recycled; only the hasHsCode branch shows it
        // again.
        helper.setGone(R.id.llKey, false)

        if (datax.size == 0) {
            val hsCode = item.getString("hsCode")
            list.add(NameValueBean("HS编码", hsCode))
            val listName = item.getString("listName")
            list.add(NameValueBean("清单名称", listName))
            val highlightValue = item.getString("highlightValue")
            list.add(NameValueBean("内容", highlightValue))
        } else {
            if (hasHsCode == 1) {
                //需要hscode 点击hscode跳转
                val tvKey = helper.getView<TextView>(R.id.tvKey)
                val hsCode = item.getString("hsCode")
                tvKey.setOnClickListener {
                    //跳转查看tax
                    if (hsCode.length >= 4) {
                        if (ComprehensiveTaxRateUtil.isNumeric(hsCode)) {
                            val intent = Intent(context, QueryTaxuRlesActivity::class.java)
                            intent.putExtra("keyword", hsCode)
                            context.startActivity(intent)
                        }
                    }
                }
                helper.setGone(R.id.llKey, true)
                tvKey.text = hsCode
            }
            for (data in datax) {
                // A column whose key is absent from contents is skipped rather than shown empty;
                // contents itself must exist or getJSONObject throws.
                if (item.getJSONObject("contents").has(data.key)) {
                    list.add(
                        NameValueBean(
                            data.name,
                            item.getJSONObject("contents").getString(data.key)
                        )
                    )
                }
            }
        }
        val adapter = MaoGuanQingDanDataXAdapter(
            R.layout.adapter_mgqd_item, splitKeyWordList,
            datax, list, context
        )
        // A new adapter and layout manager are set on every bind, so the nested list always
        // reflects the current record.
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = adapter
    }
}
