package selection

import com.fenvaro.photos.gallery.data.bean.MediaItem

/**
 * One slot of a multi-pick flow: its label and the media item picked for it, if any.
 */
class SelectableItem(val title: String, var mediaItem: MediaItem? = null)
