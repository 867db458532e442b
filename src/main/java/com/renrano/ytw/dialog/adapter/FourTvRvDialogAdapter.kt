/*
 * Binds FourNotesData rows: the HS code, the Chinese and English goods names, and the comments
 * rendered as HTML in a WebView. The same tip text goes into two places, and only one of them is
 * visible at a time. Tapping the HS code opens QueryTaxuRlesActivity with the code as the
 * "keyword" extra, but only when the code passes a length and numeric check.
 */
package com.renrano.ytw.dialog.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.activity.QueryTaxuRlesActivity
import com.renrano.ytw.home_module.bean.fournote.FourNotesData
import com.renrano.ytw.util.ComprehensiveTaxRateUtil

/**
 * The context is used to start the query activity, and tip fills both decision labels in every
 * row.
 */
class FourTvRvDialogAdapter(layoutResId: Int, data: MutableList<FourNotesData>,var context: Context,var tip:String) : BaseQuickAdapter<FourNotesData, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: FourNotesData) {
        var tvHsCode=helper.getView<TextView>(R.id.tvHsCode)
        tvHsCode.text=item.hsCode
        tvHsCode.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Codes shorter than four characters do nothing, so "84" is ignored while "8471"
                // can open the query if ComprehensiveTaxRateUtil.isNumeric accepts it.
                if (item.hsCode!!.length>=4&&ComprehensiveTaxRateUtil.isNumeric(item.hsCode)){
                    var intent = Intent(context,QueryTaxuRlesActivity::class.java)
                    intent.putExtra("keyword",item.hsCode)
                    context.startActivity(intent)
                }
            }

        })
        helper.setText(R.id.tvGoodsNameCn,item.goodsNameCn)
        helper.setText(R.id.tvGoodsNameEn,item.goodsNameEn)
        var webView=helper.getView<WebView>(R.id.webViewComments)
        // With a null base URL, the comments string is loaded as inline HTML. It is reloaded on
        // each bind, so a reused row never keeps the previous item's text.
        webView.loadDataWithBaseURL(null, item.comments, "text/html", "utf-8",null)

        var llDecision=helper.getView<LinearLayout>(R.id.llDecisionTop)

        var tvDecisionTop=helper.getView<TextView>(R.id.tvDecisionTipTop)
        var tvDecisionBottom=helper.getView<TextView>(R.id.tvDecisionTipBottom)

        tvDecisionTop.text=tip
        tvDecisionBottom.text=tip

        // The 120 count is taken on the raw comments string, markup included. Longer text puts the
        // tip in the top bar, and shorter text puts it below. Both branches set both views because
        // rows are recycled.
        if (item.comments!!.length>120){
            llDecision.visibility=View.VISIBLE
            tvDecisionBottom.visibility=View.GONE

        }else{
            tvDecisionBottom.visibility=View.VISIBLE

            llDecision.visibility=View.GONE
        }
    }
}
