/*
 * Runs a forgotten-password screen: the user types an account name, asks the server for a
 * verification code, then submits that code. sendCode requests the code and on success locks the
 * send button and starts a countdown thread, while forgetPsw posts the code and account and closes
 * the screen when the server accepts them. The countdown thread sleeps one second per tick and
 * posts messages to a main-thread handler, which alone changes the button text and the shared
 * counter time. onDestroy stops the thread and drops queued messages so no tick reaches a closed
 * screen.
 */
package com.renrano.ytw.login_module

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.api.RetrofitManagerGetToken
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.login_module.bean.register.DatasMsgCodeBean
import com.renrano.ytw.login_module.bean.sendcode.SendCodeBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_fpa_layout.*

class ForgetPswActivity : BaseActivity() {

    override fun initToolbar() {
        setToolbarTitle("忘记密码")
        setRightViewGone()
    }

    override fun initView() {

        tvSendCode.setOnClickListener {
            sendCode()
        }

        tvPush.setOnClickListener {
            // The account is checked before the code, so only the first empty field is reported;
            // sending a code does not check the account this way.
            if (TextUtils.isEmpty(etUserName.text.toString())) {
                CsToastUtil.showLong("会员账号不能为空")
            } else if (TextUtils.isEmpty(etCode.text.toString())) {
                CsToastUtil.showLong("验证码不能为空")
            } else {
                forgetPsw()
            }
        }
    }

    private fun sendCode() {
        RetrofitManagerGetToken.api
                ?.forgetSendCode(etUserName.text.toString(),"3")!!
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading() }
                .doFinally { hideLoading() }
                .subscribe(object : DefaultObserver<SendCodeBean>() {

                    override fun onSuccess(response: SendCodeBean?) {
                        if (response != null && response.resp_code == 200) {
                            // The button stays unclickable until the handler gets RESET_TIME at
                            // the end of the countdown.
                            tvSendCode.isClickable = false
                            // myThread is lateinit and only set here, which is why onDestroy
                            // checks isInitialized before touching it.
                            myThread = MyThread()
                            myThread.start()
                            etUserName.clearFocus()
                            etCode.requestFocus()
                        } else {
                            CsToastUtil.showLong(response!!.resp_msg)
                        }
                    }
                })
    }

    fun forgetPsw() {
        val map = HashMap<String, String>()
        map.put("code", etCode.text.toString())
        map.put("userName", etUserName.text.toString())
        RetrofitManager.api
                ?.forgetPassword(map)!!
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoading() }
                .doFinally { hideLoading() }
                .subscribe(object : DefaultObserver<DatasMsgCodeBean>() {

                    override fun onSuccess(response: DatasMsgCodeBean?) {
                        // The server message is shown on both success and failure.
                        if (response!!.resp_code == 200) {
                            finish()
                        }
                        CsToastUtil.showLong(response.resp_msg)
                    }
                })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_fpa_layout
    }

    override fun initData() {
    }

    // 以下为验证码
    lateinit var myThread: MyThread

    val KEEP_TIME_MIN = 100
    val RESET_TIME = 101

    // Seconds left; each tick shows the value and then decrements it, so the button reads 60s, 59s
    // and so on down to 1s.
    var time = 60
    var atime: Int = 0
    val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                KEEP_TIME_MIN -> {
                    // shows the value before the decrement
                    atime = time--
                    tvSendCode.text = "${atime}s"
                }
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

    inner class MyThread : Thread() {

        @Volatile
        var exit = false

        override fun run() {
            super.run()
            // Ends when the handler has brought time to 0 or when onDestroy sets exit; exit is
            // volatile so that write from the main thread is seen here.
            while (time > 0 && !exit) {
                try {
                    Thread.sleep(1000)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }
                handler.sendEmptyMessage(KEEP_TIME_MIN)
            }

            // Skipping the reset after exit keeps the handler from touching views of a destroyed
            // screen.
            if (!exit) {
                handler.sendEmptyMessage(RESET_TIME)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (::myThread.isInitialized) myThread.exit = true
        // Ticks already queued are removed as well, since stopping the thread does not recall
        // them.
        handler.removeCallbacksAndMessages(null)
    }
}
