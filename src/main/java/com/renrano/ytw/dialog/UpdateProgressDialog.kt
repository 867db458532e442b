package com.renrano.ytw.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar
import android.widget.TextView

import com.renrano.ytw.R

/**
 * Progress of the forced-update download. The content is set at construction, so setProgress works
 * before and after show(); it closes itself at 100, when the install dialog takes over.
 */
class UpdateProgressDialog(context: Context) : Dialog(context, R.style.CustomDialog) {
    private val pbUpdate: ProgressBar
    private val tvProgress: TextView

    init {
        setContentView(R.layout.dialog_update_progress_layout)
        setCanceledOnTouchOutside(false)
        pbUpdate = findViewById(R.id.pbUpdate)
        tvProgress = findViewById(R.id.tvProgress)
    }

    fun setProgress(progress: Int) {
        pbUpdate.progress = progress
        tvProgress.text = "$progress%"
        if (progress >= 100 && isShowing) {
            dismiss()
        }
    }
}
