/*
 * Deletes media items through a content resolver, then removes their rows and any featured copies
 * from the app's DAO, reporting progress to an optional listener. DAO rows change only for items
 * whose own delete returned true, and only those items are returned.
 */
package app.data.process

import android.content.ContentResolver
import android.util.Log
import app.gallery.db.MediaItemDao
import com.fenvaro.photos.gallery.data.GalleryTaskListener
import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem
import com.fenvaro.photos.gallery.data.bean.FeaturedVideoItem
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import java.util.ConcurrentModificationException

class MediaDeleteProcessor(
    mAppMediaDao: MediaItemDao,
    mContentResolver: ContentResolver,
) {

    private val mediaDao = mAppMediaDao
    private val contentResolver: ContentResolver = mContentResolver

    /**
     * Items are processed in list order, and the resolver passed here, not the field, does the
     * deleting. The listener first gets the total, then the running count after each item (3 items
     * give 3, 1, 2, 3), then onComplete.
     */
    fun deleteMediaItems(
        deletingMediaItems: List<MediaItem>,
        listener: GalleryTaskListener?,
        contentResolver: ContentResolver,
    ): List<MediaItem> {
        val deletedMediaItem = ArrayList<MediaItem>()
        listener?.onProgress(deletingMediaItems.size)
        try {
            var error: Int = 0
            for (mediaItem in deletingMediaItems) {
                // The featured record is looked up before the delete so it can be removed
                // afterwards; items that are neither ImageItem nor VideoItem have none.
                val readyDeleteFeaturedMediaItem: MediaItem? = when (mediaItem) {
                    is ImageItem -> mediaDao.queryFeaturedImageItem(mediaItem.getMediaId())
                    is VideoItem -> mediaDao.queryFeaturedVideoItem(mediaItem.getMediaId())
                    else -> null
                }
                if (mediaItem.delete(contentResolver)) {
                    when (mediaItem) {
                        is ImageItem -> mediaDao.deleteImageItem(mediaItem)
                        is VideoItem -> mediaDao.deleteVideoItem(mediaItem)
                    }
                    readyDeleteFeaturedMediaItem?.apply {
                        when(this){
                            is FeaturedImageItem -> mediaDao.deleteFeaturedImageItem(this)
                            is FeaturedVideoItem -> mediaDao.deleteFeaturedVideoItem(this)
                        }
                    }
                    deletedMediaItem.add(mediaItem)
                }
                // Counts every processed item, whether or not its delete succeeded.
                listener?.onProgress(++error)
            }
            listener?.onComplete()
        } catch (e: ConcurrentModificationException) {
            Log.e("DeleteProcessor", "deleteMediaForever: $e")
            listener?.onComplete()
        }
        return deletedMediaItem
    }

    companion object {

    }
}
