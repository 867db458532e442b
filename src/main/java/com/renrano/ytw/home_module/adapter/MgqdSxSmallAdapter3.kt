/*
 * Draws one filter option and marks it with a blue bordered background and blue text when isSelect
 * is true.
 */
package com.renrano.ytw.home_module.adapter

import android.content.Context
import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.TradeManagementListScreenChildren

class MgqdSxSmallAdapter3(layoutResId: Int, data: List<TradeManagementListScreenChildren>, val context: Context) : BaseQuickAdapter<TradeManagementListScreenChildren, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: TradeManagementListScreenChildren) {
        val tv = helper.getView<TextView>(R.id.tvSxSmall)
        tv.text = item.listName
        if (item.isSelect) {
            tv.setBackgroundResource(R.drawable.common_shape_solid_stroke_bule_3dp_no_edge)
            tv.setTextColor(Color.parseColor("#298FFE"))

        } else {
            // Resource 0 clears the background, so a recycled view that showed a selected option
            // returns to plain #333333 text.
            tv.setBackgroundResource(0)
            tv.setTextColor(Color.parseColor("#333333"))

        }

    }
}
