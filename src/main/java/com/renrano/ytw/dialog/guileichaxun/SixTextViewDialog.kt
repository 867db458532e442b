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
 * str6 is.
 */
class SixTextViewDialog : Dialog{
    private var onConfirmListener: OnConfirmClickListener? = null
    var tip1=""
    var tip2=""
    var tip3=""
    var tip4=""
    var tip5=""
    var tip6=""
    var str1:String?=""
    var str2:String?=""
    var str3:String?=""
    var str4:String?=""
    var str5:String?=""
    var str6:String?=""
    constructor(
        context: Context,
        tip1:String,tip2:String,tip3:String,tip4:String,tip5:String,tip6:String,
        str1:String?,str2:String?,str3:String?,str4:String?,str5:String?,str6:String?
    ) : super(context, R.style.CustomDialog){
        this.tip1=tip1
        this.tip2=tip2
        this.tip3=tip3
        this.tip4=tip4
        this.tip5=tip5
        this.tip6=tip6
        this.str1=str1
        this.str2=str2
        this.str3=str3
        this.str4=str4
        this.str5=str5
        this.str6=str6
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_six_tv_dialog)
        findViewById<TextView>(R.id.tvTip1).setText(tip1)
        findViewById<TextView>(R.id.tvTip2).setText(tip2)
        findViewById<TextView>(R.id.tvTip3).setText(tip3)
        findViewById<TextView>(R.id.tvTip4).setText(tip4)
        findViewById<TextView>(R.id.tvTip5).setText(tip5)
        // The sixth label goes into both views. The check on str6's length below decides which one
        // is visible.
        findViewById<TextView>(R.id.tvTip6Top).setText(tip6)
        findViewById<TextView>(R.id.tvTip6).setText(tip6)
        findViewById<TextView>(R.id.tv1).setText(str1)
        findViewById<TextView>(R.id.tv1).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // A null str1 throws here on tap. The detail screen opens only when the value has
                // at least 4 characters and isNumeric accepts it. Otherwise the tap does nothing.
                if (str1!!.length >=4){
                    val result = ComprehensiveTaxRateUtil.isNumeric(str1)
                    if (result){
                        val intent = Intent(context, QueryTaxuRlesActivity::class.java)
                        // The target screen reads the tapped value from the "keyword" extra.
                        intent.putExtra("keyword",str1)
                        context.startActivity(intent)
                    }
                }
            }
        })
        findViewById<TextView>(R.id.tv2).setText(str2)
        findViewById<TextView>(R.id.tv3).setText(str3)
        findViewById<TextView>(R.id.tv4).setText(str4)
        findViewById<TextView>(R.id.tv5).setText(str5)
        findViewById<TextView>(R.id.tv6).setText(str6)
        findViewById<LinearLayout>(R.id.llClose).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }
        })
        // str6 must be non-null or onCreate throws. Over 120 characters (e.g. 121), the label
        // moves to the llTop row above the value and the inline label is hidden. At 120 or fewer
        // it stays inline.
        if (str6!!.length > 120){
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
