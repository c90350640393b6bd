/*
 * Builds the screen as three stacked layers: a ViewPager2 of full-size images, a TextureView for
 * video, and the subclass's control layout on top. The items and position values from
 * SelectionRepository fill the fields that the adapter, currentItem and handleItem read. The
 * pager's page callback writes position back and stops playback when the page changes.
 * BarsController and VideoController are inner classes sharing this fragment's state, and the open
 * hooks let a subclass react to bar visibility and to PlayerController events.
 */
package com.fenvaro.photos.gallery.simple.ui.detail

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.photos.gallery.simple.GalleryIds
import com.fenvaro.photos.gallery.simple.data.SelectionRepository
import com.fenvaro.photos.gallery.simple.widget.video.PlayerController

/**
 * Detail screen of the gallery: pages through SelectionRepository's items from its position, under
 * the subclass's own controls (getLayoutId, with its tool bar and bottom bar). A tap on a page shows
 * or hides the controls; a video plays through PlayerController.
 */
abstract class DetailFragment : Fragment() {
    private lateinit var pager: ViewPager2
    private lateinit var videoView: TextureView
    private val pageAdapter = PageAdapter()
    private var items: List<MediaItem> = emptyList()
    /**
     * Index into items, clamped by the position observer. currentItem returns null when it is out
     * of range, as it is for an empty list.
     */
    private var position = 0
    private var barsHidden = false
    private val handler = Handler(Looper.getMainLooper())
    private val bars = BarsController()
    private val video = VideoController()

    abstract fun getLayoutId(): Int
    abstract fun setupViews(rootView: View)
    abstract fun getToolBar(): ViewGroup
    abstract fun getBottomControlBar(): ViewGroup

    open fun isPlayShowOutAnim(): Boolean = true
    open fun getExitAnim(): Boolean = true
    open fun startVideo() {}
    open fun pauseVideo() {}
    open fun onVideoStop() {}
    open fun onVideoPositionUpdated(positionMs: Long, durationMs: Long) {}
    open fun onVideoDurationUpdated() {}
    open fun handleItem(item: MediaItem?) {}
    open fun onVisibleStateChanged(isVisibleToUser: Boolean) {}

    fun isFullScreen(): Boolean = arguments?.getBoolean("key-full-screen") ?: false

    fun currentItem(): MediaItem? = items.getOrNull(position)

    /** Plays the current item when it is a video; null for a photo. */
    fun videoController(): VideoController? = if (currentItem() is VideoItem) video else null

    fun barsController(): BarsController = bars

