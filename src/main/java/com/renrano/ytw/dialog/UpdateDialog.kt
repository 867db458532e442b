package com.renrano.ytw.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.TextView

import com.blankj.utilcode.util.SPUtils
import com.renrano.ytw.R

/**
 * Tells the user a new version exists. "立即更新" hands over to the listener (MainActivity starts the
 * download); "不再提醒" sets NO_UP_VSERSION, which stops the check at start-up (a manual check from
 * Mine still runs).
 */
class UpdateDialog(context: Context) : Dialog(context, R.style.CustomDialog) {
    private var downLoadListener: DownLoadListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_update_layout)
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tvIgnore).setOnClickListener {
            SPUtils.getInstance().put("NO_UP_VSERSION", true)
            dismiss()
        }
        findViewById<TextView>(R.id.tvUpdate).setOnClickListener {
            dismiss()
            downLoadListener?.onDownLoadListener()
        }
    }

    fun setOnDownLoadListener(downLoadListener: DownLoadListener) {
        this.downLoadListener = downLoadListener
    }

    interface DownLoadListener {
        fun onDownLoadListener()
    }
}
