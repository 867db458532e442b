/*
 * Receives WeChat SDK callbacks. The IWXAPI made in initView parses the launching intent, and
 * onNewIntent passes it any later intent, each of which may reach onResp. A payment response shows
 * a toast chosen by its error code and posts both events. Every response finishes the activity,
 * and tvOk closes it too.
 */
package com.renrano.ytw.wxapi

import android.content.Intent
import android.widget.TextView

import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.renrano.ytw.MyApplication
import com.renrano.ytw.R
import com.renrano.ytw.eventbus.PayEvent
import com.renrano.ytw.eventbus.RefreshInquiryBean
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.util.CsToastUtil

import org.greenrobot.eventbus.EventBus

/**
 * WeChat Pay hands its result to this activity. Whatever the result, the paying screen is told to
 * close (PayEvent) and the inquiry lists reload (RefreshInquiryBean); the payment state itself comes
 * from the server.
 */
class WXPayEntryActivity : BaseActivity(), IWXAPIEventHandler {
    /**
     * Set in initView. onNewIntent uses it, so it relies on initView having run first; a lateinit
     * read before that throws.
     */
    lateinit var api: IWXAPI

    override fun getLayoutId(): Int {
        return R.layout.activity_wxpay_entry
    }

    override fun initToolbar() {
        setToolbarGone()
    }

    override fun initView() {
        api = WXAPIFactory.createWXAPI(this, MyApplication.APP_ID)
        api.handleIntent(intent, this)
        findViewById<TextView>(R.id.tvOk).setOnClickListener {
            finish()
        }
    }

    override fun initData() {
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so that later getIntent calls return it and not the first one.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
    }

    override fun onResp(baseResp: BaseResp) {
        // Other response types skip the toast and the events but still reach finish.
        if (baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            when (baseResp.errCode) {
                BaseResp.ErrCode.ERR_OK -> CsToastUtil.showLong("支付成功")
                BaseResp.ErrCode.ERR_USER_CANCEL -> CsToastUtil.showLong("取消了支付")
                else -> CsToastUtil.showLong("支付失败")
            }
            // Posted after the toast for success, cancel and failure alike.
            EventBus.getDefault().post(PayEvent())
            EventBus.getDefault().post(RefreshInquiryBean())
        }
        // Runs for every response type, so the screen never outlives the callback.
        finish()
    }
}
