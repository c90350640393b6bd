package util

import android.app.Activity
import android.content.Context
import android.content.res.Resources

/**
 * Size of the screen in pixels, and the density the cutout screens size their bitmaps by.
 */
object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    /** The display density as a whole multiple of mdpi (3 on a 480dpi screen). */
    @JvmStatic
    fun getScreenDensity(activity: Activity): Int =
        Math.max(1, Math.round(activity.resources.displayMetrics.density))

    /** Height of the status bar in pixels, 0 when the system gives none. */
    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        if (context == null) return 0
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
