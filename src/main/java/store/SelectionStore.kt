package store

import android.content.Context
import android.content.SharedPreferences

/**
 * The gallery's stored choices (shared preferences "gallery-selection").
 */
class SelectionStore(context: Context) {
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("gallery-selection", Context.MODE_PRIVATE)

    var enabled: Boolean
        get() = prefs.getBoolean("enabled", false)
        set(value) = prefs.edit().putBoolean("enabled", value).apply()

    fun isVideoMuted(): Boolean = prefs.getBoolean("video-muted", false)

    fun setVideoMuted(muted: Boolean) = prefs.edit().putBoolean("video-muted", muted).apply()

    companion object {
        @JvmStatic
        fun getDefaultStore(context: Context) = SelectionStore(context)
    }
}
