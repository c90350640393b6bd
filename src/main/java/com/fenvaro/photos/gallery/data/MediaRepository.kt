package com.fenvaro.photos.gallery.data

import com.fenvaro.photos.gallery.data.bean.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import logging.AppLogger

class MediaRepository : BaseMediaRepository() {

    /**
     * Queries images and videos from the media store in parallel, then fills the memory caches.
     */
    suspend fun CoroutineScope.preloadData(startTime: Long) {
        // Images and videos are queried concurrently in this scope; a null cursor leaves that list
        // unset and skips the close.
        val imageTask = async {
            MediaStoreQuery.queryImages(contentResolver)?.let { cursor ->
                setImageItems(MediaStoreQuery.readImages(cursor))
                cursor.close()
            }
        }
        val videoTask = async {
            MediaStoreQuery.queryVideos(contentResolver)?.let { cursor ->
                setVideoItems(MediaStoreQuery.readVideos(cursor))
                cursor.close()
            }
        }
        // Both queries must finish before the caches are reset, so resetCaches sees complete image
        // and video lists.
        imageTask.await()
        videoTask.await()
        resetCaches()
        // Logs milliseconds elapsed since startTime.
        AppLogger.instance.d("ProcessTimer", "preloadData ---> Load media store success  ${System.currentTimeMillis() - startTime}")

        val albumMemoryTask = async {
            albumCache.sync(imageItems)
        }
        val featuredImageMemoryTask = async {
            imageLoader.sync(videoItems)
        }

        // Runs while both memory syncs are still in flight.
        loadAllSources()

        albumMemoryTask.await()
        featuredImageMemoryTask.await()

        // The flags are set only after both syncs have completed.
        setLanguageChanged(true)
        setVideosLoaded(true)
        AppLogger.instance.d("ProcessTimer", "preloadData ---> memory cache await success")
    }

    private fun loadRemovedImages(removeItems: MutableList<MediaItem>): Boolean {
        // Returns true only if the sync result was non-empty.
        return removeItems.addAll(mediaDataSource.sync(arrayListOf()))
    }

    private fun loadRemovedVideos(removeItems: MutableList<MediaItem>): Boolean {
        return removeItems.addAll(videoLoader.sync(arrayListOf()))
    }

    private fun refreshMediaCache() {
        featuredLoader.clear()
    }

    private fun insertImageItems(insertImageItems: MutableList<MediaItem>) =
        videoDataSource.sync(insertImageItems)

    private fun insertVideoItems(insertVideoItems: MutableList<MediaItem>) =
        featuredLoader.sync(insertVideoItems)

    private fun putImageCache() = imageFetcher.put(imageItems)

    private fun putImageDiskCache() = imageSortCache.put(imageItems)

    private fun putVideoCache() = imageCache.put(imageItems)

    private fun putImageAlbum() = pendingCache.put(videoItems)

    private fun putVideoAlbum() = featuredVideoCache.put(videoItems)

    private fun putVideoDiskCache() = featuredImageCache.put(videoItems)
}
