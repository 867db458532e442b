/*
 * Binds each service to a striped row showing its name, start date and expiry date. Both dates are
 * millisecond timestamps formatted as year-month-day.
 */
package com.renrano.ytw.mine_module.adapter

import android.graphics.Color
import android.widget.LinearLayout
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.mine_module.bean.mine.Service
import java.text.SimpleDateFormat

class ServiceAdapter(layoutResId: Int,data:MutableList<Service>):BaseQuickAdapter<Service, BaseViewHolder>(layoutResId,data) {
    override fun convert(helper: BaseViewHolder, item: Service) {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val beginDate = TimeUtils.millis2Date(item.beginDate)
        val expiredDate = TimeUtils.millis2Date(item.expiredDate)
        helper.setText(R.id.tv_list_name,item.serviceName)
        helper.setText(R.id.tv_list_date,dateFormat.format(beginDate))
        helper.setText(R.id.tv_list_extra,dateFormat.format(expiredDate))
        val llAll = helper.getView<LinearLayout>(R.id.llAll)
        // Alternates row backgrounds by position: odd positions (1, 3, ...) get the grey tint and
        // even ones get white. Both branches set a colour, so a recycled row never keeps the tint
        // of its previous position.
        if (helper.adapterPosition%2 != 0){
            llAll.setBackgroundColor(Color.parseColor("#F1F5F7"))
        }else{
            llAll.setBackgroundColor(Color.parseColor("#FFFFFF"))
        }
    }
}
