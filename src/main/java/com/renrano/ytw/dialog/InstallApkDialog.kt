package com.renrano.ytw.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.TextView

import androidx.core.content.FileProvider
import com.renrano.ytw.R

import java.io.File

/**
 * Asks to install the downloaded APK at path and hands it to the system installer.
 */
class InstallApkDialog(context: Context, private val path: String) : Dialog(context, R.style.CustomDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_install_apk_layout)
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvInstall).setOnClickListener {
            dismiss()
            install(context, path)
        }
    }

    companion object {
        /**
         * ACTION_VIEW for the package-archive type. From API 24 a file:// Uri may not leave the app,
         * so the file goes through the FileProvider "<package>.fileprovider".
         */
        fun install(context: Context, path: String) {
            val file = File(path)
            val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
            } else {
                Uri.fromFile(file)
            }
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
        }
    }
}
