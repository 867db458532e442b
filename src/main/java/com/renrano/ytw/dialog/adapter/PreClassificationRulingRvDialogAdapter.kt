/*
 * Binds PreClassificationRulingData rows: the HS code as a link into QueryTaxuRlesActivity, the
 * ruling's text fields, commit and sign dates formatted from epoch milliseconds, and the opinion
 * rendered from HTML. The goods description and the opinion each have a tip that appears either in
 * a top bar or below the text, depending on length. Every view this adapter touches is set on
 * every bind, so a recycled row shows nothing from the item it held before.
 */
package com.renrano.ytw.dialog.adapter

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrano.ytw.R
import com.renrano.ytw.home_module.activity.QueryTaxuRlesActivity
import com.renrano.ytw.home_module.bean.preclassificationruling.PreClassificationRulingData
import com.renrano.ytw.util.ComprehensiveTaxRateUtil

import java.text.SimpleDateFormat

class PreClassificationRulingRvDialogAdapter(
    var context: Context,
    layoutResId: Int,
    data: MutableList<PreClassificationRulingData>
) : BaseQuickAdapter<PreClassificationRulingData, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: PreClassificationRulingData) {
        var tvHsCode=helper.getView<TextView>(R.id.tvHsCode)
        tvHsCode.text=item.hsCode
        tvHsCode.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // This is the same gate as in FourTvRvDialogAdapter: at least four characters, and
                // accepted by ComprehensiveTaxRateUtil.isNumeric.
                if (item.hsCode!!.length>=4&& ComprehensiveTaxRateUtil.isNumeric(item.hsCode)){
                    var intent = Intent(context, QueryTaxuRlesActivity::class.java)
                    intent.putExtra("keyword",item.hsCode)
                    context.startActivity(intent)
                }
            }

        })
        helper.setText(R.id.tvDecisionNo,item.decisionNo)
        helper.setText(R.id.tvGoodsNameCn,item.goodsNameCn)
        helper.setText(R.id.tvGoodsNameEn,item.goodsNameEn)
        helper.setText(R.id.tvGoodsNameOther,item.goodsNameOther)
        helper.setText(R.id.tvGoodsDesc,item.goodsDesc)
        var llGoodsDescTipTop=helper.getView<LinearLayout>(R.id.llGoodsDescTipTop)
        var tvGoodsDescTip=helper.getView<TextView>(R.id.tvGoodsDescTip)
        // Length counts the characters of the raw string. At 121 characters the tip moves to the
        // top bar and the bottom one hides; at 120 or fewer it is the other way round.
        if (item.goodsDesc!!.length>120){
            llGoodsDescTipTop.visibility=View.VISIBLE
            tvGoodsDescTip.visibility=View.GONE

        }else{
            tvGoodsDescTip.visibility=View.VISIBLE

            llGoodsDescTipTop.visibility=View.GONE
        }

        helper.setText(R.id.tvSpecifications,item.specifications)
        helper.setText(R.id.tvPrice,item.price)
        helper.setText(R.id.tvApplyNo,item.applyNo)
        helper.setText(R.id.tvCustomsCode,item.customsCode)
        // Without an explicit zone, SimpleDateFormat uses the device's default time zone. A
        // timestamp near midnight can therefore show as different days on devices in different
        // zones.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        // 0 means no date, shown as the layout's "无" (set again, because rows are reused).
        if (item.commitDate!=0L){

            helper.setText(R.id.tvCommitDate,dateFormat.format(TimeUtils.millis2Date(item.commitDate)))
        }else helper.setText(R.id.tvCommitDate,"无")
        if (item.signDate!=0L){

            helper.setText(R.id.tvSignDate,dateFormat.format(TimeUtils.millis2Date(item.signDate)))
        }else helper.setText(R.id.tvSignDate,"无")
        // fromHtml styles the markup for display, but the length check below still counts the raw
        // opinion string, tags included.
        helper.setText(R.id.tvOpinion, Html.fromHtml(item.opinion))
        var llOpinionTipTop=helper.getView<LinearLayout>(R.id.llOpinionTipTop)
        var tvOpinionTip=helper.getView<TextView>(R.id.tvOpinionTip)
        // The opinion tip follows the same 120-character rule as the goods description tip.
        if (item.opinion!!.length>120){
            llOpinionTipTop.visibility=View.VISIBLE
            tvOpinionTip.visibility=View.GONE

        }else{
            tvOpinionTip.visibility=View.VISIBLE

            llOpinionTipTop.visibility=View.GONE
        }
    }
}
