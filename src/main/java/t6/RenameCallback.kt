package t6

import com.fenvaro.photos.gallery.data.bean.MediaItem

/**
 * Told the renamed item once a rename went through.
 */
interface RenameCallback {
    fun onRenamed(newItem: MediaItem)
}
