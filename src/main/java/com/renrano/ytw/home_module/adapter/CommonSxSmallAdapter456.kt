/*
 * Draws one filter value as a text chip whose background and text colour follow its isSelect flag;
 * the owning adapter toggles the flag and then rebinds the rows.
 */
package com.renrano.ytw.home_module.adapter

import android.content.Context
import android.graphics.Color
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.sxbean.DictionaryValues

class CommonSxSmallAdapter456(layoutResId: Int, data: List<DictionaryValues>, val context: Context) :
    BaseQuickAdapter<DictionaryValues, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: DictionaryValues) {
        helper.setText(R.id.tvSxSmall, item.name)
        val tvSxSmall: TextView = helper.getView(R.id.tvSxSmall)
        if (item.isSelect) {
            tvSxSmall.setBackgroundResource(R.drawable.common_shape_solid_stroke_bule_3dp_no_edge)
            tvSxSmall.setTextColor(Color.parseColor("#298FFE"))
        } else {
            // Resource 0 clears the selected background, which recycled views may otherwise still
            // carry.
            tvSxSmall.setBackgroundResource(0)
            tvSxSmall.setTextColor(Color.parseColor("#333333"))
        }
    }

}
