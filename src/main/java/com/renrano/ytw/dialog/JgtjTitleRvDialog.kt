/*
 * Shows a list of HgjgtjData items in a dialog, each drawn by JgtjWebViewAdapter using the
 * adapter_more_webview_layout row, and dismisses it when llClose is tapped.
 */
package com.renrano.ytw.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.renrano.ytw.R
import com.renrano.ytw.dialog.adapter.JgtjWebViewAdapter
import com.renrano.ytw.home_module.bean.hgjgtj.HgjgtjData

import kotlinx.android.synthetic.main.title_rv_dialog.*

class JgtjTitleRvDialog(context: Context, var datas: List<HgjgtjData>) : Dialog(context, R.style.CustomDialog){
    // Set only through setOnConfirmListener; reading it before that throws
    // UninitializedPropertyAccessException.
    lateinit private var onConfirmListener: OnConfirmClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.title_rv_dialog)
        llClose.setOnClickListener {
            dismiss()
        }
        // toMutableList hands the adapter its own copy, so changes made through the adapter do not
        // alter datas.
        val jgtjWebViewAdapter = JgtjWebViewAdapter(R.layout.adapter_more_webview_layout, datas.toMutableList())
        val layoutManager = LinearLayoutManager(context)
        rv.layoutManager = layoutManager
        rv.adapter = jgtjWebViewAdapter
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmClickListener) {
        this.onConfirmListener = onConfirmListener
    }


    interface OnConfirmClickListener {
        fun onConfirmClickListener()
    }
}
