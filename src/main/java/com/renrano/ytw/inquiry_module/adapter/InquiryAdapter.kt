/*
 * Binds one InquiryData row for BaseQuickAdapter. It turns the category, payment and answer codes
 * into labels, styles the status text and registers child click ids that the host handles through
 * the adapter's item-child click listener. The type passed to the constructor decides whether the
 * payment panel is shown.
 */
package com.renrano.ytw.inquiry_module.adapter

import android.content.Context
import android.graphics.Color
import android.widget.TextView

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.inquiry_module.bean.InquiryData

class InquiryAdapter : BaseQuickAdapter<InquiryData, BaseViewHolder> {

    val context: Context
    /**
     * Compared with "1" and "2" in convert to choose whether ll_pay is visible.
     */
    var type: String

    constructor(layoutResId: Int, data: MutableList<InquiryData>, context: Context, type: String) : super(layoutResId, data) {
        this.context = context
        this.type = type
    }

    override fun convert(helper: BaseViewHolder, item: InquiryData) {

        //序号（数字累加即可）
        helper.setText(R.id.tv_index, "${helper.adapterPosition + 1}")

        //商品名称
        helper.setText(R.id.tv_subject, item?.subject)
        helper.addOnClickListener(R.id.tv_subject)

        //咨询类型
        if ("1" == item?.category) {
            // category is a String code, while payStatus and status are compared as Ints; any
            // other category code leaves tv_category unchanged.
            helper.setText(R.id.tv_category, "归类咨询")
        }else if ("2" == item?.category) {
            helper.setText(R.id.tv_category, "关务咨询")
        }

        //支付状态
        if (1 == item?.payStatus) {
            helper.setText(R.id.tv_pay_status, "待支付")
        }else if (2 == item?.payStatus) {
            helper.setText(R.id.tv_pay_status, "已支付")
        }

        //解答状态
        var tv_status = helper.getView<TextView>(R.id.tv_status)
        // Only status 3 gets the blue text and a click listener on tv_status; a recycled row loses them.
        tv_status.setTextColor(context.resources.getColor(R.color.text_gray))
        tv_status.setOnClickListener(null)
        if (1 == item?.status) {
            tv_status.text = "未解答"
        }else if (2 == item?.status) {
            tv_status.text = "已解答"
        }else if (3 == item?.status) {
            tv_status.text = "待补充"
            tv_status.setTextColor(Color.parseColor("#298FFE"))
            // tv_status is only registered as a child click for status 3, so the host receives
            // status clicks only for those rows.
            helper.addOnClickListener(R.id.tv_status)
        }

        //支付
        helper.addOnClickListener(R.id.ll_pay)
        // Three payment ids are registered; the host tells them apart by the clicked view's id.
        helper.addOnClickListener(R.id.ll_wx_pay)
        helper.addOnClickListener(R.id.ll_zfb_pay)

        //仅type为2且待支付时展示支付
        if ("1" == type) {
            // setGone(id, true) makes the view visible and false hides it, so only type "2" with
            // payStatus 1 shows ll_pay; for example, type "2" with payStatus 2 takes the last
            // branch and hides it.
            helper.setGone(R.id.ll_pay, false)
        }else if ("2" == type && 1 == item?.payStatus) {
            helper.setGone(R.id.ll_pay, true)
        }else {
            helper.setGone(R.id.ll_pay, false)
        }

        //时间
        helper.setText(R.id.tv_creationDate, TimeUtils.millis2String(item?.creationDate!!))
    }
}
