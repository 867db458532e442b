/*
 * Shows the fields of a YuGuiLeiCaiDingBean in a dialog. onCreate copies each value of
 * response.datas into its TextView, formats two millisecond timestamps as yyyy-MM-dd, and decides
 * where the labels of the two long texts sit. The constructor must set response before the dialog
 * is shown, because onCreate reads it. goodsDesc and opinion must be non-null, or onCreate throws.
 */
package com.renrano.ytw.dialog.guileichaxun

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.TimeUtils
import com.renrano.ytw.R
import com.renrano.ytw.home_module.bean.yglcddetail.YuGuiLeiCaiDingBean

import java.text.SimpleDateFormat
import java.util.Date

class YuGuiLeiCaiDingDialog : Dialog{
    private var onConfirmListener: OnConfirmClickListener? = null
    /**
     * Set only by the constructor. lateinit lets onCreate read it later without null checks.
     */
    lateinit var response: YuGuiLeiCaiDingBean
    constructor(context: Context, response: YuGuiLeiCaiDingBean) : super(context, R.style.CustomDialog){
        this.response = response
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_yglcd_dialog)
        findViewById<TextView>(R.id.tvHsCode).setText(response.datas.hsCode)//税号
        findViewById<TextView>(R.id.tvDecisionNo).setText(response.datas.decisionNo)//预归类决定书编号
        findViewById<TextView>(R.id.tvGoodsNameCn).setText(response.datas.goodsNameCn)//中文品名
        findViewById<TextView>(R.id.tvGoodsNameEn).setText(response.datas.goodsNameEn)//英文品名
        findViewById<TextView>(R.id.tvGoodsNameOther).setText(response.datas.goodsNameOther)//商品别名
        findViewById<TextView>(R.id.tvGoodsDesc).setText(response.datas.goodsDesc)//商品描述
        // Over 120 characters (e.g. 121), the label moves to the row above the description and the
        // inline label is hidden. At 120 or fewer it stays inline.
        if (response.datas.goodsDesc!!.length >120){
            findViewById<LinearLayout>(R.id.llGoodsDescTipTop).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvGoodsDescTip).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.tvGoodsDescTip).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llGoodsDescTipTop).visibility = View.GONE
        }
        findViewById<TextView>(R.id.tvSpecifiCations).setText(response.datas.specifications)//型号规格
        findViewById<TextView>(R.id.tvPrice).setText(response.datas.price)//货值
        findViewById<TextView>(R.id.tvApplyNo).setText(response.datas.applyNo)//申请时编号
        findViewById<TextView>(R.id.tvCustomsCode).setText(response.datas.customsCode)//隶属海关
        // The pattern is formatted with the device's default locale and time zone.
        val df = SimpleDateFormat("yyyy-MM-dd")
        // A value of 0 means no date. The view then keeps whatever text the layout gives it.
        if (response.datas.commitDate !=0L){
            val date: Date? =
                TimeUtils.millis2Date(response.datas.commitDate)
            findViewById<TextView>(R.id.tvCommitDate).setText(df.format(date)) //申请日期
        }
        if (response.datas.signDate !=0L){
            val date: Date? =
                TimeUtils.millis2Date(response.datas.signDate)
            findViewById<TextView>(R.id.tvSignDate).setText(df.format(date)) //签发时间
        }
        // The opinion is shown as HTML. The length check below counts the raw string, so markup
        // tags also count toward the 120 limit.
        findViewById<TextView>(R.id.tvOpinion).setText(Html.fromHtml(response.datas.opinion))//裁定理由
        if (response.datas.opinion!!.length >120){
            findViewById<LinearLayout>(R.id.llOpinionTipTop).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvOpinionTip).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.tvOpinionTip).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llOpinionTipTop).visibility = View.GONE
        }
        // Tapping the close row is the only control here that dismisses the dialog.
        findViewById<LinearLayout>(R.id.llClose).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    interface OnConfirmClickListener{
        fun onConfirmClickListener()
    }

    fun setOnConfirmListener( onConfirmListener: OnConfirmClickListener) {
        this.onConfirmListener = onConfirmListener
    }
}
