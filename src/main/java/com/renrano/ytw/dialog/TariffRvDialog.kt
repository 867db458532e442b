/*
 * Displays groups of name/value pairs in a styled dialog: onCreate sets the title_rv_dialog
 * layout, makes the close row dismiss the dialog, and binds the outer list, one element per group
 * of NameValueBean entries, to TariffItemAdapter in a vertical RecyclerView.
 */
package com.renrano.ytw.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.renrano.ytw.R
import com.renrano.ytw.dialog.adapter.TariffItemAdapter
import com.renrano.ytw.home_module.bean.NameValueBean
import kotlinx.android.synthetic.main.title_rv_dialog.*

/**
 * 自定义基本弹框
 */
class TariffRvDialog(
    context: Context,
    var list: ArrayList<ArrayList<NameValueBean>>
) : Dialog(context, R.style.CustomDialog) {
    // Stays null until a caller registers a listener through setOnConfirmListener.
    private var onConfirmListener: OnConfirmClickListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.title_rv_dialog)
        llClose.setOnClickListener { dismiss() }
        val  adapter= TariffItemAdapter(R.layout.adapter_tariff_layout,context,list)
        val linearLayoutManager = LinearLayoutManager(context)
        rv.layoutManager = linearLayoutManager
        rv.adapter = adapter
    }

    interface OnConfirmClickListener {
        fun onConfirmClickListener()
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmClickListener) {
        this.onConfirmListener = onConfirmListener
    }

}
