package r6

import com.fenvaro.photos.gallery.data.bean.MediaItem

/** A picker grid's content: its cells ([data]) and the media among them. */
class MediaGridState(val data: List<Any>, val mediaItems: List<MediaItem>)
