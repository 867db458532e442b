/*
 * Shows a detail dialog for one GlgjXqDatas record. Its hs code and its Chinese and English goods
 * names are copied into three text views once, in onCreate. A close control dismisses the dialog,
 * and the confirm listener is only stored by its setter.
 */
package com.renrano.ytw.dialog.helper

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.renrano.ytw.R
import com.renrano.ytw.helper_module.bean.glgjxq.GlgjXqDatas

class GuiLeiXiangQingDialog(context: Context, data: GlgjXqDatas) : Dialog(context, R.style.CustomDialog) {
    private var onConfirmListener: OnConfirmClickListener? = null
    var data: GlgjXqDatas

    init {
        this.data = data
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_guileixiangqing_dialog)
        // These values are read only when the dialog is created. Changing data later does not
        // update the text views.
        findViewById<TextView>(R.id.tvHsCode).text = data.hsCode
        findViewById<TextView>(R.id.tvGoodsNameCn).text = data.goodsNameCn
        findViewById<TextView>(R.id.tvGoodsNameEn).text = data.goodsNameEn
        findViewById<LinearLayout>(R.id.llClose).setOnClickListener {
            dismiss()
        }
    }

    interface OnConfirmClickListener {
        fun onConfirmClickListener()
    }

    fun setOnConfirmListener(onConfirmListener: OnConfirmClickListener) {
        this.onConfirmListener = onConfirmListener
    }
}
