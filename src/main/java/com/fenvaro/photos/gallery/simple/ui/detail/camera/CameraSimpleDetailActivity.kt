/*
 * Opens a detail view for the item at the intent's data URI. It asks MediaViewModel to insert that
 * item into an album and publishes each result's list and position to SelectionRepository. The
 * first result adds the detail fragment, and later results only update the list and position. A
 * MemoryEvent first points dataUri at the fragment's current item and then reloads, so the view
 * follows what is on screen. Event bus registration lasts from onCreate to onDestroy.
 */
package com.fenvaro.photos.gallery.simple.ui.detail.camera

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import com.fenvaro.photos.gallery.simple.GalleryStyles
import com.fenvaro.photos.gallery.simple.data.SelectionRepository
import com.fenvaro.photos.gallery.simple.ui.detail.BaseDetailActivity
import com.fenvaro.photos.gallery.simple.ui.detail.DetailFragment
import com.fenvaro.photos.gallery.simple.viewmodel.MediaViewModel
import utils.EventBusHelper
import events.MemoryEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CameraSimpleDetailActivity : BaseDetailActivity() {
    private var dataUri: Uri? = null
    private var albumPath: String? = null
    private val viewModel by viewModels<MediaViewModel>()
    /**
     * Set once the fragment is added, because resultLiveData emits again after every reload.
     */
    private var initialized = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes on to the detail fragment unchanged.
        mDetailFragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.register(this)
        dataUri = intent.data
        intent.extras?.let {
            albumPath = it.getString("key-album-path")
        }
        // Media is loaded with or without extras; without them albumPath stays null.
        reloadMedia()
        // Each emission pairs a position (first) with the item list (second), and the activity is
        // the lifecycle owner.
        viewModel.resultLiveData.observe(this) { data ->
            SelectionRepository.itemsData().value = data.second
            // Only the first result adds the fragment
            if (!initialized) {
                initialized = true
                addDetailFragment()
            }
            // Each result places dataUri's item, which a reload may have moved in the list. A
            // negative position falls back to the first item, so -1 opens at index 0.
            SelectionRepository.positionData().value = data.first.takeIf { it >= 0 } ?: 0
        }
    }

    private fun reloadMedia() {
        // A null dataUri skips the request, so this call starts no new load.
        dataUri?.let {
            viewModel.insertMediaToAlbum(it, albumPath)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdated(@Suppress("UNUSED_PARAMETER") event: MemoryEvent) {
        // With no current item, dataUri keeps its previous value and the reload reuses it.
        mDetailFragment.currentItem()?.let {
            dataUri = it.contentUri()
        }
        reloadMedia()
    }

    override fun applyTheme(isNightMode: Boolean) {
        // Camera detail style is chosen by night mode.
        setTheme(if (isNightMode) GalleryStyles.cameraDetailDark else GalleryStyles.cameraDetailLight)
    }

    override fun createDetailFragment(extras: Bundle?): DetailFragment {
        // Extras are ignored, and the fragment comes from CameraVideoDetailFragment.instance.
        return CameraVideoDetailFragment.instance
    }
}
