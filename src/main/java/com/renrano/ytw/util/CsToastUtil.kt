/*
 * Shows long or short toasts through ToastUtils, first setting the default maker to white text on
 * a black background so every toast from here shares that style.
 */
package com.renrano.ytw.util

import android.graphics.Color
import com.blankj.utilcode.util.ToastUtils

object CsToastUtil {
    /**
     * Unlike showShort, this accepts a null message.
     */
    fun showLong(msg :String?) {
        ToastUtils.getDefaultMaker().setBgColor(Color.BLACK).setTextColor(Color.WHITE)
        ToastUtils.showLong(msg)
    }
    fun showShort(msg :String) {
        ToastUtils.getDefaultMaker().setBgColor(Color.BLACK).setTextColor(Color.WHITE)
        ToastUtils.showShort(msg)
    }
}
