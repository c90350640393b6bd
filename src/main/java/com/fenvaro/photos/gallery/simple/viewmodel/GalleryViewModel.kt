/*
 * Gallery-screen view model that sends edited media items to the repository, reporting to a
 * caller-supplied listener. It also loads one album's media into albumData. Both methods skip the
 * repository call when repo.hasMore() is true.
 */
package com.fenvaro.photos.gallery.simple.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvaro.photos.gallery.data.GalleryTaskListener
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.data.MediaDataRepository
import kotlinx.coroutines.launch

class GalleryViewModel(application: Application) : BaseViewModel(application) {
    val albumData = MutableLiveData<List<MediaItem>>()

    fun updateMediaItems(
        mUpdatedMediaItems: List<MediaItem>,
        listener: GalleryTaskListener?
    ) {
        viewModelScope.launch {
            val repo = MediaDataRepository.obtainInstance(getApplication())
            if (repo.hasMore()) return@launch
            // The listener, which may be null, is handed straight to the repository; this class
            // does not observe its callbacks.
            repo.updateMediaItemsWithProgress(mUpdatedMediaItems, listener)
        }
    }

    fun loadAlbum(albumPath: String, mediaType: Int, fileSourceType: Int) {
        viewModelScope.launch {
            val repo = MediaDataRepository.obtainInstance(getApplication())
            if (repo.hasMore()) return@launch
            // Set on the main dispatcher after the suspend load returns, so observers see the
            // album's full list at once.
            albumData.value = repo.loadAlbumMedia(albumPath, mediaType, fileSourceType)
        }
    }
}
