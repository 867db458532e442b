/*
 * Binds each SixNotesData row to a list item showing its code, decision number, Chinese and
 * English goods names, description and decision text, along with the tip passed to the
 * constructor. Tapping the code opens QueryTaxuRlesActivity with the code as the "keyword" extra,
 * but only when the code passes a check. The length of the decision text decides which of the two
 * copies of the tip is visible.
 */
package com.renrano.ytw.dialog.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.activity.QueryTaxuRlesActivity
import com.renrano.ytw.home_module.bean.sixnote.SixNotesData
import com.renrano.ytw.util.ComprehensiveTaxRateUtil

class SixTvRvDialogAdapter(context: Context, layoutRes: Int, data: MutableList<SixNotesData>, var tip: String) : BaseQuickAdapter<SixNotesData, BaseViewHolder>(layoutRes, data) {
    /**
     * Set from the constructor parameter in init; used as the launcher for the query activity.
     */
    lateinit var context: Context
    init {
        this.context = context
    }

    override fun convert(helper: BaseViewHolder, item: SixNotesData) {
        val tvCode = helper.getView<TextView>(R.id.tvCode)
        tvCode.text = item.hsCode
        tvCode.setOnClickListener {
            // hsCode must be non-null when tapped. It opens the query only with at least four
            // characters and isNumeric accepting it, so a code like "84" does nothing.
            if (item.hsCode!!.length >= 4 && ComprehensiveTaxRateUtil.isNumeric(item.hsCode)) {
                val intent = Intent(context, QueryTaxuRlesActivity::class.java)
                intent.putExtra("keyword", item.hsCode)
                context.startActivity(intent)
            }
        }
        helper.setText(R.id.tvDecisionNoCode, item.decisionNo)
        helper.setText(R.id.tvGoodsNameCn, item.goodsNameCn)
        helper.setText(R.id.tvGoodsNameEn, item.goodsNameEn)
        helper.setText(R.id.tvSbgf, item.goodsDesc)
        helper.setText(R.id.tvDecision, item.decision)

        val llDecisionTop = helper.getView<LinearLayout>(R.id.llDecisionTop)
        val tvDecisionTipTop = helper.getView<TextView>(R.id.tvDecisionTipTop)
        val tvDecisionTipBottom = helper.getView<TextView>(R.id.tvDecisionTipBottom)
        // Both tip views always get the same text, so only their visibility differs between rows.
        tvDecisionTipTop.text = tip
        tvDecisionTipBottom.text = tip
        // Long decision texts show the tip above, short ones below
        when {
            // decision must be non-null. A 121-character decision shows llDecisionTop, while one
            // of exactly 120 shows tvDecisionTipBottom.
            item.decision!!.length > 120 -> {
                llDecisionTop.visibility = View.VISIBLE
                tvDecisionTipBottom.visibility = View.GONE
            }
            else -> {
                llDecisionTop.visibility = View.GONE
                tvDecisionTipBottom.visibility = View.VISIBLE
            }
        }
    }
}
