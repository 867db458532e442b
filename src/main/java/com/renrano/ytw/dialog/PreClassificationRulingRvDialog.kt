/*
 * A styled dialog that lists the entries of a PreClassificationRulingBean in a vertical
 * RecyclerView, shows a no-data message when the list is empty, and has a close row that dismisses
 * it.
 */
package com.renrano.ytw.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.renrano.ytw.R
import com.renrano.ytw.dialog.adapter.PreClassificationRulingRvDialogAdapter
import com.renrano.ytw.home_module.bean.preclassificationruling.PreClassificationRulingBean

class PreClassificationRulingRvDialog(context: Context, var response: PreClassificationRulingBean) : Dialog(context, R.style.CustomDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common_has_one_rv_layout)
        // The adapter also receives the context and a mutable copy of datas, so its list is kept
        // separate from the bean's.
        val adapter= PreClassificationRulingRvDialogAdapter(context,R.layout.dialog_yglcd_rv_item,response.datas.toMutableList())
        val manager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv).layoutManager = manager
        findViewById<RecyclerView>(R.id.rv).adapter = adapter
        // Only the empty case changes tvNoData; when there are entries, it keeps whatever
        // visibility the layout gives it.
        if (response.datas.size==0){
            findViewById<TextView>(R.id.tvNoData).visibility=View.VISIBLE
        }
        findViewById<LinearLayout>(R.id.llClose).setOnClickListener { dismiss() }
    }
}
