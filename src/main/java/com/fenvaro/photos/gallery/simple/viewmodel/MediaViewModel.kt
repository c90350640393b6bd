/*
 * Forwards gallery edits (update, insert, delete, rename, export) from the UI to the shared
 * MediaDataRepository, each in a coroutine on viewModelScope, so pending work is cancelled when
 * the ViewModel is cleared. Every call fetches the repository again from the application context.
 * Update, insert and rename are dropped while repository.hasMore() is true; delete and export run
 * regardless. Results come back through resultLiveData or the callbacks passed in.
 */
package com.fenvaro.photos.gallery.simple.viewmodel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import com.fenvaro.photos.gallery.data.DetailListener
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.data.MediaDataRepository
import kotlinx.coroutines.launch
import t6.RenameCallback

class MediaViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Filled only by insertMediaToAlbum with the pair from queryMediaByUri; setting value directly
     * works because viewModelScope runs on the main thread.
     */
    val resultLiveData = MutableLiveData<Pair<Int, List<MediaItem>>>()

    fun updateMediaItems(mUpdatedMediaItems: List<MediaItem>) {
        viewModelScope.launch {
            val repository = MediaDataRepository.obtainInstance(getApplication())
            if (repository.hasMore()) return@launch
            repository.onDataChanged(mUpdatedMediaItems)
        }
    }

    fun insertMediaToAlbum(uri: Uri, albumPath: String?) {
        viewModelScope.launch {
            val repository = MediaDataRepository.obtainInstance(getApplication())
            if (repository.hasMore()) return@launch
            resultLiveData.value = repository.queryMediaByUri(uri, albumPath)
        }
    }

    fun deleteMediaItems(mediaItems: List<MediaItem>) {
        viewModelScope.launch {
            val repository = MediaDataRepository.obtainInstance(getApplication())
            repository.removeMediaItems(mediaItems)
        }
    }

    fun renameMediaItem(
        item: MediaItem,
        newName: String,
        newPath: String,
        itemChangeListener: RenameCallback
    ) {
        viewModelScope.launch {
            val repository = MediaDataRepository.obtainInstance(getApplication())
            if (repository.hasMore()) return@launch
            // The listener fires only when the repository returns a non-null item; otherwise the
            // caller is never notified.
            repository.renameMediaItem(item, newName, newPath)?.let {
                itemChangeListener.onRenamed(it)
            }
        }
    }

    fun exportMediaItem(mediaItem: MediaItem, savePath: String?, saveCallback: DetailListener?) {
        viewModelScope.launch {
            val repository = MediaDataRepository.obtainInstance(getApplication())
            // The repository reports the outcome through saveCallback, which may be null.
            repository.exportMediaItem(mediaItem, savePath, saveCallback)
        }
    }
}
