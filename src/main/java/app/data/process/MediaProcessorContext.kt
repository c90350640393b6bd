/*
 * Holds a media DAO, a content resolver and a media data source from construction, plus a private
 * mutable list of media items that starts empty.
 */
package app.data.process

import android.content.ContentResolver
import app.gallery.db.MediaItemDao
import com.fenvaro.photos.gallery.data.MediaDataSource
import com.fenvaro.photos.gallery.data.bean.MediaItem

class MediaProcessorContext(
    mAppMediaDao: MediaItemDao,
    mContentResolver: ContentResolver,
    mDataSourceContract: MediaDataSource,
) {

    private val mediaDao = mAppMediaDao
    private val contentResolver: ContentResolver = mContentResolver
    private val dataSource: MediaDataSource = mDataSourceContract
    private val items: MutableList<MediaItem> = ArrayList()




}
