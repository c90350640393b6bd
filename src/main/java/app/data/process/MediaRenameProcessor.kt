/*
 * Renames one image or video by updating its MediaStore row, moving the file on disk, then
 * updating the DAO rows for both the regular and featured versions of the item. It returns the
 * renamed item, or null when the item has no path, the update touches no row, or an Exception is
 * caught.
 */
package app.data.process

import android.content.ContentResolver
import android.content.ContentValues
import android.provider.MediaStore
import android.util.Log
import app.gallery.db.MediaItemDao
import com.fenvaro.photos.gallery.data.MediaStoreObserver
import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem
import com.fenvaro.photos.gallery.data.bean.FeaturedVideoItem
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import java.io.File
import storage.StorageHelper

class MediaRenameProcessor(
    mAppMediaDao: MediaItemDao,
    mContentResolver: ContentResolver,
) {

    private val mediaDao = mAppMediaDao
    private val contentResolver: ContentResolver = mContentResolver

    fun renameItem(mediaItem: MediaItem, newName: String, newPath: String): MediaItem? {
        // Pairs the regular item with its featured counterpart: a featured input becomes the
        // featured half and its regular item is queried by media id; any other input becomes the
        // regular half and its featured record, if any, is queried.
        val (readyDeleteLocalMediaItem, readyDeleteFeaturedMediaItem) = when (mediaItem) {
            is FeaturedImageItem -> Pair(mediaDao.queryImageItem(mediaItem.getMediaId()), mediaItem)
            is FeaturedVideoItem -> Pair(mediaDao.queryVideoItem(mediaItem.getMediaId()), mediaItem)
            else -> Pair(mediaItem, when (mediaItem) {
                is ImageItem -> mediaDao.queryFeaturedImageItem(mediaItem.getMediaId())
                is VideoItem -> mediaDao.queryFeaturedVideoItem(mediaItem.getMediaId())
                else -> null
            })
        }
        readyDeleteLocalMediaItem?.getPath()?.let {
            val oldFile = File(it)
            val newFile = File(newPath)
            var newMediaItem: MediaItem? = null
            // finalItem carries the new path and display name, and it is what gets written to the
            // DAO and returned.
            var finalItem = readyDeleteLocalMediaItem.copyItem()!!.also { item ->
                item.setPath(newPath)
                item.setDisplayName(newName)
            }
            val values = ContentValues()
            if (finalItem is ImageItem) {
                values.put(MediaStore.Images.Media.DISPLAY_NAME, newName)
            } else {
                values.put(MediaStore.Video.Media.DISPLAY_NAME, newName)
            }
            // Under scoped storage only the display name is sent; the DATA path column is written
            // only on older storage.
            if (!StorageHelper.isScopedStorage()) {
                if (finalItem is ImageItem) {
                    values.put(MediaStore.Images.Media.DATA, newPath)
                } else {
                    values.put(MediaStore.Video.Media.DATA, newPath)
                }
            }
            // The updating flag is raised around the resolver work and cleared after the
            // try/catch, so it is reset whether the update succeeds or throws an Exception.
            MediaStoreObserver.setUpdating(true)
            try {
                val count =
                    contentResolver.update(finalItem.getUri()!!, values, null, null)
                if (count > 0) {
                    // On non-scoped storage a failed file move writes the old name and old path
                    // back over the same ContentValues, and the throw skips every DAO update;
                    // under scoped storage a failed renameTo does not stop the DAO updates.
                    if (!oldFile.renameTo(newFile) && !StorageHelper.isScopedStorage()) {
                        values.put(MediaStore.MediaColumns.DISPLAY_NAME, readyDeleteLocalMediaItem.getDisplayName())
                        values.put(MediaStore.MediaColumns.DATA, it)
                        contentResolver.update(finalItem.getUri()!!, values, null, null)
                        throw IllegalStateException("file could not be moved to $newPath")
                    }
                    // The branch follows the type of the input item, and the featured record then
                    // gets the same new path and name.
                    when (mediaItem) {
                        is ImageItem -> mediaDao.updateImageItem(finalItem as ImageItem)
                        is VideoItem -> mediaDao.updateVideoItem(finalItem as VideoItem)
                    }
                    readyDeleteFeaturedMediaItem?.apply {
                        this.setPath(finalItem.getPath())
                        this.setDisplayName(finalItem.getDisplayName())
                        when(this){
                            is FeaturedImageItem -> mediaDao.updateFeaturedImageItem(this)
                            is FeaturedVideoItem -> mediaDao.updateFeaturedVideoItem(this)
                        }
                    }
                    newMediaItem = finalItem
                }
            } catch (e: Exception) {
                Log.i("RenameItemProcessor", "renameItem " + e.message)
            }
            MediaStoreObserver.setUpdating(false)
            // Stays null unless the update touched at least one row and nothing threw.
            return newMediaItem
        }
        return null
    }

    companion object {
    }


}
