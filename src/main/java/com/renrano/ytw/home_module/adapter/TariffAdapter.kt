/*
 * Shows each name with its value turned into a yes/no marker instead of the raw text. Rows are
 * striped like the other table adapters. The value view is registered as a child click target, so
 * the owning list's item-child click listener receives taps on it.
 */
package com.renrano.ytw.home_module.adapter

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.NameValueBean

class TariffAdapter(layoutResId: Int, data: MutableList<NameValueBean>): BaseQuickAdapter<NameValueBean, BaseViewHolder>(layoutResId, data){
    override fun convert(helper: BaseViewHolder, item: NameValueBean) {

        helper.setText(R.id.tvName, item.name)

        //设置"有"或"无"

        var tvValue = helper.getView<TextView>(R.id.tvValue)

        // Only the exact string "0" shows "无" in dark grey. Any other value, including an empty
        // string, shows "有" in blue.
        if (item.value == "0") {
            helper.setText(R.id.tvValue, "无")
            tvValue.setTextColor( Color.parseColor("#333333"))
        } else {
            helper.setText(R.id.tvValue, "有")
            tvValue.setTextColor( Color.parseColor("#298FFE"))
        }

        // Routes taps on the value view to the adapter's item-child click listener instead of
        // handling them here.
        helper.addOnClickListener(R.id.tvValue)

        //设置正文背景色
        var llAll = helper.getView<LinearLayout>(R.id.llAll)

        //设置position位置 的   颜色
        if (helper.adapterPosition % 2 == 0) {
            // Even positions are white and odd ones grey, as in the other striped adapters.
            llAll.setBackgroundColor( Color.parseColor("#FFFFFF"));
        } else {
            llAll.setBackgroundColor( Color.parseColor("#F1F5F7"));
        }


    }
}
