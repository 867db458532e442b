package com.renrano.ytw

import android.app.Application
import com.blankj.utilcode.util.Utils
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Registers the app with the WeChat SDK and starts the utilcode helpers (SPUtils, ToastUtils,
 * ActivityUtils) that every screen uses.
 */
class MyApplication : Application() {

    companion object {
        // The WeChat app id is not in the code; this placeholder stands in for it.
        const val APP_ID = "wx_app_id"

        lateinit var api: IWXAPI
    }

    override fun onCreate() {
        super.onCreate()
        Utils.init(this)
        api = WXAPIFactory.createWXAPI(this, APP_ID, true)
        api.registerApp(APP_ID)
    }
}
