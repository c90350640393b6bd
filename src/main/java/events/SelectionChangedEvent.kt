package events

import com.fenvaro.photos.gallery.data.bean.MediaItem

/** [mediaItem] was selected ([action] 0) or deselected (1). */
class SelectionChangedEvent(val action: Int, val mediaItem: MediaItem)
