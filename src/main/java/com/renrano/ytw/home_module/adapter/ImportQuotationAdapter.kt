/*
 * Binds JSON rows to a number and a keyword-highlighted name, registers tvLook as a child click
 * and stripes the rows by position.
 */
package com.renrano.ytw.home_module.adapter

import android.graphics.Color
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.util.HighLightKeyWordUtil
import com.renrano.ytw.util.StrEmptyUtil

import java.util.ArrayList

import org.json.JSONObject

class ImportQuotationAdapter(layoutResId: Int,
                             var splitKeyWordList: ArrayList<String>,
                             data: List<JSONObject>)
    : BaseQuickAdapter<JSONObject, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: JSONObject) {
        // getString throws if dzbh or dzmc is missing from the row's JSON.
        helper.setText(R.id.tvNo, item.getString("dzbh"))
        helper.setText(R.id.tvCN, HighLightKeyWordUtil.highLightListKey(StrEmptyUtil.isEmpty(item.getString("dzmc")),
            splitKeyWordList))
        helper.addOnClickListener(R.id.tvLook)

        val llAll = helper.getView<LinearLayout>(R.id.llAll)
        // adapterPosition counts header views, so with no header the first row (position 0) is
        // white and the second (position 1) is light grey-blue.
        if (helper.adapterPosition % 2 == 0){
            llAll.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }else{
            llAll.setBackgroundColor(Color.parseColor("#F1F5F7"))
        }

    }
}
