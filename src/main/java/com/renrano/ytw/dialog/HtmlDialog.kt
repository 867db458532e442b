/*
 * Shows a title and an HTML string converted into styled text in a TextView, with a close area
 * that dismisses the dialog.
 */
package com.renrano.ytw.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html

import com.renrano.ytw.R

import kotlinx.android.synthetic.main.dialog_szdzs_layout.*

class HtmlDialog(context: Context, var title: String, var html: String) : Dialog(context, R.style.CustomDialog){
    lateinit private var onConfirmListener: OnConfirmClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_szdzs_layout)
        llClose.setOnClickListener {
            dismiss()
        }
        tvTitle.text = title
        // Html.fromHtml turns basic tags such as bold or links into spans; the markup is not
        // rendered as a web page.
        tvWeb.text = Html.fromHtml(html)
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmClickListener) {
        this.onConfirmListener = onConfirmListener
    }

    interface OnConfirmClickListener {
        fun onConfirmClickListener()
    }
}
