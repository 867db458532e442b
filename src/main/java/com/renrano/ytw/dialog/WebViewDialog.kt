/*
 * Shows a titled dialog whose body is a WebView that renders the given HTML string, with a close
 * row that dismisses it.
 */
package com.renrano.ytw.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import com.renrano.ytw.R
import kotlinx.android.synthetic.main.dialog_webview_layout.*

/**
 * 自定义基本弹框
 */
class WebViewDialog(
    context: Context,
    var title: String,
    var html:String
) : Dialog(context, R.style.CustomDialog) {
    private var onConfirmListener: OnConfirmClickListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_webview_layout)
        llClose.setOnClickListener { dismiss() }
        tvTitle.text = title
        // With a null base URL the page gets about:blank as its base, so relative links in html do
        // not resolve to any server. The MIME type and encoding are given explicitly, so the
        // string is read as UTF-8 HTML.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)

    }

    interface OnConfirmClickListener {
        fun onConfirmClickListener()
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmClickListener) {
        this.onConfirmListener = onConfirmListener
    }

}
