package com.renrano.ytw.home_module.activity

import android.webkit.WebView
import android.webkit.WebViewClient

import com.renrano.ytw.R
import com.renrano.ytw.global.BaseActivity

/**
 * Shows the web page named by the extra "url1" (knowledge-centre items).
 */
class WebViewActivity : BaseActivity() {
    lateinit var webView: WebView

    override fun initToolbar() {
        setToolbarTitle("详情")
        setRightViewGone()
    }

    override fun initView() {
        webView = findViewById(R.id.wvPage)
        webView.settings.javaScriptEnabled = true
        // Links open inside this WebView instead of handing the page to a browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra("url1") ?: "")
    }

    override fun initData() {
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_webview_layout
    }
}
