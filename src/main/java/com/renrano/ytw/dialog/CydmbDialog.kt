/*
 * Shows the home_cydmb_dialog layout with no data bound, closing when llClose is tapped; a confirm
 * listener can be stored through setOnConfirmListener.
 */
package com.renrano.ytw.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import com.renrano.ytw.R

import kotlinx.android.synthetic.main.home_cydmb_dialog.*

class CydmbDialog(context: Context) : Dialog(context, R.style.CustomDialog){
    // Reading this before setOnConfirmListener is called throws
    // UninitializedPropertyAccessException.
    lateinit private var onConfirmListener: OnConfirmClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_cydmb_dialog)
        llClose.setOnClickListener {
            dismiss()
        }
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmClickListener) {
        this.onConfirmListener = onConfirmListener
    }

    interface OnConfirmClickListener {
        fun onConfirmClickListener()
    }
}
