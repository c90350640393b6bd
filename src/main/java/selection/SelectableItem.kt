package selection

import com.fenvaro.photos.gallery.data.bean.MediaItem

/**
 * One slot of a multi-pick flow: its index, the duration it wants, its label and the media item
 * picked for it, if any.
 */
class SelectableItem(val position: Int, val duration: Long, val title: String, var media: MediaItem? = null)
