/*
 * Binds name/value pairs into table rows whose background alternates by adapter position, giving a
 * striped list.
 */
package com.renrano.ytw.home_module.adapter

import android.graphics.Color
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.NameValueBean

class  ShuiZeShuiLvItemAdapter(layoutResId: Int, data: MutableList<NameValueBean>) : BaseQuickAdapter<NameValueBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: NameValueBean) {

        helper.setText(R.id.tvName, item.name)
        helper.setText(R.id.tvValue, item.value)

        //设置正文背景色
        var llAll = helper.getView<LinearLayout>(R.id.llAll)
        //设置position位置 的   颜色
        if (helper.adapterPosition %2 == 0) {
            // Even positions (0, 2, 4...) are white and odd ones are light grey. Both branches
            // must set a color because a recycled row otherwise keeps the color from its previous
            // position.
            llAll.setBackgroundColor( Color.parseColor("#FFFFFF"));
        } else {
            llAll.setBackgroundColor( Color.parseColor("#F1F5F7"));
        }

    }
}
