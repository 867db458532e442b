/*
 * Shows a dialog that lists OtherZsData entries in a vertical RecyclerView through GlgjZsAdapter,
 * with a close control. The list comes from the constructor and the public datas property, and is
 * read once in onCreate. There is no separate empty state here, so an empty list shows an empty
 * RecyclerView.
 */
package com.renrano.ytw.dialog.helper

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renrano.ytw.R
import com.renrano.ytw.helper_module.adapter.GlgjZsAdapter
import com.renrano.ytw.helper_module.bean.glgjotherzs.OtherZsData

class GuiLeiZhuShiDialog(context: Context, datas: List<OtherZsData>) : Dialog(context, R.style.CustomDialog) {
    private var onConfirmListener: OnConfirmClickListener? = null
    var datas: List<OtherZsData>

    init {
        this.datas = datas
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_guileizhushi_dialog)

        findViewById<LinearLayout>(R.id.llClose).setOnClickListener {
            dismiss()
        }

        // The adapter gets the datas list as it is when onCreate runs. Assigning a new list to
        // datas afterwards does not reach the adapter.
        val adapter = GlgjZsAdapter(R.layout.adapter_glgjzs_layout, datas)
        val manager = LinearLayoutManager(context)
        findViewById<RecyclerView>(R.id.rv).setLayoutManager(manager)
        findViewById<RecyclerView>(R.id.rv).setAdapter(adapter)



    }


    interface OnConfirmClickListener {
        fun onConfirmClickListener()
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmClickListener) {
        this.onConfirmListener = onConfirmListener
    }
}
