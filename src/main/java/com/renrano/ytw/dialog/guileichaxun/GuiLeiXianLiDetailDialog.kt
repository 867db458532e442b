/*
 * A dialog showing one Datas record: its HS code, goods name and elements in the
 * home_guileixianli_dialog layout. Tapping the code opens QueryTaxuRlesActivity with the code as
 * the "keyword" extra, and llClose dismisses the dialog. The views are filled in onCreate, which
 * runs once per dialog instance, so later changes to data do not show.
 */
package com.renrano.ytw.dialog.guileichaxun

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView

import com.renrano.ytw.R
import com.renrano.ytw.home_module.activity.QueryTaxuRlesActivity
import com.renrano.ytw.home_module.bean.glxldetail.Datas
import com.renrano.ytw.util.ComprehensiveTaxRateUtil

class GuiLeiXianLiDetailDialog(context: Context, var data: Datas) : Dialog(context, R.style.CustomDialog) {
    private var onConfirmListener: OnConfirmClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_guileixianli_dialog)

        findViewById<TextView>(R.id.tvHsCode).text = data.hsCode
        findViewById<TextView>(R.id.tvHsCode).setOnClickListener {
            // This is the same check as in SixTvRvDialogAdapter: "0101" opens the query if
            // isNumeric accepts it, while "010" is ignored.
            if (data.hsCode.length >= 4 && ComprehensiveTaxRateUtil.isNumeric(data.hsCode)) {
                val intent = Intent(context, QueryTaxuRlesActivity::class.java)
                intent.putExtra("keyword", data.hsCode)
                context.startActivity(intent)
            }
        }
        findViewById<TextView>(R.id.tvGoodsNameCn).text = data.goodsName
        findViewById<TextView>(R.id.tvSbgf).text = data.elements

        findViewById<LinearLayout>(R.id.llClose).setOnClickListener {
            dismiss()
        }
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmClickListener) {
        this.onConfirmListener = onConfirmListener
    }

    interface OnConfirmClickListener {
        fun onConfirmClickListener()
    }

}
