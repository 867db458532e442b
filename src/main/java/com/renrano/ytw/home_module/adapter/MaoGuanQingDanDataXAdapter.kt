/*
 * Binds a name/value pair to a row, highlighting the keywords from splitKeyWordList in the value.
 * An "HS编码" row becomes a blue link that opens QueryTaxuRlesActivity with the value as "keyword".
 * When datax is empty, the "内容" row's value is rendered as HTML instead of highlighted.
 */
package com.renrano.ytw.home_module.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.activity.QueryTaxuRlesActivity
import com.renrano.ytw.home_module.bean.NameValueBean
import com.renrano.ytw.home_module.bean.TradeManagementListScreenDataX
import com.renrano.ytw.util.ComprehensiveTaxRateUtil
import com.renrano.ytw.util.HighLightKeyWordUtil

class MaoGuanQingDanDataXAdapter(
    layoutResId: Int,
    var splitKeyWordList: ArrayList<String>,
    var datax: ArrayList<TradeManagementListScreenDataX>,
    data: ArrayList<NameValueBean>,
    val context: Context
) : BaseQuickAdapter<NameValueBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: NameValueBean) {
        helper.setText(R.id.tvName1, item.name)
        val value = helper.getView<TextView>(R.id.tvValue)
        // The HTML path needs both an empty datax and the "内容" name; every other row, including
        // "内容" when datax has entries, goes through keyword highlighting.
        if (datax.size == 0 && "内容" == item.name) {
            value.text = Html.fromHtml(item.value)
        } else {
            value.text = HighLightKeyWordUtil.highLightListKey(item.value, splitKeyWordList)
        }

        if ("HS编码" == item.name) {
            value.setTextColor(Color.parseColor("#298FFE"))
            value.text = HighLightKeyWordUtil.highLightListKey(item.value, splitKeyWordList)
            value.setOnClickListener {

                // Only values of at least four characters that ComprehensiveTaxRateUtil.isNumeric
                // accepts start the query; for example "8471" opens it, while "847" does nothing.
                if (item.value.length >= 4 && ComprehensiveTaxRateUtil.isNumeric(item.value)) {
                    context.startActivity(Intent(context, QueryTaxuRlesActivity::class.java).apply {
                        putExtra("keyword", item.value)
                    })
                }

            }
        } else {
            // A recycled view may have shown an HS code before.
            value.setTextColor(context.resources.getColor(R.color.text_dark))
            value.setOnClickListener(null)
            value.isClickable = false
        }
    }
}
