package com.renrano.ytw.login_module

import android.webkit.WebView
import com.renrano.ytw.R
import com.renrano.ytw.global.BaseActivity

class AgreementActivity : BaseActivity() {

    override fun initToobar() {
        setToolbarTitle("服务协议和隐私政策")
        setRightViewGone()
    }

    override fun initView() {
        // The agreement page is fetched from the server into the WebView each time the screen
        // opens.
        val wb = findViewById<WebView>(R.id.wb)
        wb.loadUrl("https://api.app-service.example/api-app/anon/getAgreement/user_agreement")
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_xy_layout
    }

}
