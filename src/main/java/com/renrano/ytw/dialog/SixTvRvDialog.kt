/*
 * Shows the entries of a SixNotesListBean in a styled dialog: onCreate inflates the layout, gives
 * SixTvRvDialogAdapter the tip text and the entries in a vertical list, and reveals the no-data
 * label when there are no entries.
 */
package com.renrano.ytw.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.renrano.ytw.R
import com.renrano.ytw.dialog.adapter.SixTvRvDialogAdapter
import com.renrano.ytw.home_module.bean.sixnote.SixNotesListBean
import kotlinx.android.synthetic.main.dialog_common_has_one_rv_layout.*

/**
 * 自定义基本弹框
 */
class SixTvRvDialog(
    context: Context,
    var response: SixNotesListBean, var tip: String
) : Dialog(context, R.style.CustomDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common_has_one_rv_layout)
        // toMutableList builds a new list, so the adapter holds a separate copy and not
        // response.datas itself.
        val adapter : SixTvRvDialogAdapter =
            SixTvRvDialogAdapter(context,R.layout.adapter_six_tv_item,response.datas.toMutableList(),tip)
        val linearLayoutManager = LinearLayoutManager(context)
        rv.layoutManager = linearLayoutManager
        rv.adapter = adapter

        // tvNoData is only ever made visible here, so while entries exist it keeps the visibility
        // set in the layout.
        if(response.datas.size==0){
            tvNoData.visibility = View.VISIBLE
        }
        llClose.setOnClickListener {
            dismiss()
        }
    }
}
