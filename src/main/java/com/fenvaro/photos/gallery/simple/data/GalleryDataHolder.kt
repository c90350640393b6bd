/*
 * Keeps one process-wide MediaRepository, exposed as a MediaDataSource and built the first time
 * getOrCreate is called. Because getOrCreate is synchronized, concurrent first calls still build
 * only one holder. Every later call returns that same holder and ignores the arguments it is
 * given, including a different SyncListener.
 */
package com.fenvaro.photos.gallery.simple.data

import android.content.ContentResolver
import android.content.Context
import app.gallery.db.MediaItemDao
import com.fenvaro.photos.gallery.data.MediaDataSource
import com.fenvaro.photos.gallery.data.MediaRepository
import com.fenvaro.photos.gallery.data.SyncListener

internal class GalleryDataHolder private constructor(
    context: Context,
    contentResolver: ContentResolver,
    mediaDao: MediaItemDao,
    config: SyncListener?,
) {
    val dataSource: MediaDataSource = MediaRepository(context, contentResolver, mediaDao, config)

    companion object {
        private var instance: GalleryDataHolder? = null

        @Synchronized
        fun getOrCreate(
            mApplicationContext: Context,
            mContentResolver: ContentResolver,
            mAppMediaDao: MediaItemDao,
            config: SyncListener?
        ): GalleryDataHolder {
            if (instance == null) {
                instance = GalleryDataHolder(mApplicationContext, mContentResolver, mAppMediaDao, config)
            }
            return instance!!
        }
    }
}
