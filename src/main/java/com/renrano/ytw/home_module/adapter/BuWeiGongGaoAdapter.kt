/*
 * Shows a numbered list of BwggData notices, one row per item: a two-digit row number, a
 * background that alternates by row, the title, and the publish time formatted from epoch
 * milliseconds.
 */
package com.renrano.ytw.home_module.adapter

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.gg.BwggData
import java.text.SimpleDateFormat

class BuWeiGongGaoAdapter(layoutResId: Int, data: List<BwggData>, private val context: Context) : BaseQuickAdapter<BwggData, BaseViewHolder>(layoutResId, data) {
/**
 * One formatter per adapter, reused by every bind; it formats in the default locale and time zone.
 */
var formatter : SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")


    override fun convert(helper: BaseViewHolder, item: BwggData) {
        val num = helper.adapterPosition + 1
        // Pads single digits to two: position 0 shows 01, and position 9 shows 10 with no padding.
        if (num.toString().length == 1){
            helper.setText(R.id.tv_num,"0"+num.toString())
        }else{
            helper.setText(R.id.tv_num,num.toString())
        }
        val ll_item = helper.getView<LinearLayout>(R.id.item_all)
        // Odd positions, shown as 02, 04 and so on, get the grey tint; even ones stay white.
        if(helper.adapterPosition % 2 != 0){
            ll_item.setBackgroundColor(Color.parseColor("#F1F5F7"))
        }else{
            ll_item.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
        helper.setText(R.id.tv_bwggTitle,item.title)
        val date = TimeUtils.millis2Date(item.publishDate)
        helper.setText(R.id.tv_bwggDate,formatter.format(date))
    }
}
