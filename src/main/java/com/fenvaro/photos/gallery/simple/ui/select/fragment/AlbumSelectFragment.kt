/*
 * Shows one album's media in a picking grid for the slot picker. onCreate reads the limit, album,
 * type, camera flag and minimum video length from the arguments. initViews observes the view
 * model's media and starts the first load. Later, setAlbum changes these values and reloads at
 * once, while setMinVideoDuration only redraws.
 */
package com.fenvaro.photos.gallery.simple.ui.select.fragment

import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import app.gallery.adapter.SimpleMediaAdapter
import c6.SampleItem
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.photos.gallery.simple.GalleryLayouts
import com.fenvaro.photos.gallery.simple.ui.media.BaseMediaFragment
import listener.TapListener

/**
 * The slot picker's grid: the media of one album and type; a tap fills the current slot. Videos
 * shorter than the current slot's duration can't be picked.
 */
class AlbumSelectFragment : BaseMediaFragment() {
    private var maxCount = 9
    private var album: AlbumItem? = null
    private var mediaType = 1
    private var containCamera = false
    private var minVideoDuration = 0L

    /**
     * Taps on the camera cell do nothing in this picker.
     */
    private val cameraTapListener = object : TapListener {
        override fun onTap(view: View, position: Int) {}
    }

    override fun getLayoutId(): Int = GalleryLayouts.mediaGrid

    override fun createAdapter() = SimpleMediaAdapter(mLayoutInflater, diffListener, itemEventListener, cameraTapListener)

    override fun isSelectMode(): Boolean = true

    override fun getMaxSelectCount(): Int = maxCount

    /**
     * Photos can always be picked, but a video only when it is at least minVideoDuration long.
     * With 3000, a 2500 ms video is refused and one of exactly 3000 ms is allowed.
     */
    override fun canSelectItem(mediaItem: MediaItem): Boolean =
        mediaItem !is VideoItem || mediaItem.duration >= minVideoDuration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each value keeps its field's default when its key is absent. The minimum duration is
        // only present after setMinVideoDuration has stored it.
        arguments?.let {
            maxCount = it.getInt(KEY_MAX, maxCount)
            album = it.getParcelable(KEY_ALBUM)
            mediaType = it.getInt(KEY_TYPE, mediaType)
            containCamera = it.getBoolean(KEY_CAMERA, containCamera)
            minVideoDuration = it.getLong(KEY_MIN_DURATION, minVideoDuration)
        }
    }

    override fun initViews() {
        viewModel.mediaData.observe(viewLifecycleOwner) { state ->
            adapter.setItems(state.data.flatMap { page -> (page as? List<*>)?.filterNotNull() ?: listOf(page) })
            // The empty view follows state.mediaItems, not the flattened rows.
            setNoPhotosVisible(state.mediaItems.isEmpty())
        }
        reloadContent()
    }

    override fun reloadContent() {
        // The slot picker's types (1 all, 2 photos, 4 videos) in the repository's MediaStore terms.
        val type = when (mediaType) {
            2 -> MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
            4 -> MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
            else -> MediaStore.Files.FileColumns.MEDIA_TYPE_NONE
        }
        // Each load gets a fresh, empty sample list.
        viewModel.loadMediaItems(album, type, 10, columnCount, containCamera, mutableListOf<SampleItem>(), false)
    }

    override fun releaseResources() {}

    /** Shows [album]'s media of [type], with the camera cell when [camera]. */
    fun setAlbum(album: AlbumItem?, type: Int, camera: Boolean) {
        this.album = album
        mediaType = type
        containCamera = camera
        reloadContent()
    }

    /** Videos shorter than [duration] ms can no longer be picked; [refresh] redraws the grid. */
    fun setMinVideoDuration(duration: Long, refresh: Boolean) {
        minVideoDuration = duration
        // Set before the fragment is added: kept with its arguments.
        (arguments ?: Bundle().also { arguments = it }).putLong(KEY_MIN_DURATION, duration)
        // The grid redraws only when asked and only once the fragment has a view.
        if (refresh && view != null) adapter.refresh()
    }

    companion object {
        private const val KEY_MAX = "args-max-select-count"
        private const val KEY_ALBUM = "key-album-item"
        private const val KEY_TYPE = "key-select-media-type"
        private const val KEY_CAMERA = "args-contain-camera-btn"
        private const val KEY_MIN_DURATION = "key-min-video-duration"

        /**
         * The minimum video duration is not among these arguments; setMinVideoDuration adds it.
         */
        fun newInstance(maxCount: Int, containVideo4K: Boolean, album: AlbumItem?, mediaType: Int, containCamera: Boolean) =
            AlbumSelectFragment().apply {
                arguments = Bundle().apply {
                    putInt(KEY_MAX, maxCount)
                    putBoolean("args-contain-video-4K", containVideo4K)
                    putParcelable(KEY_ALBUM, album)
                    putInt(KEY_TYPE, mediaType)
                    putBoolean(KEY_CAMERA, containCamera)
                }
            }
    }
}
