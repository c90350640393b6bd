/*
 * Base for the gallery view models. It exposes progressData and an inner listener that turns scan
 * callbacks into ProgressData values, posting each one on a private main-dispatcher scope.
 * onProgress must run before onError or onComplete, because only onProgress assigns the lateinit
 * field. Calling either of the others first throws UninitializedPropertyAccessException.
 */
package com.fenvaro.photos.gallery.simple.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fenvaro.photos.gallery.data.GalleryTaskListener
import com.fenvaro.photos.gallery.simple.data.MediaDataRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import r6.ProgressData

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    val progressData = MutableLiveData<ProgressData>()

    private val scope = CoroutineScope(Dispatchers.Main)
    private val progressListener = ScanProgressListener()
    inner class ScanProgressListener : GalleryTaskListener {
        private lateinit var progressData: ProgressData

        override fun onProgress(value: Int) {
            // Each progress call replaces the object. onError and onComplete then mutate that same
            // latest instance, which is the one already held by the LiveData.
            progressData = ProgressData(value)
            progressData.setLoading(true)
            postProgress()
        }

        override fun onError(value: Int) {
            progressData.apply {
                setErrorCode(value)
                setLoading(false)
                setCompleted(false)
            }
            postProgress()
        }

        override fun onComplete() {
            progressData.apply {
                setCompleted(true)
                setLoading(false)
            }
            postProgress()
        }

        // Publishes the current progress to the outer LiveData on the main dispatcher
        private fun postProgress() {
            scope.launch {
                // The qualified receiver is needed because the inner field shadows the outer
                // LiveData of the same name.
                this@BaseViewModel.progressData.value = progressData
            }
        }

    }

    fun refreshRepo() {
        viewModelScope.launch {
            MediaDataRepository.obtainInstance(getApplication()).onRelease()
        }
    }


}
