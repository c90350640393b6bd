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

    /**
     * The view mode a selection preview opened with (0 portrait, 2 following the device), kept so
     * a recreated screen opens the same way.
     */
    class SelectionStoreKey private constructor(private val context: Context) {
        private val prefs = context.getSharedPreferences("gallery-selection", Context.MODE_PRIVATE)

        var key: Int
            get() = prefs.getInt("view-mode", 0)
            set(value) = prefs.edit().putInt("view-mode", value).apply()

        /** Phones keep portrait, tablets follow the device. */
        fun newKey(): Int = if (utils.DeviceTypeUtils.isTablet(context)) 2 else 0

        companion object {
            @JvmStatic
            fun store(context: Context) = SelectionStoreKey(context.applicationContext)
        }
    }
}
