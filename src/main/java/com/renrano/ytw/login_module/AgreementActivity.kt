package com.renrano.ytw.login_module

import android.webkit.WebView
import com.renrano.ytw.R
import com.renrano.ytw.global.BaseActivity

class AgreementActivity : BaseActivity() {

    override fun initToolbar() {
        setToolbarTitle("服务协议和隐私政策")
        setRightViewGone()
    }

    override fun initView() {
        // The agreement page is fetched from the server into the WebView each time the screen
        // opens; like every request of the app it goes to the server named by R.string.server_url.
        val wb = findViewById<WebView>(R.id.wb)
        wb.loadUrl(getString(R.string.server_url) + "api-app/anon/getAgreement/user_agreement")
    }

    override fun initData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_xy_layout
    }

}
