package settings

import android.content.Context
import common.GalleryInitializer

/**
 * The gallery's settings (shared preferences "gallery-settings").
 */
object GallerySettings {
    private fun prefs() = GalleryInitializer.applicationContext
        ?.getSharedPreferences("gallery-settings", Context.MODE_PRIVATE)

    /** Delete without the confirmation dialog (grid pages only); off until set. */
    @JvmStatic
    fun isDeleteWithoutConfirm(): Boolean = prefs()?.getBoolean("delete-without-confirm", false) ?: false

    @JvmStatic
    fun getInstance() = this

    /** Columns of the media grid; 4 until changed. */
    fun getColumnCount(): Int = prefs()?.getInt("column-count", 4) ?: 4

    fun setColumnCount(count: Int) {
        prefs()?.edit()?.putInt("column-count", count)?.apply()
    }
}
