/*
 * Shows a splash screen with the app version and decides where the user goes next. On first launch
 * a non-cancelable agreement dialog must be accepted; accepting records isFirst as false and opens
 * LoginActivity. Later launches wait one second, then either log in silently or open
 * LoginActivity. Silent login is a chain: getToken stores a Bearer client token under
 * "access_token", and login sends the saved USER_NAME and PSW with it. A successful login stores
 * the session token and msg id before opening MainActivity, and each success branch ends with
 * finish().
 */
package com.renrano.ytw.login_module

import android.app.AlertDialog
import android.graphics.Color
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.renrano.ytw.MainActivity
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.api.RetrofitManagerGetToken
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.login_module.bean.TokenBean
import com.renrano.ytw.login_module.bean.login.LoginBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver
import com.renrano.ytw.util.LinkTouchMovementMethod
import com.renrano.ytw.util.TouchableSpan

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

class WelcomeActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_welcome_layout
    }

    /**
     * Created only on the non-first-launch path, so it stays null while the dialog is shown, which
     * is why onDestroy uses a safe call.
     */
    var handler: Handler? = null

    private var isFirst = true

    override fun initToolbar() {
        setToolbarGone()
    }

    override fun initView() {
        findViewById<TextView>(R.id.tvVersion).text = "版本号：${AppUtils.getAppVersionName()}"
    }

    /**
     * Auto-login needs AUTO_LOGIN set to true and both USER_NAME and PSW non-empty; if any one
     * fails, the user goes to LoginActivity instead of getToken.
     */
    var runnable: Runnable = object : Runnable {
        override fun run() {
            if (SPUtils.getInstance().getBoolean("AUTO_LOGIN")
                && !TextUtils.isEmpty(SPUtils.getInstance().getString("USER_NAME"))
                && !TextUtils.isEmpty(SPUtils.getInstance().getString("PSW"))) {
                getToken()
            } else {
                ActivityUtils.startActivity(LoginActivity::class.java)
                finish()
            }
        }
    }

    override fun initData() {
        // A missing key reads as true, so a fresh install always shows the dialog.
        isFirst = SPUtils.getInstance().getBoolean("isFirst", true)
        if (isFirst) {
            showDialog()
        } else {
            handler = Handler()
            // Keeps the splash visible for one second before the runnable decides the route.
            handler!!.postDelayed(runnable, 1000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending runnable, so leaving within the delay does not start login or another
        // activity after destruction.
        handler?.removeCallbacks(runnable)
    }

    /**
     * First auto-login step: fetch a client-credentials token, then call login(). If access_token
     * is null, the user goes to the login screen.
     */
    fun getToken() {
        // The `!!` throws if the token api is null, rather than silently skipping login.
        RetrofitManagerGetToken.api?.getToken("client_credentials", "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET")!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DefaultObserver<TokenBean?>() {
                override fun onSuccess(response: TokenBean?) {
                    if (response?.access_token != null) {
                        // Saved with the "Bearer " prefix so that login() can pass the value
                        // unchanged as the header argument.
                        SPUtils.getInstance().put("access_token", "Bearer ${response.access_token}")
                        login()
                    } else {
                        ActivityUtils.startActivity(LoginActivity::class.java)
                        finish()
                    }
                }
            })
    }

    /**
     * Second auto-login step: posts the saved credentials as a JSON body such as
     * {"username":"u","passwd":"p"}, authorized with the stored client token.
     */
    fun login() {
        val jsonObject = JSONObject()
        jsonObject.put("username", SPUtils.getInstance().getString("USER_NAME"))
        jsonObject.put("passwd", SPUtils.getInstance().getString("PSW"))

        val requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString())

        RetrofitManager.api?.login(SPUtils.getInstance().getString("access_token"), requestBody)!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : DefaultObserver<LoginBean?>() {
                override fun onSuccess(response: LoginBean?) {
                    // Only resp_code 200 counts as success; any other code shows resp_msg as a
                    // long toast and returns to LoginActivity.
                    if (response!!.resp_code == 200) {
                        SPUtils.getInstance().put("login_access_token", response.datas.token)
                        SPUtils.getInstance().put("msg_id", response.datas.msgId)
                        ActivityUtils.startActivity(MainActivity::class.java)
                        // Re-set to true so that the next launch takes the silent path again.
                        SPUtils.getInstance().put("AUTO_LOGIN", true)

                        // Called only after login_access_token and msg_id are written to
                        // preferences.
                        RetrofitManager.loginSetLoginTokenAndMsgId()
                        finish()
                    } else {
                        CsToastUtil.showLong(response.resp_msg)
                        ActivityUtils.startActivity(LoginActivity::class.java)
                        finish()
                    }
                }
            })
    }

    /**
     * 显示隐私协议dialog
     */
    private fun showDialog() {
        val view =
            LayoutInflater.from(this).inflate(R.layout.dialog_ysqx, null, false)

        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        val quit = view.findViewById<TextView>(R.id.tv_quit)
        val ok = view.findViewById<TextView>(R.id.tv_ok)
        tvContent.movementMethod = LinkMovementMethod.getInstance()
        var serviceAgreementSpan: TouchableSpan =
            object : TouchableSpan(Color.parseColor("#298FFE"),
                Color.parseColor("#298FFE"), -1) {
                override fun onClick(widget: View) {
                    ActivityUtils.startActivity(AgreementActivity::class.java)
                }
            }

        var privacyPolicySpan: TouchableSpan =
            object : TouchableSpan(Color.parseColor("#298FFE"),
                Color.parseColor("#298FFE"), -1) {
                override fun onClick(widget: View) {
                    ActivityUtils.startActivity(AgreementActivity::class.java)
                }
            }
        val buffer = SpannableString("请您务必审慎阅读，充分理解“服务协议”和“隐私政策”" +
                "各条款，包括但不限于向您提供消息推送、内容分享等服务，我们可能会对您部分个人信息进行收集、" +
                "使用或共享。请在使用前认真阅读《服务协议》和《隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务。我们将按照法律要求保护您的个人信息安全。")
        // The ranges are fixed character offsets into the text above, so any edit to the wording
        // before or inside them shifts which characters become links.
        buffer.setSpan(serviceAgreementSpan, 86, 92, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        buffer.setSpan(privacyPolicySpan, 93, 99, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        // Replaces the LinkMovementMethod set earlier; this one is in effect when the text is
        // shown.
        tvContent.movementMethod = LinkTouchMovementMethod()
        tvContent.text = buffer
        // Not cancelable, so back presses and outside taps cannot close it; only the two buttons
        // can.
        val dialog = AlertDialog.Builder(this)
            .setView(view)
            .setCancelable(false)
            .show()

        // Declining closes the splash without saving isFirst, so the dialog appears again on the
        // next launch.
        quit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        ok.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                // Persisting false makes initData take the delayed auto-login path on later
                // launches.
                SPUtils.getInstance().put("isFirst", false)
                ActivityUtils.startActivity(LoginActivity::class.java)
                finish()
            }
        })
    }
}
