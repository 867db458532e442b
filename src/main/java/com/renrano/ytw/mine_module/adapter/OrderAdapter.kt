/*
 * Binds each payment record to a row of an order list, turning raw codes into display text. For
 * every record it shows the order id, type label, cost, creation time, payment status, whether it
 * was applied for and whether it was mailed. The llSlfp action appears only for paid records not
 * yet applied for, and taps on it reach the adapter's child-click listener.
 */
package com.renrano.ytw.mine_module.adapter

import android.text.TextUtils
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.mine_module.bean.PaymentRecordData
import java.text.SimpleDateFormat

class OrderAdapter(layoutResId: Int,data:MutableList<PaymentRecordData>):BaseQuickAdapter<PaymentRecordData, BaseViewHolder>(layoutResId,data) {
    override fun convert(helper: BaseViewHolder, item: PaymentRecordData) {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val creationDate = TimeUtils.millis2Date(item.creationDate)
        helper.setText(R.id.tvOrderId,item.orderId)
        if ("consulting" == item.orderType){
            helper.setText(R.id.tv_order_type,"咨询订单")
        }
        else if ("buy_account" == item.orderType){
            helper.setText(R.id.tv_order_type,"续费订单")
        }
        var cost = item.cost.toFloat()
        // Drops the fraction when the cost is a whole number: 30.0 shows as 30, while 30.5 stays
        // 30.5.
        if (cost.compareTo(cost.toInt()) == 0){
            helper.setText(R.id.tvCost,cost.toInt().toString())
        }else{
            helper.setText(R.id.tvCost,cost.toString())
        }
        helper.setText(R.id.tvOccurDate,dateFormat.format(creationDate))
        if ("1" == item.payStatus){
            helper.setText(R.id.tvStatus,"待支付")
        }else if ("2" == item.payStatus){
            helper.setText(R.id.tvStatus,"已支付")
        }
        if (!TextUtils.isEmpty(item.applyDate)){
            helper.setText(R.id.tvApplyDate,"已申领")
        }else{
            helper.setText(R.id.tvApplyDate,"未申领")
        }
        if ("1" == item.sendStatus){
            helper.setText(R.id.tvSendStatus,"已邮寄")
        }else{
            helper.setText(R.id.tvSendStatus,"未邮寄")
        }
        // A paid record ("2") with an empty applyDate is the only case that shows llSlfp. Any
        // other combination hides it.
        if (("2" == item.payStatus) && TextUtils.isEmpty(item.applyDate)){
            helper.setVisible(R.id.llSlfp,true)
        }else {
            helper.setGone(R.id.llSlfp, false)
        }
        helper.addOnClickListener(R.id.llSlfp)
    }
}
