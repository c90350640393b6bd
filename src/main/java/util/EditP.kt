package util

import android.content.Context
import ef.AppHelper

/**
 * Editor purchase state: the downloadable editor material (mosaic patterns) shows its full image
 * only to users who bought the pro version.
 */
object EditP {
    @JvmStatic
    fun isUnlocked(context: Context): Boolean = AppHelper.isPremium()
}
