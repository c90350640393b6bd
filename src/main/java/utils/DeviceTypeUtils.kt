package utils

import android.content.Context

/** Tablet: the smallest screen side is at least 600 dp. */
object DeviceTypeUtils {
    @JvmStatic
    fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
}
