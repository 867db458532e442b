/*
 * A dialog whose layout is set at construction and that ignores taps outside it.
 */
package com.renrano.ytw.dialog

import android.app.Dialog
import android.content.Context

class MyBaseDialog(context: Context?, theme: Int, private val res: Int) : Dialog(context!!,theme) {
    init {
        setContentView(res)
        setCanceledOnTouchOutside(false)
    }

}
