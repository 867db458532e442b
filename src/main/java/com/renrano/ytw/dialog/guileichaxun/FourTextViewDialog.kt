package com.renrano.ytw.dialog.guileichaxun

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.renrano.ytw.R
import com.renrano.ytw.home_module.activity.QueryTaxuRlesActivity
import com.renrano.ytw.util.ComprehensiveTaxRateUtil

/**
 * tip2 to tip4 label value2 to value4. value1 is a code that can open the rate query.
 */
class FourTextViewDialog(context: Context, var tip2: String, var tip3: String, var tip4: String, var value1: String?, var value2: String?, var value3: String?, var value4: String?) : Dialog(context, R.style.CustomDialog) {
    private var onConfirmListener: OnConfirmClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.adapter_dialog_four_tv_layout)

        findViewById<TextView>(R.id.tvTip2).text = tip2
        findViewById<TextView>(R.id.tvTip3).text = tip3
        // tip4 is set in both places, and only one of them is made visible below.
        findViewById<TextView>(R.id.tvTip4Top).text = tip4
        findViewById<TextView>(R.id.tvTip4).text = tip4

        findViewById<TextView>(R.id.tv1).text = value1
        findViewById<TextView>(R.id.tv1).setOnClickListener {
            // The code opens the query only if it has at least four characters and isNumeric
            // accepts it. value1 must be non-null on tap.
            if (value1!!.length >= 4 && ComprehensiveTaxRateUtil.isNumeric(value1)) {
                val intent = Intent(context, QueryTaxuRlesActivity::class.java)
                intent.putExtra("keyword", value1)
                context.startActivity(intent)
            }
        }
        // If value2 is null or empty, tv2 keeps the layout's own text.
        if (!TextUtils.isEmpty(value2)) {
            findViewById<TextView>(R.id.tv2).text = value2
        }
        findViewById<TextView>(R.id.tv3).text = value3
        // value4 is parsed as HTML, so its tags become formatting.
        findViewById<TextView>(R.id.tv4).text = Html.fromHtml(value4)

        findViewById<LinearLayout>(R.id.llClose).setOnClickListener {
            dismiss()
        }
        // Long texts show the tip above, short ones beside the text
        when {
            // value4 must be non-null. Its length counts the raw string, tags included. Over 120
            // shows llTop, and otherwise the inline tvTip4 shows.
            value4!!.length > 120 -> {
                findViewById<LinearLayout>(R.id.llTop).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvTip4).visibility = View.GONE
            }
            else -> {
                findViewById<TextView>(R.id.tvTip4).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llTop).visibility = View.GONE
            }
        }
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmClickListener) {
        this.onConfirmListener = onConfirmListener
    }

    interface OnConfirmClickListener {
        fun onConfirmClickListener()
    }

}
