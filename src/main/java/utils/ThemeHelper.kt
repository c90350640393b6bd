package utils

import android.content.Context
import android.content.res.Configuration

/**
 * Dark or light gallery theme: dark when the system is in night mode or when the host app's
 * current tab is the camera (tab 1), whose screens are dark.
 */
class ThemeHelper private constructor(private val context: Context) {
    private val prefs = context.getSharedPreferences("gallery-theme", Context.MODE_PRIVATE)

    fun onTabChanged(index: Int) {
        prefs.edit().putInt("tab", index).apply()
    }

    fun isDarkMode(): Boolean {
        val night = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return night == Configuration.UI_MODE_NIGHT_YES || prefs.getInt("tab", 0) == 1
    }

    fun isDarkTheme(): Boolean = isDarkMode()

    companion object {
        @Volatile
        private var instance: ThemeHelper? = null

        @JvmStatic
        fun getInstance(context: Context): ThemeHelper =
            instance ?: synchronized(this) {
                instance ?: ThemeHelper(context.applicationContext).also { instance = it }
            }
    }
}
