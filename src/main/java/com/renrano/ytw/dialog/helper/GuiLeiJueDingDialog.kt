/*
 * Shows a dialog that lists Data rows in a RecyclerView, or a no-data panel when the list is
 * empty, plus a close control. The list arrives through the constructor and the public data
 * property, and is read only in onCreate. Reassigning data after the dialog has been created
 * therefore leaves the views unchanged. The confirm listener is only stored by its setter.
 */
package com.renrano.ytw.dialog.helper

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrano.ytw.R
import com.renrano.ytw.helper_module.adapter.GuiLeiJueDingAdapter
import com.renrano.ytw.helper_module.bean.gljd.Data

class GuiLeiJueDingDialog(context: Context, data: List<Data>) : Dialog(context, R.style.CustomDialog) {
    private var onConfirmListener: OnConfirmClickListener? = null
    var data: List<Data>

    init {
        this.data = data
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_guileijueding_dialog)
        findViewById<LinearLayout>(R.id.llClose).setOnClickListener {
            dismiss()
        }
        // data has a non-null type, so only an empty list takes this branch. Each branch sets the
        // visibility of both views, so the layout's defaults never decide what is shown.
        if(data.isNullOrEmpty()){
            findViewById<RecyclerView>(R.id.rv).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llNoData).visibility = View.VISIBLE
        }else{
            // The adapter gets the row layout and the same list the dialog holds, so both share
            // one list instance.
            val adapter = GuiLeiJueDingAdapter(R.layout.adapter_guileijueding_item, data)
            val manager = LinearLayoutManager(context)
            findViewById<RecyclerView>(R.id.rv).setLayoutManager(manager)
            findViewById<RecyclerView>(R.id.rv).setAdapter(adapter)
            findViewById<RecyclerView>(R.id.rv).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llNoData).visibility = View.GONE
        }
    }


    interface OnConfirmClickListener {
        fun onConfirmClickListener()
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmClickListener) {
        this.onConfirmListener = onConfirmListener
    }
}
