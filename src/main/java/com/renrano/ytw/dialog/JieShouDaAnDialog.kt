/*
 * A styled dialog that shows a fixed layout and closes itself when its close row is tapped; a
 * confirm listener can be registered and is kept in a field.
 */
package com.renrano.ytw.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout

import com.renrano.ytw.R

class JieShouDaAnDialog(context: Context) : Dialog(context, R.style.CustomDialog) {
    private var onConfirmListener: OnConfirmClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_jieshoudaan_dialog)
        findViewById<LinearLayout>(R.id.llClose).setOnClickListener { dismiss() }

    }


    /**
     * Setting a listener replaces any listener stored earlier.
     */
    fun setOnConfirmListener(onConfirmListener: OnConfirmClickListener) {
        this.onConfirmListener = onConfirmListener
    }

    interface OnConfirmClickListener {
        fun onConfirmClickListener()
    }
}
