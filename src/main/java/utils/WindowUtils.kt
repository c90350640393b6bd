package utils

import android.content.Context
import android.util.TypedValue

/**
 * Window and theme measurements.
 */
object WindowUtils {
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun getDimen(context: Context, dimenId: Int): Int = context.resources.getDimensionPixelSize(dimenId)

    /** The colour the current theme gives [attr]; 0 when the theme does not set it. */
    @JvmStatic
    fun getAttrColor(context: Context, attr: Int): Int {
        val value = TypedValue()
        return if (context.theme.resolveAttribute(attr, value, true)) value.data else 0
    }
}
