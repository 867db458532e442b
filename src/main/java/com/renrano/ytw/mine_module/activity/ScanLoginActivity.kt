/*
 * Scans QR codes and uses a login code to confirm a sign-in for the stored user. The camera
 * preview opens in onStart and closes in onStop, while recognition is started in initView.
 * Recognition is started again after an unusable code or a failed request. A decoded text counts
 * as a login code only if it has a "?" followed by a key=value pair. The part before "?" is the
 * address passed to scanLogin, and that pair plus the stored "msg_id" as userId become the request
 * parameters. A 200 reply shows a toast and closes the page.
 */
package com.renrano.ytw.mine_module.activity

import android.content.Context
import android.os.Vibrator

import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView

import com.blankj.utilcode.util.SPUtils
import com.renrano.ytw.R
import com.renrano.ytw.api.RetrofitManager
import com.renrano.ytw.global.BaseActivity
import com.renrano.ytw.mine_module.bean.scanlogin.ScanLoginBean
import com.renrano.ytw.util.CsToastUtil
import com.renrano.ytw.util.DefaultObserver

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_scanlogin_layout.*

import java.util.HashMap

class ScanLoginActivity : BaseActivity(), QRCodeView.Delegate {
    override fun getLayoutId(): Int = R.layout.activity_scanlogin_layout

    override fun initToolbar() {
        setToolbarTitle("扫码登录")
    }

    override fun initView() {
        mQRCodeView.setDelegate(this)
        mQRCodeView.startSpot()//开始识别
    }

    override fun initData() {

    }

    override fun onScanQRCodeSuccess(result: String?) {
        // Vibrates for 200 ms to signal a decode before the text is parsed.
        vibrate()
        var split = result!!.split("?")//切分出actionServe 地址和参数
        // Recognition is restarted on each early return, so scanning goes on after a code that
        // does not match.
        if (split.size < 2) {
            // 不是登录二维码，继续识别
            mQRCodeView.startSpot()
            return
        }
        // Only the first key and the text up to the next "=" are used, so "a=1&b=2" yields the key
        // "a" and the value "1&b".
        var parameterList = split[1].split("=")//切分出 参数
        if (parameterList.size < 2) {
            mQRCodeView.startSpot()
            return
        }
        val hashMap = HashMap<String, String>()
        hashMap.put(parameterList[0], parameterList[1])
        hashMap.put("userId", SPUtils.getInstance().getString("msg_id"))
        RetrofitManager.getApi()?.scanLogin(split[0], hashMap)!!
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe(object : Consumer<Disposable> {
                override fun accept(t: Disposable) {
                    showLoading()
                }
            })
            .doFinally { hideLoading() }
            .subscribe(object : DefaultObserver<ScanLoginBean>() {
                override fun onSuccess(response: ScanLoginBean?) {
                    // A rejected login shows the server message and resumes scanning instead of
                    // closing.
                    if (response!!.resp_code == 200) {
                        CsToastUtil.showLong("登录成功")
                        finish()
                    } else {
                        CsToastUtil.showLong(response.resp_msg)
                        mQRCodeView.startSpot()//开始识别
                    }
                }

                // A network or parsing error is first handled by DefaultObserver, then scanning
                // resumes.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    mQRCodeView.startSpot()//开始识别
                }

            })
    }

    fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
    }

    override fun onScanQRCodeOpenCameraError() {
    }

    override fun onStart() {
        super.onStart()
        // The preview starts on every onStart, but recognition only starts in initView or after a
        // failed attempt.
        mQRCodeView.startCamera()//打开后置摄像头开始预览，但是并未开始识别
        mQRCodeView.showScanRect()//显示扫描框
    }

    override fun onStop() {
        mQRCodeView.stopCamera()//关闭摄像头预览，并且隐藏扫描框
        super.onStop()
    }

    override fun onDestroy() {
        // The scanner view is released before the activity's own teardown.
        mQRCodeView.onDestroy()//销毁二维码视图
        super.onDestroy()
    }

    /**
     * 震动
     */
    private fun vibrate() {
        (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(200)
    }
}
