package hf

import android.content.Context

/**
 * Whether the gift box may be offered here: it is filled by ads, and no ad network is built in.
 */
object DeviceHelper {
    @JvmStatic
    fun canShowGift(context: Context?): Boolean = false
}
