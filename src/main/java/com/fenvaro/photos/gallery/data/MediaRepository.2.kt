package com.fenvaro.photos.gallery.data

import com.fenvaro.photos.gallery.data.bean.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import utils.Logger
import utils.TimeFormatter

internal class MediaRepository {

    private suspend fun syncData(coroutineScope: CoroutineScope) {
        // Image and video ids older than the cutoff from TimeFormatter.getTimeBefore(15) are
        // removed before the fresh sync begins.
        val imageIds =
            appMediaDao.queryImageIds(TimeFormatter.getTimeBefore(15))
        appMediaDao.removeImages(imageIds)

        val videoIds = appMediaDao.queryVideoIds(TimeFormatter.getTimeBefore(15))
        appMediaDao.removeVideos(videoIds)

        var photo: List<MediaItem> = arrayListOf()
        var video: List<MediaItem> = arrayListOf()

        // Image and video sync run concurrently. Both are awaited before reloadLanguage and
        // onMediaLoaded, so photo and video hold their results from here on.
        val jobImage = coroutineScope.async {
            photo = albumDataSource.syncItems(imageItems);
        }
        val jobVideo = coroutineScope.async {
            video = albumLoader.syncItems(videoItems);
        }
        jobImage.await()
        jobVideo.await()

        reloadLanguage(isLanguageChanged)
        onMediaLoaded()
        var isChange = true
        // Without a pending sync, the cache refresh is launched in repositoryScope and not
        // awaited. The pending flag is then set so later passes take the insert branch.
        if (!isPendingSync) {
            repositoryScope.launch {
                refreshMediaCacheTask(this@MediaRepository)
            }

            videoDataSource.syncItems(imageItems)
            setPendingSync(true)
        } else {

            var imageJob: Deferred<Unit>? = null
            var videoJob: Deferred<Unit>? = null

            if (photo.isNotEmpty()) {
                imageJob = coroutineScope.async {
                    insertImageItemsTask(this@MediaRepository, photo)
                }
            }
            if (video.isNotEmpty()) {
                videoJob = coroutineScope.async {
                    insertVideoItemsTask(this@MediaRepository, video)
                }
            } else {
                // isChange stays true whenever videos were found. With no videos it follows
                // photos, so with no photos and no videos onDataChanged is not called.
                isChange = photo.isNotEmpty()
            }
            imageJob?.await()
            videoJob?.await()
        }

        Logger.debug("ProcessTimer", "syncData ---> database sync await success")

        if (isChange) callback?.onDataChanged()

        setDatabaseSynced(false)
        mediaNotifier.onItemsInserted(photo, video)
        Logger.debug("ProcessTimer", "syncData ---> database sync end")
    }
}
