/*
 * A styled dialog that lists the JylbData items it was built with in a vertical RecyclerView, one
 * row per item, and closes when the close row is tapped.
 */
package com.renrano.ytw.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrano.ytw.R
import com.renrano.ytw.dialog.adapter.JylbWebViewAdapter
import com.renrano.ytw.home_module.bean.jylb.JylbData

class JylbTitleRvDialog(context: Context, var datas: List<JylbData>) : Dialog(context, R.style.CustomDialog) {
    private var onConfirmListener: OnConfirmClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.title_rv_dialog )
        findViewById<LinearLayout>(R.id.llClose).setOnClickListener { dismiss() }
        // The adapter gets a mutable copy of datas, so changes to the adapter's list stay separate
        // from the caller's list; an empty list simply shows no rows.
        val adapter = JylbWebViewAdapter(R.layout.adapter_jianyileibie_layout, datas.toMutableList())
        val manager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv).layoutManager = manager
        findViewById<RecyclerView>(R.id.rv).adapter = adapter

    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmClickListener) {
        this.onConfirmListener = onConfirmListener
    }

    interface OnConfirmClickListener {
        fun onConfirmClickListener()
    }
}
