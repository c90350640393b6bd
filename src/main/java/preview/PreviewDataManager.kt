/*
 * Keeps one shared holder of the preview media list. Each load call starts a coroutine in a new
 * GalleryScope that gets the album items from the media repository and posts them into the
 * LiveData. Observers read that LiveData through getData.
 */
package preview

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenvaro.photos.gallery.simple.data.MediaDataRepository
import common.GalleryScope
import kotlinx.coroutines.launch

/**
 * Media shown by the gallery's preview screen: every image and video, newest first.
 */
class PreviewDataManager private constructor() {
    private val data = MutableLiveData<List<Any>>()

    fun load(context: Context) {
        // The coroutine keeps the application context rather than the caller's context.
        val appContext = context.applicationContext
        GalleryScope().launch {
            val repository = MediaDataRepository.obtainInstance(appContext)
            // postValue may be called from any thread, so this works whatever dispatcher
            // GalleryScope runs on.
            data.postValue(repository.loadAlbumItem(null, 0))
        }
    }

    fun getData(): LiveData<List<Any>> = data

    companion object {
        private val instance = PreviewDataManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
