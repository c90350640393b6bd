/*
 * Keeps the given media DAO and content resolver in private fields, with no methods declared.
 */
package app.data.process

import android.content.ContentResolver
import app.gallery.db.MediaItemDao

class MediaDaoHolder(
    mAppMediaDao: MediaItemDao,
    mContentResolver: ContentResolver,

) {

    private val mediaDao = mAppMediaDao
    private val contentResolver: ContentResolver = mContentResolver

}
