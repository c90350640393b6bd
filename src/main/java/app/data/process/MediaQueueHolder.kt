/*
 * Holds a media DAO and a content resolver together with two private, initially empty lists, one
 * of pending and one of completed media items.
 */
package app.data.process

import android.content.ContentResolver
import app.gallery.db.MediaItemDao
import com.fenvaro.photos.gallery.data.bean.MediaItem

class MediaQueueHolder(
    mAppMediaDao: MediaItemDao,
    mContentResolver: ContentResolver,
) {


    private val mediaDao = mAppMediaDao
    private val contentResolver: ContentResolver = mContentResolver
    private val pendingItems = ArrayList<MediaItem>()
    private val completedItems = ArrayList<MediaItem>()




}
