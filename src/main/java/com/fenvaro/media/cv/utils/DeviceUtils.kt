/*
 * Supplies time and date stamps, system screen size in pixels and SDK version checks.
 */
package com.fenvaro.media.cv.utils

import android.content.res.Resources
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DeviceUtils {

    fun formatTime(long: Long): String {
        // Builds a new formatter on every call and uses the default locale and time zone, so
        // 14:05:09 local time gives 140509.
        return SimpleDateFormat("HHmmss", Locale.getDefault()).format(Date(long))
    }

    fun formatDate(long: Long): String {
        return SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date(long))
    }

    /**
     * Read from the system Resources on each access rather than cached.
     */
    val screenHeight: Int
        get() = Resources.getSystem().displayMetrics.heightPixels

    val screenWidth: Int
        get() = Resources.getSystem().displayMetrics.widthPixels


    /**
     * Check if version is Android 11 (R) or later
     */
    val isAtLeastR: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

    /**
     * Check if version is Android T (Tiramisu) or later
     */
    val isAtLeastTiramisu: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

}
