/*
 * Lists the entries of a FourNotesList in a dialog, handing the tip text to the row adapter, and
 * shows a no-data label when there are no entries.
 */
package com.renrano.ytw.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.renrano.ytw.R
import com.renrano.ytw.dialog.adapter.FourTvRvDialogAdapter
import com.renrano.ytw.home_module.bean.fournote.FourNotesList

import kotlinx.android.synthetic.main.dialog_common_has_one_rv_layout.*

class FourTvRvDialog(context: Context, var response: FourNotesList, var tip: String) : Dialog(context, R.style.CustomDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common_has_one_rv_layout)
        // toMutableList gives the adapter its own copy, so changes made through the adapter leave
        // response.datas as it was.
        val adapter = FourTvRvDialogAdapter(R.layout.adapter_four_tv_item, response.datas.toMutableList(), context, tip)
        val layoutManager = LinearLayoutManager(context)
        rv.layoutManager = layoutManager
        rv.adapter = adapter
        // The list stays attached even when empty; only the label is revealed.
        if (response.datas.size == 0){
            tvNoData.visibility = View.VISIBLE
        }
        llClose.setOnClickListener {
            dismiss()
        }
    }

}
