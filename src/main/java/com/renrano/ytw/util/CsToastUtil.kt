package com.renrano.ytw.util

import android.graphics.Color
import com.blankj.utilcode.util.ToastUtils

object CsToastUtil {
    fun showLong(msg :String) {
        // ToastUtils style setters are global, so black-on-white is reapplied before every toast.
        ToastUtils.setBgColor(Color.BLACK)
        ToastUtils.setMsgColor(Color.WHITE)
        ToastUtils.showLong(msg)
    }
    fun showShort(msg :String) {
        ToastUtils.setBgColor(Color.BLACK)
        ToastUtils.setMsgColor(Color.WHITE)
        ToastUtils.showShort(msg)
    }
}
