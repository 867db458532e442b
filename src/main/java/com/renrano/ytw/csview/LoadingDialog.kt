package com.renrano.ytw.csview

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import com.renrano.ytw.R

/**
 * Modal spinner shown while a request runs; back and outside taps do not close it.
 */
class LoadingDialog(context: Context) : Dialog(context, R.style.CustomDialog) {
    init {
        setContentView(ProgressBar(context))
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
