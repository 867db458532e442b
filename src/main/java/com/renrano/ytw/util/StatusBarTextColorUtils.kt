/*
 * Toggles only SYSTEM_UI_FLAG_LIGHT_STATUS_BAR in the decor view's flags, so every other system UI
 * flag stays as it was.
 */
package com.renrano.ytw.util

import android.app.Activity
import android.os.Build
import android.view.View

object StatusBarTextColorUtils {
    /**
     * Dark status-bar icons and text when useDark, light ones otherwise (API 23 and later).
     */
    fun setStatusTextColor(useDark: Boolean, activity: Activity) {
        // Below API 23 the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = activity.window.decorView
            val flags = decorView.systemUiVisibility
            decorView.systemUiVisibility = if (useDark) {
                flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            } else {
                // Clears just that bit.
                flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }
        }
    }
}
