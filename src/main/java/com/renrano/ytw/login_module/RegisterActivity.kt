/*
 * Runs the registration screen: it checks the form on the device, asks the server whether the user
 * ID and mobile number are already taken, sends an SMS code, and submits the registration. Tapping
 * the send-code button starts a chain on the main thread: hasMobile, then sendCode only if the
 * number is free, then a MyThread countdown. MyThread and the Handler share the time counter. The
 * worker thread posts one message per second, and the Handler changes time and updates tvSendCode
 * on the main thread. onDestroy stops the worker and drops any messages it left in the Handler's
 * queue.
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

import kotlinx.android.synthetic.main.activity_register_layout.*

import java.util.regex.Pattern

class RegisterActivity:BaseActivity() {

    /**
     * Assigned only when sendCode succeeds, so it may still be uninitialized at onDestroy.
     */
    lateinit var myThread: MyThread

    /**
     * Message code for one countdown tick.
     */
    val KEEP_TIME_MIN = 100

    /**
     * Message code that ends the countdown and restores the button.
     */
    val RESET_TIME = 101

    /**
     * Seconds left in the countdown. The Handler decrements it on the main thread, and MyThread
     * reads it in its loop condition.
     */
    var time = 60

    /**
     * Holds the value of time before the decrement, which is the number shown on the button.
     */
    var atime = 0

    /**
     * Updates the views on the main thread for messages posted by MyThread. For example, the first
     * tick shows "60s" and leaves time at 59, so the last tick shows "1s" and leaves time at 0.
     */
    val handler = object : Handler(){
        override fun handleMessage(msg: Message) {
            if(msg.what == KEEP_TIME_MIN){
                //时间减减，atime取减之前的值
                atime = time--
                tvSendCode.text = "${atime}s"
            }else if(msg.what == RESET_TIME){
                tvSendCode.text = "重新发送"
                tvSendCode.isClickable = true
                // Resets the counter so the next code request counts down from 60 again.
                time = 60
                tvSendCode.text = "获取验证码"
            }
            super.handleMessage(msg)
        }
    }

    override fun initToolbar() {
        setToolbarTitle("注册")
        setRightViewGone()
    }

    override fun getLayoutId(): Int  = R.layout.activity_register_layout

    /**
     * 初始化view
     */
    override fun initView() {
        // Checks the user ID with the server only when the field loses focus and holds text.
        et_user_Id.setOnFocusChangeListener { _, hasFocus ->
            when{
                !hasFocus ->{
                    when{
                        !TextUtils.isEmpty(et_user_Id.text.toString()) ->{
                            hasUserName()
                        }
                    }
                }
            }
        }
        //协议-------------------------
        tvXy.setOnClickListener {
            ActivityUtils.startActivity(AgreementActivity::class.java)
        }

        // Checks run in order and only the first failure is toasted; register runs only when every
        // check passes.
        tvRegister.setOnClickListener {
            when{
                //用户名非空
                TextUtils.isEmpty(et_user_Id.text.toString()) -> CsToastUtil.showLong("登录账号不能为空")
                //用户名规则
                !RegexUtils.isMatch("^(?![0-9]+\$)(?![a-zA-Z]+\$)[0-9A-Za-z]{6,16}\$",et_user_Id.text.toString()) ->CsToastUtil.showLong("登录账号必须是6-16位字母数字组合")
                //密码非空
                TextUtils.isEmpty(etPsw.text.toString()) -> CsToastUtil.showLong("密码不能为空")
                //企业名称非空
                TextUtils.isEmpty(etEnterpriseName.text.toString()) -> CsToastUtil.showLong("企业名称不能为空")
                //联系人非空
                TextUtils.isEmpty(et_user_name.text.toString()) -> CsToastUtil.showLong("联系人不能为空")
                //邮箱非空
                TextUtils.isEmpty(etEmail.text.toString()) -> CsToastUtil.showLong("邮箱不能为空")
                //手机号非空
                TextUtils.isEmpty(etMobile.text.toString()) -> CsToastUtil.showLong("手机号不能为空")
                //验证码非空
                TextUtils.isEmpty(etCode.text.toString()) -> CsToastUtil.showLong("验证码不能为空")
                //密码规则
                !Pattern.matches("^(?![0-9]+\$)(?![a-zA-Z]+\$)[0-9A-Za-z]{6,16}\$",etPsw.text.toString()) ->CsToastUtil.showLong("密码必须是6-16位字母数字组合")
                // The confirm field uses the same rule: 6 to 16 letters or digits, not all digits
                // and not all letters. For example, "abc123" passes, while "123456" and "abcdef"
                // fail.
                !Pattern.matches("^(?![0-9]+\$)(?![a-zA-Z]+\$)[0-9A-Za-z]{6,16}\$",etSurePsw.text.toString()) ->CsToastUtil.showLong("密码必须是6-16位字母数字组合")
                //邮箱规则
                !RegexUtils.isEmail(etEmail.text.toString()) ->{
                    CsToastUtil.showLong("邮箱格式不正确")
                    return@setOnClickListener
                }
                //密码是否一致判断
                etPsw.text.toString() != etSurePsw.text.toString() ->{
                    // The two passwords are compared only after both have passed the format rule.
                    CsToastUtil.showLong("两个密码不一样")
                    return@setOnClickListener
                }
                //是否勾选协议
                !cb.isChecked ->{
                    CsToastUtil.showLong("请同意《服务协议和隐私政策》")
                    return@setOnClickListener
                }
                //注册
                else -> register()
            }
        }

        // The mobile format is checked on the device first; the server check and the SMS request
        // follow in hasMobile.
        tvSendCode.setOnClickListener {
            when{
                //手机号规则
                !RegexUtils.isMobileSimple(etMobile.text.toString()) ->{
                    CsToastUtil.showLong("手机号格式不正确")
                }else ->{ hasMobile() }
            }
        }
    }

    /**
     * 初始化数据
     */
    override fun initData() {

    }

    /**
     * 判断用户名是否存在
     */
    fun hasUserName(){
        // Adds the typed user ID to the request path. Loading is shown while the request runs and
        // hidden when it ends. The field is cleared only when resp_code is 200 and datas says the
        // name exists; any other response is ignored.
        RetrofitManagerGetToken.getApi() ?.findByUserName("https://api.app-server.example/api-app/permit/regist/findByUserName/"+et_user_Id.text.toString())!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe{showLoading()}
            .doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<HasUserNameBean>(){
                override fun onSuccess(response: HasUserNameBean?) {
                    when{
                        //返回数据不为空
                        response != null && response.resp_code == 200 ->{
                            //返回用户名存在
                            if (response.datas){
                                CsToastUtil.showLong("用户名已经存在，请重新输入")
                                et_user_Id.setText("")
                            }
                        }
                    }

                }

            })
    }

    /**
     * 判断手机号是否存在
     */
    private fun hasMobile(){
        // Requests a code only if the server reports resp_code 200 and datas false, which means
        // the number is not yet registered.
        RetrofitManagerGetToken.getApi() ?.findByMobile("https://api.app-server.example/api-app/permit/regist/findByMobile/${etMobile.text.toString()}/1")!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe{showLoading()}
            .doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<HasUserNameBean>(){
                override fun onSuccess(response: HasUserNameBean?) {
                    when{
                        //返回数据不为空
                        response != null && response.resp_code == 200 ->{
                            when{
                                //手机号已存在
                                response.datas ->{
                                    CsToastUtil.showLong("手机号已经存在，请重新输入")
                                    // Clears the mobile field so the user has to enter another
                                    // number before requesting a code again.
                                    etMobile.setText("")
                                }else ->{
                                //请求验证码
                                    sendCode()
                                }
                            }
                        }else ->{
                            // Any response that is not a 200 shows the server's resp_msg.
                            CsToastUtil.showLong(response!!.resp_msg)
                        }
                    }
                }


            })
    }

    /**
     * 发送验证码
     */
    private fun sendCode(){
        // Called only from hasMobile after the number is found to be free.
        RetrofitManagerGetToken.getApi()?.sendCode(etMobile.text.toString(),"1")!!
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe{showLoading()}
            .doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<SendCodeBean>(){
                override fun onSuccess(response: SendCodeBean?) {
                    when{
                        //返回数据不为空
                        response != null && response.resp_code == 200 ->{
                            //发送短信成功

                            tvSendCode.isClickable = false
                            // The button was made unclickable on the line above. It becomes
                            // clickable again only when the RESET_TIME message arrives.
                            myThread = MyThread()
                            myThread.start()
                            // Moves focus to the code field so the user can type the SMS code.
                            etMobile.clearFocus()
                            etCode.requestFocus()
                        }else ->{
                            CsToastUtil.showLong(response!!.resp_msg)
                        }
                    }
                }

            })
    }

    /**
     * 注册
     */
    fun register(){
        // Request body keys; "again" carries the confirm-password value.
        val params = HashMap<String,String>()
        params.put("code",etCode.text.toString())
        params.put("email",etEmail.text.toString())
        params.put("again",etSurePsw.text.toString())
        params.put("userId",et_user_Id.text.toString())
        params.put("enterpriseName",etEnterpriseName.text.toString())
        params.put("mobile",etMobile.text.toString())
        params.put("password",etPsw.text.toString())
        params.put("userName",et_user_name.text.toString())

        // Uses RetrofitManager rather than RetrofitManagerGetToken, and runs on the io scheduler.
        RetrofitManager.getApi() ?.register(params)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { showLoading() }
            .doFinally{ hideLoading()}
            .subscribe(object : DefaultObserver<DatasMsgCodeBean>(){
                override fun onSuccess(response: DatasMsgCodeBean?) {
                    // On success the screen closes. The toast below shows resp_msg in both the
                    // success and failure cases.
                    if (response!!.resp_code == 200){
                        finish()

                    }
                    CsToastUtil.showLong(response.resp_msg)
                }
            })
    }

    /**
     * Inner class, so it reads time and posts to the outer activity's handler.
     */
    inner class MyThread:Thread(){
        /**
         * Volatile so the worker thread sees the value written by onDestroy on the main thread.
         */
        @Volatile
        var exit = false

        override fun run() {
            super.run()
            // Exits when the main thread has brought time down to 0 or when onDestroy sets exit.
            while(time > 0 && !exit){
                try {
                    // One tick per second; after an interrupt the tick is still sent right away.
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                handler.sendEmptyMessage(KEEP_TIME_MIN)
            }

            //切换到主线程
            if (!exit){
                // Sent only when the countdown ran out, not after onDestroy stopped it.
                handler.sendEmptyMessage(RESET_TIME)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The guard avoids reading myThread before a code was ever sent. The worker stops after
        // its current sleep.
        if (::myThread.isInitialized) myThread.exit = true
        // Drops queued tick and reset messages so the Handler does not update views after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null)
    }
}