    fun audioManager(): AudioManager? = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager?

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Children stack in the order they are added, so the video surface covers the pager and
        // the controls cover both. -1 is MATCH_PARENT for each full-screen layer.
        val root = FrameLayout(inflater.context)
        pager = ViewPager2(inflater.context).apply {
            id = GalleryIds.detailPager
            adapter = pageAdapter
        }
        root.addView(pager, FrameLayout.LayoutParams(-1, -1))
        videoView = TextureView(inflater.context).apply { visibility = View.GONE }
        root.addView(videoView, FrameLayout.LayoutParams(-1, -1))
        val controls = inflater.inflate(getLayoutId(), root, false)
        root.addView(controls)
        setupViews(controls)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Compares before assigning, so playback stops only when the selected page differs
                // from the stored position.
                if (this@DetailFragment.position != position) video.stop()
                this@DetailFragment.position = position
                handleItem(currentItem())
            }
        })
        SelectionRepository.itemsData().observe(viewLifecycleOwner) { list ->
            items = list ?: emptyList()
            // The whole list is replaced and rebound at once. position is not clamped again here,
            // so a shorter list can leave currentItem returning null until the next position value
            // arrives.
            pageAdapter.notifyDataSetChanged()
            handleItem(currentItem())
        }
        SelectionRepository.positionData().observe(viewLifecycleOwner) { pos ->
            position = pos.coerceIn(0, (items.size - 1).coerceAtLeast(0))
            // The clamp keeps position inside the list: 7 with five items becomes 4, and with no
            // items the upper bound is (-1).coerceAtLeast(0) = 0, giving 0. setCurrentItem without
            // smooth scroll then jumps straight to that page.
            pager.setCurrentItem(position, false)
            handleItem(currentItem())
        }
    }

    override fun onPause() {
        super.onPause()
        // Pauses, and calls the pauseVideo hook, only when the player is actually playing, so a
        // subclass is not told about a pause that did not happen.
        if (PlayerController.getInstance(requireContext()).isPlaying()) {
            video.pause()
            pauseVideo()
        }
    }

    override fun onDestroyView() {
        video.stop()
        super.onDestroyView()
    }

    private fun toggleBars() {
        if (barsHidden) bars.show() else bars.hide()
    }

    /** Shows and hides the tool bar and the bottom bar. */
    inner class BarsController {
        fun hide() = setHidden(true)

        fun show() = setHidden(false)

        private fun setHidden(hidden: Boolean) {
            // Returns before any bar is touched when the fragment has no view, for example before
            // onCreateView or after onDestroyView.
            if (view == null) return
            barsHidden = hidden
            val visibility = if (hidden) View.GONE else View.VISIBLE
            getToolBar().visibility = visibility
            getBottomControlBar().visibility = visibility
            onVisibleStateChanged(hidden)
        }
    }

    /** Plays, pauses and seeks the current video. */
    inner class VideoController {
        /**
         * Scheduled every 200 ms, it passes position and duration to onVideoPositionUpdated only
         * while the player is playing. It keeps rescheduling itself until removeCallbacks runs in
         * onCompleted, in stop, or before a repost.
         */
        private val ticker = object : Runnable {
            override fun run() {
                val player = PlayerController.getInstance(requireContext())
                if (player.isPlaying()) onVideoPositionUpdated(player.position(), player.duration())
                handler.postDelayed(this, 200)
            }
        }

        private val listener = object : PlayerController.Listener {
            override fun onPrepared(durationMs: Long) {
                onVideoDurationUpdated()
                startVideo()
                // Removing the ticker before posting it keeps a single copy running, even if
                // prepared fires again or resume already started one.
                handler.removeCallbacks(ticker)
                handler.post(ticker)
            }

            override fun onCompleted() {
                handler.removeCallbacks(ticker)
                onVideoStop()
            }
        }

        fun resume() {
            val item = currentItem() ?: return
            val player = PlayerController.getInstance(requireContext())
            val uri = item.getContentUri()
            // A matching URI means resuming where playback paused rather than reloading. The
            // ticker is restarted here because onPrepared will not fire again.
            if (player.currentUri() == uri) {
                player.resume()
                startVideo()
                handler.removeCallbacks(ticker)
                handler.post(ticker)
                return
            }
            videoView.visibility = View.VISIBLE
            val texture = videoView.surfaceTexture
            // A surface texture that already exists means playback can start at once. In that case
            // the ticker starts later, in onPrepared.
            if (texture != null) {
                player.play(uri, Surface(texture), listener)
                return
            }
            // The surface comes with the first layout of the video view.
            videoView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
                    // The user may have paged away before the surface arrived, so playback starts
                    // only if the current item still has this URI.
                    if (currentItem()?.getContentUri() == uri) player.play(uri, Surface(texture), listener)
                }

                override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}
                override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean = true
                override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
            }
        }

        fun pause() {
            PlayerController.getInstance(requireContext()).pause()
        }

        fun seekToProgress(progress: Float) {
            val player = PlayerController.getInstance(requireContext())
            // progress is a fraction of the duration and is not clamped: with a 120000 ms video,
            // 0.25 seeks to 30000 ms.
            player.seekTo((player.duration() * progress).toLong())
        }

        internal fun stop() {
            handler.removeCallbacks(ticker)
            // context is null once the fragment is detached, and then the player is not released
            // here. The isInitialized check covers a stop before onCreateView has assigned
            // videoView.
            context?.let { PlayerController.getInstance(it).release() }
            if (::videoView.isInitialized) videoView.visibility = View.GONE
        }
    }

    private inner class PageAdapter : RecyclerView.Adapter<PageAdapter.PageHolder>() {
        inner class PageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val image = ImageView(parent.context).apply {
                id = GalleryIds.detailImage
                // ViewPager2 requires every page to fill the pager, hence MATCH_PARENT in both
                // directions.
                layoutParams = ViewGroup.LayoutParams(-1, -1)
                scaleType = ImageView.ScaleType.FIT_CENTER
                setOnClickListener { toggleBars() }
            }
            return PageHolder(image)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val item = items[position]
            holder.image.contentDescription = item.getDisplayName()
            // Glide ties the load to the image view, so a recycled holder drops its previous
            // request before loading the new item's content URI.
            Glide.with(holder.image).load(item.getContentUri()).into(holder.image)
        }

        override fun getItemCount(): Int = items.size
    }
}
