package com.renrano.ytw.dialog.guileichaxun

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.renrano.ytw.R
import com.renrano.ytw.home_module.activity.QueryTaxuRlesActivity
import com.renrano.ytw.util.ComprehensiveTaxRateUtil

/**
 * Shows six label/value pairs. The sixth label is placed in one of two spots depending on how long
 * value6 is.
 */
class SixTextViewDialog : Dialog{
    private var onConfirmListener: OnConfirmClickListener? = null
    var tip1=""
    var tip2=""
    var tip3=""
    var tip4=""
    var tip5=""
    var tip6=""
    var value1:String?=""
    var value2:String?=""
    var value3:String?=""
    var value4:String?=""
    var value5:String?=""
    var value6:String?=""
    constructor(
        context: Context,
        tip1:String,tip2:String,tip3:String,tip4:String,tip5:String,tip6:String,
        value1:String?,value2:String?,value3:String?,value4:String?,value5:String?,value6:String?
    ) : super(context, R.style.CustomDialog){
        this.tip1=tip1
        this.tip2=tip2
        this.tip3=tip3
        this.tip4=tip4
        this.tip5=tip5
        this.tip6=tip6
        this.value1=value1
        this.value2=value2
        this.value3=value3
        this.value4=value4
        this.value5=value5
        this.value6=value6
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_six_tv_dialog)
        findViewById<TextView>(R.id.tvTip1).setText(tip1)
        findViewById<TextView>(R.id.tvTip2).setText(tip2)
        findViewById<TextView>(R.id.tvTip3).setText(tip3)
        findViewById<TextView>(R.id.tvTip4).setText(tip4)
        findViewById<TextView>(R.id.tvTip5).setText(tip5)
        // The sixth label goes into both views. The check on value6's length below decides which one
        // is visible.
        findViewById<TextView>(R.id.tvTip6Top).setText(tip6)
        findViewById<TextView>(R.id.tvTip6).setText(tip6)
        findViewById<TextView>(R.id.tv1).setText(value1)
        findViewById<TextView>(R.id.tv1).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // A null value1 throws here on tap. The detail screen opens only when the value has
                // at least 4 characters and isNumeric accepts it. Otherwise the tap does nothing.
                if (value1!!.length >=4){
                    if (ComprehensiveTaxRateUtil.isNumeric(value1)){
                        val intent = Intent(context, QueryTaxuRlesActivity::class.java)
                        // The target screen reads the tapped value from the "keyword" extra.
                        intent.putExtra("keyword",value1)
                        context.startActivity(intent)
                    }
                }
            }
        })
        findViewById<TextView>(R.id.tv2).setText(value2)
        findViewById<TextView>(R.id.tv3).setText(value3)
        findViewById<TextView>(R.id.tv4).setText(value4)
        findViewById<TextView>(R.id.tv5).setText(value5)
        findViewById<TextView>(R.id.tv6).setText(value6)
        findViewById<LinearLayout>(R.id.llClose).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        // value6 must be non-null or onCreate throws. Over 120 characters (e.g. 121), the label
        // moves to the llTop row above the value and the inline label is hidden. At 120 or fewer
        // it stays inline.
        if (value6!!.length > 120){
            findViewById<LinearLayout>(R.id.llTop).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvTip6).visibility = View.GONE
        }else{
            findViewById<TextView>(R.id.tvTip6).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llTop).visibility = View.GONE
        }
    }

    interface OnConfirmClickListener{
        fun onConfirmClickListener()
    }

    fun setOnConfirmListener( onConfirmListener: OnConfirmClickListener) {
        this.onConfirmListener = onConfirmListener
    }
}
