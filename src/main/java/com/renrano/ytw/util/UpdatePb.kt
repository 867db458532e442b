package com.renrano.ytw.util

/**
 * Callback from DownLoadService to the screen that bound it; both calls arrive on the main thread.
 */
interface UpdatePb {
    /** Download progress, 0-100. */
    fun update(progress: Int)

    /** The APK has been written to path. */
    fun updateSuccess(path: String)
}
