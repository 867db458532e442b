/*
 * Turns a WeChat authorization result into a login for this app. The activity passes each intent
 * it receives to the WeChat SDK, which calls back onResp. On success the auth code becomes a
 * WeChat access token, then a client-credentials token is fetched and saved, then login is tried
 * with the WeChat unionid. If that login is refused, the WeChat profile is fetched and a bind
 * dialog lets the user link an account through bindWx. A successful login or bind saves tokens in
 * SPUtils, opens MainActivity and finishes every activity.
 */
package com.renrano.ytw.wxapi

import android.content.Intent

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.renrano.ytw.MainActivity
import com.renrano.ytw.MyApplication
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.api.RetrofitManagerGetToken
import com.renrano.ytw.api.RetrofitManagerGetWx
import com.renrano.ytw.csview.LoadingDialog
import com.renrano.ytw.dialog.BindWxDialog
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.login_module.bean.TokenBean
import com.renrano.ytw.login_module.bean.WxAccessTokenBean
import com.renrano.ytw.login_module.bean.WxUserInfoBean
import com.renrano.ytw.login_module.bean.login.LoginBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.HashMap

import kotlinx.android.synthetic.main.activity_wxpay_entry.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONException
import org.json.JSONObject

/**
 * Implements IWXAPIEventHandler so that api.handleIntent can deliver WeChat responses to onResp
 * and onReq on this activity.
 */
class WXEntryActivity : BaseActivity(), IWXAPIEventHandler {
    override fun getLayoutId(): Int {
        return R.layout.activity_wxpay_entry
    }

    override fun initToolbar() {
        setToolbarGone()
    }

    override fun initView() {
        // api is lateinit and onNewIntent reads it, so it has to be set here before the SDK
        // handles any intent.
        api = WXAPIFactory.createWXAPI(this, MyApplication.APP_ID)
        api.handleIntent(intent, this)
        tvOk.setOnClickListener {
            finish()
        }
    }

    lateinit var api: IWXAPI

    override fun initData() {
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that a later getIntent returns the newest one, then hands
        // that intent to the SDK as well.
        setIntent(intent)
        api.handleIntent(intent, this)
    }

