/*
 * A styled dialog that renders the HTML string given at construction into its content text and
 * closes when the close row is tapped.
 */
package com.renrano.ytw.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.widget.LinearLayout
import android.widget.TextView

import com.renrano.ytw.R

class JinKouBaoJianDialog(context: Context, var content: String) : Dialog(context, R.style.CustomDialog) {
    private var onConfirmListener: OnConfirmClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_jkbjlook_layout)
        findViewById<LinearLayout>(R.id.llClose).setOnClickListener { dismiss() }
        // Html.fromHtml turns markup such as bold tags into styled spans, so the content appears
        // formatted rather than as raw tags; content is read only when onCreate runs.
        findViewById<TextView>(R.id.tvContent).text=Html.fromHtml(content)
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmClickListener) {
        this.onConfirmListener = onConfirmListener
    }
    interface OnConfirmClickListener {
        fun onConfirmClickListener()
    }
}
