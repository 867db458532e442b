package com.renrano.ytw.util

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Environment
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import com.renrano.ytw.api.onServer
import com.renrano.ytw.dialog.InstallApkDialog

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Downloads the update APK named by the extra "url" on a background thread into the app's external
 * files dir (or its cache when there is none).
 * Extra "isUpdate" is the forced flag: "Y" (MainActivity binds) reports progress and the finished
 * path through the UpdatePb it is given; otherwise (started) it opens the installer itself and stops.
 */
class DownLoadService : Service() {
    private val handler = Handler(Looper.getMainLooper())
    private var updatePb: UpdatePb? = null
    private var force = false
    @Volatile
    private var downloading = false
    /** Set once the file is complete, so a listener that arrives late still gets it. */
    private var apkPath: String? = null

    inner class DownloadBinder : Binder() {
        fun getService(): DownLoadService = this@DownLoadService
    }

    override fun onBind(intent: Intent): IBinder {
        download(intent)
        return DownloadBinder()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            download(intent)
        }
        return START_NOT_STICKY
    }

    fun setUpdatePb(updatePb: UpdatePb) {
        this.updatePb = updatePb
        apkPath?.let { updatePb.updateSuccess(it) }
    }

    private fun download(intent: Intent) {
        val url = intent.getStringExtra("url")
        if (url.isNullOrEmpty() || downloading) {
            return
        }
        downloading = true
        force = "Y" == intent.getStringExtra("isUpdate")
        Thread {
            try {
                val dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: cacheDir
                val file = File(dir, "update.apk")
                // Like every request of the app, it goes to the server named by R.string.server_url.
                val target = onServer(HttpUrl.get(url))
                OkHttpClient().newCall(Request.Builder().url(target).build()).execute().use { response ->
                    val body = response.body()
                    if (!response.isSuccessful || body == null) {
                        throw IOException("HTTP " + response.code())
                    }
                    val total = body.contentLength()
                    var done = 0L
                    var last = -1
                    body.byteStream().use { input ->
                        FileOutputStream(file).use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val n = input.read(buffer)
                                if (n == -1) break
                                output.write(buffer, 0, n)
                                done += n
                                if (total > 0) {
                                    val progress = (done * 100 / total).toInt()
                                    if (progress != last) {
                                        last = progress
                                        handler.post { updatePb?.update(progress) }
                                    }
                                }
                            }
                        }
                    }
                }
                handler.post { onDownloaded(file.absolutePath) }
            } catch (e: Exception) {
                handler.post {
                    downloading = false
                    CsToastUtil.showLong("下载失败")
                }
            }
        }.start()
    }

    private fun onDownloaded(path: String) {
        downloading = false
        apkPath = path
        if (force) {
            updatePb?.updateSuccess(path)
        } else {
            InstallApkDialog.install(this, path)
            stopSelf()
        }
    }
}
