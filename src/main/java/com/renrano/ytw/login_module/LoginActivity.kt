/*
 * Login screen: it fills the username and password from saved preferences and checks the agreement
 * box and both fields. It then runs a two-step request chain. getToken fetches a
 * client-credentials token and stores it under "access_token". Only then does login post the
 * user's credentials with that token. On success it stores the session token, msg_id, the typed
 * credentials and an auto-login flag, then opens MainActivity and closes itself. Both steps use
 * the same pattern: network work on a new thread, results on the main thread, and a loading view
 * bracketing each request.
 */
package com.renrano.ytw.login_module

import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.renrano.ytw.MainActivity
import com.renrano.ytw.MyApplication
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.api.RetrofitManagerGetToken
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.login_module.bean.TokenBean
import com.renrano.ytw.login_module.bean.login.LoginBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.login_activity_login.*

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class LoginActivity : BaseActivity() {


    override fun getLayoutId(): Int {
        return R.layout.login_activity_login
    }

    override fun initToolbar() {

        setToolbarGone()

    }

    override fun initData() {
    }

    override fun initView() {

        // Fields are prefilled only when login() saved a non-empty value earlier, so a first
        // launch starts blank.
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("USER_NAME"))) {
            etUserName.setText(SPUtils.getInstance().getString("USER_NAME"))
        }
        if (!TextUtils.isEmpty(SPUtils.getInstance().getString("PSW"))) {
            etPsw.setText(SPUtils.getInstance().getString("PSW"))
        }

        // The flag is written when the login button passes validation, so the box stays ticked on
        // later visits.
        cb.isChecked = SPUtils.getInstance().getBoolean("YINSIXIEYI")

        // The password starts masked. Ticking the toggle swaps in HideReturnsTransformationMethod
        // to show plain text, and unticking masks it again.
        togglePwd.isChecked = false

        etPsw.transformationMethod = PasswordTransformationMethod.getInstance()

        togglePwd.setOnCheckedChangeListener { _, isChecked ->

            if (isChecked) {

                etPsw.transformationMethod = HideReturnsTransformationMethod.getInstance()

            } else {

                etPsw.transformationMethod = PasswordTransformationMethod.getInstance()

            }


        }


        tvLogin.setOnClickListener {

            // The checks run in order: agreement, then username, then password. The first failure
            // shows a toast and returns before any network call.
            if (!cb.isChecked) {
                CsToastUtil.showLong("请先同意服务协议和隐私政策")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(etUserName.text.toString())) {
                CsToastUtil.showLong("请输入用户名")
                return@setOnClickListener
            }

            if (TextUtils.isEmpty(etPsw.text.toString())) {
                CsToastUtil.showLong("请输入密码")
                return@setOnClickListener
            }

            KeyboardUtils.hideSoftInput(this)
            // Consent is saved before the request, so it persists even if the login later fails.
            SPUtils.getInstance().put("YINSIXIEYI", true)

            getToken()

        }

        tvXy.setOnClickListener {

            ActivityUtils.startActivity(AgreementActivity::class.java)

        }


        tvRegister.setOnClickListener {

            ActivityUtils.startActivity(RegisterActivity::class.java)

        }

        tvActivation.setOnClickListener {

            ActivityUtils.startActivity(ActivationActivity::class.java)

        }

        forgetPsw.setOnClickListener {

            ActivityUtils.startActivity(ForgetPswActivity::class.java)

        }

        // A previous successful login logs in again with the saved credentials
        if (SPUtils.getInstance().getBoolean("AUTO_LOGIN")) {

            // This relies on the prefill above, because login() reads the credentials straight
            // from the text fields.
            getToken()

        }


        llWx.setOnClickListener {

            if (!cb.isChecked) {
                CsToastUtil.showLong("请先同意服务协议和隐私政策")
                return@setOnClickListener
            }

            // WeChat login skips the field checks. It sends an auth request with a fixed scope and
            // state through MyApplication.api and does not wait for a reply here.
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "diandi_wx_login"
            MyApplication.api.sendReq(req)

        }

    }

    /**
     * The loading view appears on subscribe and is hidden in doFinally, so it closes whether the
     * request succeeds or fails.
     */
    fun getToken() {

        RetrofitManagerGetToken.api!!.getToken(
            "client_credentials", "YOUR_CLIENT_ID",
            "YOUR_CLIENT_SECRET"
        )
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                hideLoading()
            }
            .subscribe(object : DefaultObserver<TokenBean>() {
                override fun onSuccess(response: TokenBean?) {

                    // Without an access_token, login() never runs and nothing is shown. A token
                    // such as "abc" is stored as "Bearer abc", ready for login() to use as-is.
                    if (null != response?.access_token) {

                        SPUtils.getInstance().put("access_token", "Bearer " + response.access_token)

                        login()

                    }

                }
            })

    }


    /**
     * The JSON body is built from the current field text, e.g. {"username":"u","passwd":"p"}. Call
     * this only after getToken() has stored "access_token".
     */
    fun login() {

        val jsonObject = JSONObject()
        jsonObject.put("username", etUserName.text.toString())
        jsonObject.put("passwd", etPsw.text.toString())
        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonObject.toString()
        )

        RetrofitManager.api!!.login(SPUtils.getInstance().getString("access_token"), requestBody)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoading()
            }
            .doFinally {
                hideLoading()
            }
            .subscribe(object : DefaultObserver<LoginBean>() {
                override fun onSuccess(response: LoginBean?) {

                    // Only resp_code 200 counts as success. Any other code shows resp_msg and
                    // leaves the screen open for another try.
                    if (response!!.resp_code == 200) {

                        SPUtils.getInstance().put("login_access_token", response.datas.token)

                        SPUtils.getInstance().put("msg_id", response.datas.msgId)

                        ActivityUtils.startActivity(MainActivity::class.java)

                        // The credentials are still readable here because finish() has not yet
                        // run. They are what auto-login and the prefill use on the next visit.
                        SPUtils.getInstance().put("USER_NAME", etUserName.text.toString())
                        SPUtils.getInstance().put("PSW", etPsw.text.toString())

                        SPUtils.getInstance().put("AUTO_LOGIN", true)

                        // This call happens only after login_access_token and msg_id are stored.
                        RetrofitManager.loginSetLoginTokenAndMsgId()

                        // Finishing removes the login screen, so going back from MainActivity does
                        // not return to it.
                        finish()

                    } else {
                        CsToastUtil.showLong(response.resp_msg)
                    }


                }
            })

    }

}
