/*
 * Shows one album's media in a picking grid for the main picker. onCreate reads its settings from
 * the arguments, initViews observes the view model and starts the first load, and setAlbum reloads
 * with new values. The camera cell opens the system camera, and its result triggers a reload.
 * swapItems and selectMediaItem keep the base class's selectedItems in step with the picked strip.
 */
package com.fenvaro.photos.gallery.simple.ui.select.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import app.gallery.adapter.MediaAdapter
import c6.SampleItem
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.GalleryLayouts
import com.fenvaro.photos.gallery.simple.ui.media.BaseMediaFragment
import java.util.Collections
import listener.TapListener

/**
 * The picker's grid: the media of one album and type, picked by tapping (select mode from the
 * start), with the camera cell first when asked for.
 */
class SelectListFragment : BaseMediaFragment() {
    private var maxSelectCount = 9
    private var containVideo4K = true
    private var album: AlbumItem? = null
    private var mediaType = 1
    private var containCamera = false
    private var containSample = false
    private var filterOutGif = false

    private val cameraTapListener = object : TapListener {
        override fun onTap(view: View, position: Int) {
            // Any app that handles ACTION_IMAGE_CAPTURE may answer, and the result comes back to
            // onActivityResult under REQUEST_CAPTURE.
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAPTURE)
        }
    }

    override fun getLayoutId(): Int = GalleryLayouts.mediaGrid

    override fun createAdapter() = MediaAdapter(mLayoutInflater, diffListener, itemEventListener, cameraTapListener)

    override fun isSelectMode(): Boolean = true

    override fun getMaxSelectCount(): Int = maxSelectCount

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key keeps the field's default.
        arguments?.let {
            maxSelectCount = it.getInt(KEY_MAX, maxSelectCount)
            containVideo4K = it.getBoolean(KEY_4K, containVideo4K)
            album = it.getParcelable(KEY_ALBUM)
            mediaType = it.getInt(KEY_TYPE, mediaType)
            containCamera = it.getBoolean(KEY_CAMERA, containCamera)
            containSample = it.getBoolean(KEY_SAMPLE, containSample)
            filterOutGif = it.getBoolean(KEY_GIF, filterOutGif)
        }
    }

    override fun initViews() {
        viewModel.mediaData.observe(viewLifecycleOwner) { state ->
            val rows = state.data.flatMap { page -> (page as? List<*>)?.filterNotNull() ?: listOf(page) }
            adapter.setItems(rows)
            setNoPhotosVisible(state.mediaItems.isEmpty())
        }
        reloadContent()
    }

    override fun reloadContent() {
        // The picker's types (1 photos, 2 videos, 4 all) in the repository's MediaStore terms.
        val type = when (mediaType) {
            // These numbers mean different types than in AlbumSelectFragment, where 2 is photos
            // and 4 is videos.
            1 -> MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
            2 -> MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
            else -> MediaStore.Files.FileColumns.MEDIA_TYPE_NONE
        }
        // The GIF flag is passed along with the load, and the sample list is always a new empty
        // one.
        viewModel.loadMediaItems(album, type, 10, columnCount, containCamera, mutableListOf<SampleItem>(), filterOutGif)
    }

    override fun releaseResources() {}

    /** Shows [album]'s media of [type], with the camera cell when [camera]. */
    fun setAlbum(album: AlbumItem?, type: Int, camera: Boolean) {
        this.album = album
        mediaType = type
        containCamera = camera
        reloadContent()
    }

    /** Keeps the picked order in step with the picked strip's drag. */
    fun swapItems(from: Int, to: Int) {
        // Out-of-range positions are ignored. With picked [a, b, c], swapItems(0, 2) gives [c, b,
        // a], and the adapter is then refreshed.
        if (from in selectedItems.indices && to in selectedItems.indices) {
            Collections.swap(selectedItems, from, to)
            adapter.refresh()
        }
    }

    /** A single pick was handed over: the grid lets go of it for the next pick. */
    fun selectMediaItem(item: MediaItem) {
        selectedItems.remove(item)
        val index = adapter.indexOfItem(item)
        // When the index is negative, nothing is redrawn.
        if (index >= 0) adapter.notifyItemChanged(index)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // This reloads whatever the resultCode is, so a cancelled capture also reloads.
        if (requestCode == REQUEST_CAPTURE) reloadContent()
    }

    companion object {
        /**
         * This request code ties the camera's result to this fragment.
         */
        private const val REQUEST_CAPTURE = 4
        private const val KEY_MAX = "args-max-select-count"
        private const val KEY_4K = "args-contain-video-4K"
        private const val KEY_ALBUM = "key-album-item"
        private const val KEY_TYPE = "key-select-media-type"
        private const val KEY_CAMERA = "args-contain-camera-btn"
        private const val KEY_SAMPLE = "args-contain-sample"
        private const val KEY_GIF = "args-filter-out-gif"

        fun newInstance(
            bundle: Bundle?, maxSelectCount: Int, containVideo4K: Boolean, album: AlbumItem?,
            mediaType: Int, containCamera: Boolean, containSample: Boolean, filterOutGif: Boolean
        ) = SelectListFragment().apply {
            // Starts from a copy of the caller's bundle, or from an empty one when it is null; the
            // named values below override the same keys there.
            arguments = Bundle(bundle ?: Bundle()).apply {
                putInt(KEY_MAX, maxSelectCount)
                putBoolean(KEY_4K, containVideo4K)
                putParcelable(KEY_ALBUM, album)
                putInt(KEY_TYPE, mediaType)
                putBoolean(KEY_CAMERA, containCamera)
                putBoolean(KEY_SAMPLE, containSample)
                putBoolean(KEY_GIF, filterOutGif)
            }
        }
    }
}
