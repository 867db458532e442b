/*
 * Runs an account activation screen that checks its form fields against the server and then
 * submits them. When the user id field loses focus, the server is asked whether that id exists.
 * The send-code button checks the mobile format, then asks the server whether the number is taken,
 * and only then requests an SMS code. A successful send starts MyThread, which posts one message
 * per second to handler; handler counts down the shared time field on the main thread and updates
 * the button. The register button validates every field locally before posting them to active, and
 * onDestroy stops the countdown.
 */
package com.renrano.ytw.login_module

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.RegexUtils
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.api.RetrofitManagerGetToken
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.login_module.bean.hsausername.HasUserNameBean
import com.renrano.ytw.login_module.bean.register.DatasMsgCodeBean
import com.renrano.ytw.login_module.bean.sendcode.SendCodeBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_activation_layout.*
import java.util.HashMap
import java.util.regex.Pattern

class ActivationActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_activation_layout
    }

    override fun initToolbar() {
        setToolbarTitle("激活")
        setRightViewGone()
    }

    override fun initData() {

    }
    override fun initView() {
        //用户名输入框失去焦点后 校验用户名
        et_user_id.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus){
                if (!TextUtils.isEmpty(et_user_id.text.toString())){
                    // The lookup runs only when focus leaves a non-empty field, so an untouched
                    // field never triggers a request.
                    hasUserName()
                }
            }

        }
        //协议
        tvXy.setOnClickListener{
            ActivityUtils.startActivity(AgreementActivity::class.java)
        }
        //提交注册
        tvRegister.setOnClickListener{
            // Checks run in this order and stop at the first failure, so the user sees one toast
            // at a time.
            if (TextUtils.isEmpty(et_user_id.text.toString())){
                CsToastUtil.showLong("登录账号不能为空")
            }else if (TextUtils.isEmpty(etPsw.text.toString())){
                CsToastUtil.showLong("密码不能为空")
            }else if (TextUtils.isEmpty(etEnterpriseName.text.toString())){
                CsToastUtil.showLong("企业名称不能为空")
            }else if (TextUtils.isEmpty(et_user_name.text.toString())){
                CsToastUtil.showLong("联系人不能为空")
            }else if (TextUtils.isEmpty(etEmail.text.toString())){
                CsToastUtil.showLong("邮箱不能为空")
            }else if (TextUtils.isEmpty(etMobile.text.toString())){
                CsToastUtil.showLong("手机号不能为空")
            }else if (TextUtils.isEmpty(etCode.text.toString())){
                CsToastUtil.showLong("验证码不能为空")
            }else if (!Pattern.matches("^(?![0-9]+\$)(?![a-zA-Z]+\$)[0-9A-Za-z]{6,16}\$",etPsw.text.toString())) {
                CsToastUtil.showLong("密码必须是6-16位字母数字组合")
            }else if (!RegexUtils.isEmail(etEmail.text.toString())){
                CsToastUtil.showLong("邮箱格式不正确")
            }else if (!cb.isChecked){
                CsToastUtil.showLong("请同意《服务协议和隐私政策》")
            }else{
                register()
            }
        }
        //发送验证码
        tvSendCode.setOnClickListener {
            if (!RegexUtils.isMobileSimple(etMobile.text.toString())){
                CsToastUtil.showLong("手机号格式不正确")
            }else{
                hasMobile()
            }

        }
    }

    fun hasUserName() {
        // The `!!` throws NullPointerException if getApi() returns null; the typed user id is
        // appended to the path as is.
        RetrofitManagerGetToken.getApi()?.findByUserName("https://api.appservice.example/api-app/permit/regist/findByUserName/" + et_user_id.text.toString())!!
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showLoading()
                }.doFinally {
                    hideLoading()
                }.subscribe(object : DefaultObserver<HasUserNameBean>() {
                    override fun onSuccess(response: HasUserNameBean?) {
                        if (response?.resp_code == 200) {
                            // A false datas means the server did not find this user id, so the
                            // field is cleared for re-entry.
                            if (!response.datas) {
                                CsToastUtil.showLong("用户名不存在，请重新输入")
                                et_user_id.setText("")
                            }
                        } else {
                            CsToastUtil.showLong(response!!.resp_msg)
                        }
                    }
                })
    }
    fun hasMobile() {
        RetrofitManagerGetToken.getApi()?.findByMobile("https://api.appservice.example/api-app/permit/regist/findByMobile/" + etMobile.text.toString())!!
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showLoading()
                }.doFinally {
                    hideLoading()
                }.subscribe(object : DefaultObserver<HasUserNameBean>() {
                    override fun onSuccess(response: HasUserNameBean?) {
                        if (response?.resp_code == 200) {
                            // Here the meaning is reversed: true means the number is already
                            // registered, so a code is requested only for a number not yet in use.
                            if (response.datas) {
                                CsToastUtil.showLong("手机号已经存在，请重新输入")
                                etMobile.setText("")
                            } else {
                                sendCode()
                            }
                        } else {
                            CsToastUtil.showLong(response!!.resp_msg)
                        }
                    }
                })
    }
    private fun sendCode(){
        RetrofitManagerGetToken.getApi()?.sendCode(etMobile.text.toString(),"2")!!
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showLoading()
                }.doFinally {
                    hideLoading()
                }.subscribe(object : DefaultObserver<SendCodeBean>() {
            override fun onSuccess(response: SendCodeBean?) {
                if (response?.resp_code == 200) {
                    // Making the button unclickable before starting the thread keeps a second
                    // countdown thread from starting while one is running.
                    tvSendCode.isClickable=false
                    myThread = MyThread()
                    myThread.start()
                    etMobile.clearFocus()
                    etCode.requestFocus()
                } else {
                    CsToastUtil.showLong(response!!.resp_msg)
                }
            }
        })

    }

    /**
     * Assigned only after a successful code send, which is why onDestroy checks isInitialized
     * before touching it.
     */
    lateinit var myThread: MyThread
    /**
     * Seconds left in the countdown. Only the handler on the main thread writes it, and MyThread
     * reads it as its loop condition.
     */
    var time = 60
    val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                KEEP_TIME_MIN -> {
                    // The post-decrement stores the old value first: with time at 60, the first
                    // tick shows "60s" and leaves time at 59.
                    atime = time--
                    tvSendCode.text = atime.toString() + "s"
                }
                // The second text assignment overwrites the first, so the button ends up showing
                // "获取验证码". time goes back to 60 so the next send starts a full countdown.
                RESET_TIME -> {
                    tvSendCode.text = "重新发送"
                    tvSendCode.isClickable = true
                    time = 60
                    tvSendCode.text = "获取验证码"
                }
            }
            super.handleMessage(msg)
        }
    }
    var atime = 0
    val KEEP_TIME_MIN = 100
    val RESET_TIME = 101
    /**
     * Each pass sleeps one second and then posts a tick. The loop ends once the handler has
     * brought time to 0 or exit is set, so a full run posts about 60 ticks before the reset.
     */
    inner class MyThread : Thread() {
        /**
         * Volatile makes the write from onDestroy on the main thread visible to this loop.
         */
        @Volatile
        var exit = false
        override fun run() {
            super.run()
            while (time > 0 && !exit) {
                try {
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                handler.sendEmptyMessage(KEEP_TIME_MIN)
            }
            // No reset is posted after exit is set, so a destroyed screen receives no final
            // update.
            if (!exit) {
                handler.sendEmptyMessage(RESET_TIME)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::myThread.isInitialized) myThread.exit = true
        // Removes ticks that are already queued, so none of them reach the views after destroy.
        handler.removeCallbacksAndMessages(null)
    }

    fun register(){
        // Every value is the raw field text. The keys are the request field names that active
        // receives.
        val map = HashMap<String, String>()
                map.put("code", etCode.text.toString())
                map.put("email", etEmail.text.toString())
                map.put("enterpriseName", etEnterpriseName.text.toString())
                map.put("mobile", etMobile.text.toString())
                map.put("password", etPsw.text.toString())
                map.put("userId", et_user_id.text.toString())
                map.put("userName", et_user_name.text.toString())
        RetrofitManager.getApi()?.active(map)!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    showLoading()
                }.doFinally {
                    hideLoading()
                }.subscribe(object : DefaultObserver<DatasMsgCodeBean>() {
                    override fun onSuccess(response: DatasMsgCodeBean?) {
                        // The activity finishes only on code 200, but the server's message is
                        // shown as a toast in every case.
                        if (response!!.resp_code==200){
                            finish()
                        }
                        CsToastUtil.showLong(response.resp_msg)
                    }
                })
    }

}
