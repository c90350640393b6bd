/*
 * Loads media from the shared MediaDataRepository on viewModelScope and publishes the results
 * through LiveData. loadMediaItems builds a MediaGridState, with any camera button and sample
 * entries placed ahead of the filtered media. loadCount groups the same media into an all-media
 * entry followed by one AlbumItem per folder, each with image and video counts. Every repository
 * call first returns without doing anything when repo.hasMore() is true. The selection is only set
 * from outside, through updateSelectedItems.
 */
package com.fenvaro.photos.gallery.simple.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import c6.CameraItem
import c6.SampleItem
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.photos.gallery.simple.data.MediaDataRepository
import d7.ListSplitter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import r6.MediaGridState
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

class AlbumPreviewViewModel(application: Application) :
    BaseViewModel(application) {
    val mediaData = MutableLiveData<MediaGridState>()
    val sampleData = MutableLiveData<List<AlbumItem>>()
    val countData = MutableLiveData<List<MediaItem>>()
    val selectedData = MutableLiveData<List<MediaItem>>()

    fun loadMediaItems(
        item: AlbumItem?,
        mediaType: Int,
        stepLength: Int,
        spanCount: Int,
        containCameraBtn: Boolean,
        sampleItems: MutableList<SampleItem>,
        filterOutGif: Boolean
    ) {
        viewModelScope.launch {
            val repo = MediaDataRepository.obtainInstance(getApplication())
            if (repo.hasMore()) return@launch
            val items = repo.loadAlbumItem(item, mediaType)
            // Videos are kept only when their duration exceeds 1000, so exactly 1000 is dropped.
            // Other items are dropped only when filterOutGif is set and mimeType is exactly
            // "image/gif". A null mimeType is not equal to that string, so such an item is kept.
            val filtered = items.filter {
                if (it is VideoItem) {
                    it.duration > 1000
                } else {
                    if (filterOutGif) {
                        !TextUtils.equals(it.mimeType, "image/gif")
                    } else {
                        true
                    }
                }
            }
            // A copy, so the inserts below leave filtered untouched for mediaItems. Samples go in
            // at index 0 first and the camera at 0 after them, giving the order camera, samples,
            // then media.
            val tmp = filtered.toMutableList<Any>()
            if (sampleItems.isNotEmpty()) {
                tmp.addAll(0, sampleItems)
            }
            if (containCameraBtn) {
                tmp.add(0, CameraItem())
            }
            // ListSplitter is only called when there is something to split; an empty tmp is passed
            // through as data unchanged.
            val mediaGridState = if (tmp.isNotEmpty()) {
                val gridData = ListSplitter.split(tmp, stepLength, spanCount)
                MediaGridState(
                    data = gridData,
                    mediaItems = filtered
                )
            } else {
                MediaGridState(
                    data = tmp,
                    mediaItems = filtered
                )
            }
            mediaData.value = mediaGridState
        }
    }

    fun updateSelectedItems(items: List<MediaItem>) {
        selectedData.value = items
    }

    fun loadCount(mediaType: Int) {
        viewModelScope.launch {
            val repo = MediaDataRepository.obtainInstance(getApplication())
            if (repo.hasMore()) return@launch
            // The albums of mediaType with their counts: all media first, then one per folder.
            val items = repo.loadAlbumItem(null, mediaType)
            // Grouping runs off the main thread. The assignment to value happens back on
            // viewModelScope's main dispatcher.
            sampleData.value = withContext(Dispatchers.Default) { groupAlbums(items) }
        }
    }

    fun refreshRepo2() {
        viewModelScope.launch {
            val repo = MediaDataRepository.obtainInstance(getApplication())
            if (repo.hasMore()) return@launch
            // Release runs on the IO dispatcher, whereas BaseViewModel.refreshRepo calls it
            // directly on viewModelScope without the hasMore check.
            withContext(Dispatchers.IO) { repo.onRelease() }
        }
    }

    /**
     * The result always starts with the all-media entry, followed by folders in first-seen order,
     * which LinkedHashMap keeps. Every counted item increments both the all-media entry and its
     * own folder. For example, a/1.jpg, a/2.mp4 and b/3.jpg give all 2 images and 1 video, a 1
     * image and 1 video, and b 1 image.
     */
    private fun groupAlbums(items: List<MediaItem>): List<AlbumItem> {
        val all = AlbumItem(1, null, null, AtomicInteger(0), AtomicInteger(0))
        val folders = LinkedHashMap<String, AlbumItem>()
        for (item in items) {
            // Items with a null path, or whose path has no parent directory, are skipped and are
            // not counted anywhere.
            val folder = item.path?.let { File(it).parent } ?: continue
            val album = folders.getOrPut(folder) {
                // A folder's cover is the first item met in it. The all-media cover is the first
                // item with a usable path.
                AlbumItem(18, File(folder).name, folder, AtomicInteger(0), AtomicInteger(0)).apply { setCover(item) }
            }
            if (all.getCover() == null) all.setCover(item)
            for (target in listOf(all, album)) {
                if (item is VideoItem) target.incrementVideoCount() else target.incrementImageCount()
            }
        }
        return listOf(all) + folders.values
    }
}
