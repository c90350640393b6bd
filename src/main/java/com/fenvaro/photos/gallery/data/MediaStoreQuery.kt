/*
 * Queries MediaStore for images or videos and turns the cursor rows into sorted item lists. Each
 * query asks for newest date taken first, with the ID as a tie-breaker, and returns null on any
 * exception. The readers advance the given cursor but do not close it.
 */
package com.fenvaro.photos.gallery.data

import android.content.ContentResolver
import android.database.Cursor
import android.provider.MediaStore
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import java.util.Collections

object MediaStoreQuery {
    fun queryImages(resolver: ContentResolver): Cursor? {
        try {
            return resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ImageItem.CREATOR.getProjection(),
                    null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC, " + MediaStore.Images.Media._ID + " DESC")
        } catch (e: Exception) {
            // The failure is only printed, so callers must treat null as "no results".
            e.printStackTrace()
        }
        return null
    }

    fun readImages(cursor: Cursor): List<ImageItem> {
        val imageItems = ArrayList<ImageItem>()
        // moveToNext starts from the cursor's current position, so rows already passed are not
        // read.
        while (cursor.moveToNext()) {
            // Rows that fromCursor cannot turn into an item are skipped rather than ending the
            // read.
            val item = ImageItem.CREATOR.fromCursor(cursor) ?: continue
            imageItems.add(item)
        }
        ImageItem.CREATOR.finishCursorRead()
        // This re-sort means the final order follows MediaItem's comparator, not the SQL sort
        // order.
        Collections.sort(imageItems, MediaItem.getSortComparator())
        return imageItems
    }

    fun queryVideos(resolver: ContentResolver): Cursor? {
        try {
            return resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VideoItem.CREATOR.getProjection(),
                    null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC, " + MediaStore.Video.Media._ID + " DESC")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun readVideos(cursor: Cursor): List<VideoItem> {
        val videoItems = ArrayList<VideoItem>()
        while (cursor.moveToNext()) {
            val item = VideoItem.CREATOR.fromCursor(cursor) ?: continue
            videoItems.add(item)
        }
        VideoItem.CREATOR.finishCursorRead()
        // Videos are re-sorted with the same comparator as images, so both lists follow one
        // ordering.
        Collections.sort(videoItems, MediaItem.getSortComparator())
        return videoItems
    }
}