    override fun onResp(baseResp: BaseResp) {
        // Only three codes are handled, and any other code leaves the screen as it is. The cast to
        // SendAuth.Resp expects every successful response to come from an auth request.
        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                // again is a constant true, so every ERR_OK response starts the token exchange.
                if (again) {
                    getWxAccessToken((baseResp as SendAuth.Resp).code)
                }
            }

            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                // Cancel and deny only change the texts. The user leaves through tvOk, whose
                // listener finishes the activity.
                tvTitle.text = "取消了微信登录"
                tvOk.text = "确定"
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                tvTitle.text = "拒绝授权微信登录"
                tvOk.text = "确定"
            }
        }
    }

    override fun onReq(baseReq: BaseReq) {

    }

    private var loadingDialog: LoadingDialog? = null

    /**
     * Creates the dialog lazily and reuses it until hideLoading clears it.
     */
    override fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog!!.show()
    }

    override fun hideLoading() {
        // Sets the field back to null after dismiss, so the next showLoading builds a new dialog.
        // Each request step shows the dialog on subscribe and hides it in doFinally, so each step
        // shows it once.
        if (loadingDialog != null) {
            loadingDialog!!.dismiss()
            loadingDialog = null
        }
    }

    val again=true

    lateinit var deviceId :String
    /**
     * 根据code兑换微信token
     */
    fun getWxAccessToken(code: String) {
        // If RetrofitManagerGetWx.api is null, the safe call yields null and the !! throws a
        // NullPointerException, so no request is sent.
        RetrofitManagerGetWx.api?.getWxAccessToken(
            MyApplication.APP_ID,
            "YOUR_WX_APP_SECRET",
            code, "authorization_code"
        )!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe(
                object : DefaultObserver<WxAccessTokenBean>() {
                    override fun onSuccess(result: WxAccessTokenBean?) {
                        // Passes the whole bean on because later steps need its unionid,
                        // access_token and openid.
                        getToken(result!!)
                    }
                }
            )
    }

    fun getToken(wxAccessTokenBean: WxAccessTokenBean) {
        // Fetches an app token with the client-credentials grant. On success it stores the token
        // with a prefix, so "abc" is saved as "Bearer abc". A null access_token ends the chain
        // without any message.
        RetrofitManagerGetToken.api?.getToken(
            "client_credentials", "YOUR_CLIENT_ID",
            "YOUR_CLIENT_SECRET"
        )!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<TokenBean?>() {
                override fun onSuccess(tokenBean: TokenBean?) {
                    if (tokenBean?.access_token != null) {
                        SPUtils.getInstance().put("access_token", "Bearer " + tokenBean.access_token)
                        login(wxAccessTokenBean)
                    }
                }
            })
    }

    @Throws(JSONException::class)
    fun login(wxAccessTokenBean: WxAccessTokenBean) {
        // Builds a body such as {"unionId":…,"type":"app_wx_login"}. If unionid is null, put
        // removes the key rather than adding it.
        val jsonObject = JSONObject()
        jsonObject.put("unionId", wxAccessTokenBean.unionid)
        jsonObject.put("type", "app_wx_login")
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonObject.toString()
        )

        // Uses the Bearer value that getToken saved as the header, so this call has to follow a
        // successful getToken.
        RetrofitManager.api!!.login(SPUtils.getInstance().getString("access_token"), body)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }

            .subscribe(object : DefaultObserver<LoginBean>() {
                override fun onSuccess(result: LoginBean?) {
                    // resp_code 200 counts as a login. Any other code shows the server message and
                    // moves on to binding.
                    if (result!!.resp_code == 200) {
                        SPUtils.getInstance().put("login_access_token", result.datas.token)
                        SPUtils.getInstance().put("msg_id", result.datas.msgId)
                        SPUtils.getInstance().put("AUTO_LOGIN", true)
                        // MainActivity is started before finishAllActivities, so it is the screen
                        // left after this activity and every earlier one are closed.
                        ActivityUtils.startActivity(MainActivity::class.java)
                        RetrofitManager.loginSetLoginTokenAndMsgId()
                        ActivityUtils.finishAllActivities()
                    } else {
                        CsToastUtil.showLong(result.resp_msg)
                        //没有绑定就进入绑定页面-----调用微信详情接口----
                        getWxUserInfo(wxAccessTokenBean)

                    }

                }
            })

    }

    /**
     * Reads the profile with the WeChat access token and openid from the code exchange, not with
     * the app token.
     */
    fun getWxUserInfo(wxAccessTokenBean: WxAccessTokenBean) {
        RetrofitManagerGetWx.api?.getWxUserInfo(
            wxAccessTokenBean.access_token,
            wxAccessTokenBean.openid
        )!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally { hideLoading() }
            .subscribe(
                object : DefaultObserver<WxUserInfoBean>() {
                    override fun onSuccess(result: WxUserInfoBean?) {
                        showBindDialog(result!!)
                    }
                }
            )

    }

    fun showBindDialog(wxUserInfoBean: WxUserInfoBean) {
        // ok passes the dialog along so that bindWx can close it only after a bind succeeds.
        // cancel ends the whole flow by finishing this activity.
        BindWxDialog(this, wxUserInfoBean, object : BindWxDialog.OnConfirmClickListener {
            override fun ok(
                username: String,
                passwd: String,
                params: HashMap<String, Any?>,
                dialog: BindWxDialog
            ) {
                bindWx(username, passwd, params, dialog)
            }

            override fun cancel() {
                finish()
            }
        }).show()
    }

    fun bindWx(username: String, passwd: String, params: HashMap<String, Any?>, dialog: BindWxDialog) {
        // Unlike the other steps, this one shows no loading dialog. On failure the bind dialog
        // stays open and a toast shows resp_msg, so the user can try again.
        RetrofitManagerGetToken.api!!.bindWx(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DefaultObserver<LoginBean>() {
                override fun onSuccess(result: LoginBean?) {
                    if (result!!.resp_code == 200) {
                        dialog.dismiss()
                        SPUtils.getInstance().put("login_access_token", result.datas.token)
                        SPUtils.getInstance().put("msg_id", result.datas.msgId)
                        SPUtils.getInstance().put("USER_NAME", username)
                        SPUtils.getInstance().put("PSW", passwd)
                        // Follows the same finishing steps as login, except that the saved
                        // credentials are written first and AUTO_LOGIN is set after MainActivity
                        // starts.
                        ActivityUtils.startActivity(MainActivity::class.java)
                        SPUtils.getInstance().put("AUTO_LOGIN", true)
                        RetrofitManager.loginSetLoginTokenAndMsgId()
                        ActivityUtils.finishAllActivities()
                    } else {
                        CsToastUtil.showLong(result.resp_msg)
                    }

                }
            })


    }

}
