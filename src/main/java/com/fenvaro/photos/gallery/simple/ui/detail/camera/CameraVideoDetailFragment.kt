/*
 * Shows one camera item on a detail page with a toolbar, a bottom action bar, a play/pause button,
 * a mute toggle and a scrolling strip of video thumbnails that also works as a seek bar.
 * handleItem sets the labels, the duration and the thumbnail count for each item. The overridden
 * playback callbacks (startVideo, pauseVideo, onVideoStop, onVideoPositionUpdated) keep the button
 * and the strip in step with playback. The paused, seeking, thumbScrolling and hidden flags are
 * shared by those callbacks, the strip's touch and scroll listeners, and a delayed bar-hiding
 * task. Under scoped storage, delete and rename start a request that is finished in
 * onActivityResult; otherwise they go straight to the shared MediaViewModel.
 */
package com.fenvaro.photos.gallery.simple.ui.detail.camera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.photos.gallery.simple.GalleryIds
import com.fenvaro.photos.gallery.simple.GalleryLayouts
import com.fenvaro.photos.gallery.simple.GalleryMenus
import com.fenvaro.photos.gallery.simple.ext.attachMedia
import com.fenvaro.photos.gallery.simple.ext.createThemedContext
import com.fenvaro.photos.gallery.simple.ext.deleteMedia
import com.fenvaro.photos.gallery.simple.ext.editMedia
import com.fenvaro.photos.gallery.simple.ext.printMedia
import com.fenvaro.photos.gallery.simple.ext.shareUri
import com.fenvaro.photos.gallery.simple.ext.writeMedia
import com.fenvaro.photos.gallery.simple.ui.showDeleteDialog
import com.fenvaro.photos.gallery.simple.ui.showRenameDialog
import com.fenvaro.photos.gallery.simple.ui.detail.DetailFragment
import com.fenvaro.photos.gallery.simple.viewmodel.MediaViewModel
import com.fenvaro.photos.gallery.simple.widget.DetailBottomControlBar
import com.fenvaro.photos.gallery.simple.widget.video.PlayerController
import com.fenvaro.photos.gallery.simple.widget.video.frame.VideoThumbnailView
import dialog.MediaInfoDialog
import ef.GiftHelper
import hf.AdHelper
import hf.DeviceHelper
import store.SelectionStore
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView
import storage.StorageHelper
import utils.TimeFormatter
import t6.ControlBarCallback
import t6.RenameCallback
import kotlin.math.abs

class CameraVideoDetailFragment : DetailFragment() {

    /**
     * Obtained with activityViewModels, so it is the activity's MediaViewModel instance and not
     * one owned by this fragment; it performs the renames and deletions.
     */
    private val viewModelDelegate: MediaViewModel by activityViewModels()
    private lateinit var toolbar: Toolbar
    private lateinit var bottomControlBar: DetailBottomControlBar
    private lateinit var titleView: TextView
    private lateinit var subTitleView: TextView
    private lateinit var playButton: AppCompatImageView
    private lateinit var progressLayout: ViewGroup
    private lateinit var totalTimeView: TextView
    private lateinit var currentTimeView: TextView
    private lateinit var thumbView: VideoThumbnailView
    private lateinit var timeLayout: View
    private lateinit var muteButton: AppCompatImageView
    /**
     * Created in onAttach and used to read and save the mute choice.
     */
    private lateinit var preferenceManager: SelectionStore

    /**
     * Length of the current video in milliseconds, set by handleItem; it labels the total time and
     * turns a strip progress fraction back into a time.
     */
    private var durationMs: Long = 0
    /**
     * Pixel width of all thumbnails together, which is count times item width; it maps playback
     * progress to strip scroll offset and back.
     */
    private var thumbTotalWidth: Int = 0
    /**
     * True from the moment the strip is touched until its scroll settles; while true, the delayed
     * hide in startVideo does nothing.
     */
    private var thumbScrolling: Boolean = false
    /**
     * True while playback is stopped by this page; while it is true, scrolling the strip seeks the
     * video instead of following it.
     */
    private var paused: Boolean = false
    /**
     * Set on touch-down to whether playback was already paused, so the idle handler does not
     * resume a video the user had paused.
     */
    private var seeking: Boolean = false
    /**
     * Cleared for each new item and set on any visibility change; while it is set, the delayed
     * task in startVideo leaves the bars alone.
     */
    private var hidden: Boolean = false
    private var muted: Boolean = false

    /**
     * Kept between starting a scoped-storage write request and its result; being lateinit, they
     * hold values only after renameItem has taken that branch.
     */
    private lateinit var newItemName: String
    private lateinit var newItemPath: String

    override fun setupViews(rootView: View) {
        toolbar = rootView.findViewById(GalleryIds.toolbar)
        toolbar.apply {
            setNavigationOnClickListener {
                // Turns off the transition animation before going back.
                activity?.overridePendingTransition(0, 0)
                activity?.onBackPressed()
            }

            // The gift menu entry is wired up only when DeviceHelper allows it and GiftHelper does
            // not report pro; otherwise the item is left as inflated.
            if (DeviceHelper.canShowGift(context) && !GiftHelper.isPro()) {
                activity?.let {
                    menu.findItem(GalleryIds.giftMenuItem).let { item ->
                        (item.actionView as GiftSwitchView).let { giftView ->
                            giftView.bindLifecycle(lifecycle)
                            // The action view is cast to GiftSwitchView, so the gift menu item
                            // must use that view type or this cast throws.
                            GiftHelper.setupGiftMenu(it, item, giftView)
                            item.isVisible = AdHelper.isGiftVisible()
                        }
                    }
                }
            }
        }
        titleView = rootView.findViewById(GalleryIds.titleView)
        subTitleView = rootView.findViewById(GalleryIds.subTitleView)
        bottomControlBar = rootView.findViewById(GalleryIds.bottomControlBar)
        // Sends delete, edit, share and more-menu taps to controlBarCallback.
        bottomControlBar.setMCallback(controlBarCallback)

        playButton = rootView.findViewById(GalleryIds.playButton)
        // Selected means playing: tapping a selected button pauses and tapping an unselected one
        // resumes, then the state flips; nothing happens when videoController returns null.
        playButton.setOnClickListener { view ->
            videoController()?.let {
                val alreadySelected = view.isSelected
                if (alreadySelected) {
                    it.pause()
                    paused = true
                } else {
                    it.resume()
                    paused = false
                }
                view.isSelected = !alreadySelected
            }
        }

        progressLayout = rootView.findViewById(GalleryIds.progressLayout)
        totalTimeView = rootView.findViewById(GalleryIds.totalTimeView)
        currentTimeView = rootView.findViewById(GalleryIds.currentTimeView)

        thumbView = rootView.findViewById(GalleryIds.thumbList)
        timeLayout = rootView.findViewById(GalleryIds.timeLayout)
        setupThumbnailList(thumbView)

        muteButton = rootView.findViewById(GalleryIds.muteButton)
        // Selected means sound on, so the selection is the inverse of muted; the saved choice is
        // applied to PlayerController at once.
        muteButton.isSelected = !muted
        val controller = PlayerController.getInstance(muteButton.context)
        controller.setMute(muted)
        muteButton.setOnClickListener {
            muted = !muted
            muteButton.isSelected = !muted
            // Saving the choice first means the next onAttach restores it.
            preferenceManager.setVideoMuted(muted)
            controller.setMute(muted)
            // Audio focus is requested only when sound is turned on during playback; muting, or
            // unmuting while stopped, gives focus up.
            if (!muted && controller.isPlaying()) {
                audioManager()?.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
            } else {
                audioManager()?.abandonAudioFocus(null)
            }
        }
    }

    override fun isPlayShowOutAnim(): Boolean {
        return false
    }

    override fun getExitAnim(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return GalleryLayouts.cameraVideoDetail
    }

    override fun getToolBar(): ViewGroup {
        return toolbar
    }

    override fun getBottomControlBar(): ViewGroup {
        return bottomControlBar
    }

    /**
     * The delayed task checks full screen, paused, thumbScrolling and hidden again when it runs,
     * so if any of them changes within 2000 ms the bars stay visible.
     */
    override fun startVideo() {
        playButton.isSelected = true
        paused = false
        if (!isFullScreen()) {
            playButton.postDelayed({
                if (!isFullScreen() && !paused && !thumbScrolling && !hidden) {
                    barsController().hide()
                }
            }, 2000)
        }
    }

    override fun pauseVideo() {
        super.pauseVideo()
        playButton.isSelected = false
        paused = true
    }

    /**
     * Puts the time label and the strip back at the start and leaves the button ready to play
     * again.
     */
    override fun onVideoStop() {
        super.onVideoStop()
        playButton.isSelected = false
        currentTimeView.text = TimeFormatter.formatDuration(0L)
        thumbView.scrollToPosition(0)
        paused = true
    }

    override fun onVideoPositionUpdated(positionMs: Long, durationMs: Long) {
        currentTimeView.text = TimeFormatter.formatDuration(positionMs)
        val manager = thumbView.layoutManager as LinearLayoutManager
        // Pixel offset that matches playback; for example, thumbTotalWidth 2000 at 30000 of 60000
        // ms gives 1000.
        val offsetWidth = thumbTotalWidth * (positionMs * 1f / durationMs)
        // While the offset fits within the first half screen, position 0 is simply shifted left by
        // that offset.
        if (offsetWidth <= thumbView.mHalfScreenWidth) {
            manager.scrollToPositionWithOffset(0, -offsetWidth.toInt())
        } else {
            // Beyond that, the extra distance is split into whole thumbnails and a remainder. The
            // +1 steps past position 0, which this maths and onScrolled both count as half a
            // screen wide. With a half width of 540 and an item width of 100, an offset of 1000
            // gives distance 460, so position 5 at offset -60.
            val distance = offsetWidth - thumbView.mHalfScreenWidth
            manager.scrollToPositionWithOffset((distance / thumbView.mItemWidth).toInt() + 1, -(distance % thumbView.mItemWidth).toInt())
        }
    }

    override fun onVideoDurationUpdated() {
        super.onVideoDurationUpdated()
        // Uses the duration stored by handleItem.
        totalTimeView.text = TimeFormatter.formatDuration(durationMs)
    }

    /**
     * Loads the saved mute choice here, so setupViews can start the button and the controller from
     * it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        preferenceManager = SelectionStore(context)
        muted = preferenceManager.isVideoMuted()
    }

    override fun handleItem(item: MediaItem?) {
        // paused and hidden are reset for every call, even with a null item, before the early
        // return.
        paused = true
        hidden = false
        if (null == item) return

        // The labels are set in a posted task; the title falls back to the formatted timestamp
        // when item.title is null.
        titleView.post {
            val title = item.title ?: TimeFormatter.formatDate(item.timestamp)

            titleView.text = title
            subTitleView.text = TimeFormatter.formatTime(item.timestamp)
        }

        val isVideo = item is VideoItem
        updateControlsVisibility(isVideo)
        if (isVideo) {
            item as VideoItem
            durationMs = item.duration
            playButton.isSelected = false
            totalTimeView.text = TimeFormatter.formatDuration(durationMs)
            currentTimeView.text = TimeFormatter.formatDuration(0)

            // One thumbnail per two seconds of video, at least 1 and at most 20
            val halfSeconds = durationMs / 1000 / 2
            // For example, 7 s gives halfSeconds 3 and 3 thumbnails, 1.5 s gives 0 and so 1
            // thumbnail, and 90 s gives 45, which is capped at 20.
            val count = when {
                halfSeconds >= 20 -> 20
                halfSeconds > 0 -> halfSeconds.toInt()
                else -> 1
            }
            // A first estimate; onItemWidthChanged recomputes it when the strip reports a new item
            // width.
            thumbTotalWidth = count * thumbView.mItemWidth
            // With no content URI, no thumbnails are requested, but the count-based width is still
            // set.
            item.contentUri?.let {
                thumbView.updateThumbnails(it, 0, durationMs * 1000, count)
            }
        }
    }

    override fun onVisibleStateChanged(isVisibleToUser: Boolean) {
        super.onVisibleStateChanged(isVisibleToUser)
        // hidden is set on every call, whichever way visibility goes. For videos, the play button
        // and progress show when isVisibleToUser is false and hide when it is true.
        hidden = true
        if (currentItem() is VideoItem) {
            playButton.visibility = if (!isVisibleToUser) View.VISIBLE else View.GONE
            progressLayout.visibility = if (!isVisibleToUser) View.VISIBLE else View.GONE
        }
    }

    /**
     * Each action silently does nothing when the fragment has no activity, context or current
     * item.
     */
    private val controlBarCallback = object : ControlBarCallback {
        override fun onMoreClick(view: View) {
            activity?.let {
                val menu = PopupMenu(createThemedContext(it), view)
                menu.inflate(GalleryMenus.videoDetail)
                menu.setOnMenuItemClickListener(menuItemListener)
                menu.show()
            }
        }

        override fun onDeleteClick() {
            context?.let {
                // deleteItem runs only from the dialog's confirm callback.
                showDeleteDialog(it, false) {
                    deleteItem()
                }
            }
        }

        override fun onEditClick() {
            currentItem()?.let {
                editMedia(it)
            }
        }

        // The item builds its own share URI from the context and is shared with its MIME type.
        override fun onShareClick() {
            context?.let {
                currentItem()?.let { item ->
                    shareUri(
                        item.getShareUri(it),
                        item.mimeType
                    )
                }
            }
        }
    }

    /**
     * Menu choices act on the current item and ids that are not listed do nothing. It always
     * returns false, so the click is reported as not consumed.
     */
    private val menuItemListener = PopupMenu.OnMenuItemClickListener { item ->
        currentItem()?.let { item2 ->
            item?.itemId.let { id ->
                when (id) {
                    GalleryIds.menuAttach -> {
                        attachMedia(item2)
                    }
                    GalleryIds.menuInfo -> {
                        // Shown on childFragmentManager, tagged with the dialog's class name.
                        MediaInfoDialog.newInstance(item2).show(childFragmentManager, MediaInfoDialog::class.simpleName)
                    }
                    GalleryIds.menuRename -> {
                        context?.let { context ->
                            showRenameDialog(context, item2) { newName, newPath ->
                                renameItem(item2, newName, newPath)
                            }
                        }
                    }
                    GalleryIds.menuPrint -> {
                        activity?.let { ac ->
                            printMedia(ac, item2)
                        }
                    }
                }
            }
        }
        false
    }

    /**
     * Receives rename results. The new path and display name are copied only when the ids match,
     * so if the current item has changed since the rename began, nothing is touched.
     */
    private val playbackListener = object : RenameCallback {
        override fun onRenamed(newItem: MediaItem) {
            currentItem()?.let { oldItem ->
                if (oldItem.id == newItem.id) {
                    oldItem.path = newItem.path
                    oldItem.displayName = newItem.displayName
                }
            }
        }
    }

    private fun setupThumbnailList(thumbList: VideoThumbnailView) {
        // Keeps thumbTotalWidth in step with the real item width, so the maths in onScrolled and
        // onVideoPositionUpdated stays aligned.
        thumbList.mItemWidthChangeListener = object : VideoThumbnailView.ItemWidthChangeListener {
            override fun onItemWidthChanged(itemWidth: Int, itemCount: Int) {
                thumbTotalWidth = itemWidth * itemCount
            }
        }
        thumbList.setOnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Records whether playback was already paused before this touch, then pauses
                    // it.
                    seeking = paused
                    timeLayout.visibility = View.VISIBLE
                    videoController()?.pause()
                    playButton.isSelected = false
                    thumbScrolling = true
                    paused = true
                }
                MotionEvent.ACTION_UP -> {
                    // The time label stays visible for one second after the finger lifts.
                    timeLayout.postDelayed({
                        timeLayout.visibility = View.GONE
                    }, 1000)
                }
            }
            // Returning false leaves the event to the RecyclerView, so it still scrolls.
            false
        }
        thumbList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    thumbScrolling = false
                    // Resume playback only if it was playing before the user touched the list
                    if (paused && !seeking) {
                        // Playback resumes 400 ms after scrolling stops. Setting seeking to true
                        // afterwards keeps later idle events from resuming a video the user pauses
                        // with the button, until the next touch resets it.
                        timeLayout.postDelayed({
                            videoController()?.resume()
                            playButton.isSelected = true
                            paused = false
                            seeking = true
                        }, 400)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = recyclerView.layoutManager as LinearLayoutManager
                // The scrolled distance is rebuilt from the first visible position. Within
                // position 0 it is how far that view has moved left; otherwise it is half a screen
                // for position 0, mItemWidth for each whole position after it, plus the first
                // view's shift. For example, first 5 with left -60 gives 400 + 540 + 60 = 1000,
                // and a missing view gives 0.
                val first = manager.findFirstVisibleItemPosition()
                val scrolledWidth = manager.findViewByPosition(first)?.let {
                    if (first < 1) abs(it.left) else (first - 1) * thumbView.mItemWidth + thumbView.mHalfScreenWidth + abs(it.left)
                } ?: 0
                // Fraction of the whole strip; for example, 1000 / 2000 gives 0.5.
                val progress = scrolledWidth * 1f / thumbTotalWidth
                // It seeks only while paused, so scrolling that follows playback never triggers a
                // seek.
                if (paused) {
                    videoController()?.seekToProgress(progress)
                    currentTimeView.text = TimeFormatter.formatDuration((durationMs * progress).toLong())
                }
            }
        })
    }

    private fun updateControlsVisibility(isVideo: Boolean) {
        // Video controls appear only for videos outside full screen.
        if (isVideo && !isFullScreen()) {
            playButton.visibility = View.VISIBLE
            progressLayout.visibility = View.VISIBLE
        } else {
            playButton.visibility = View.GONE
            progressLayout.visibility = View.GONE
        }
    }

    private fun renameItem(item: MediaItem, newName: String, newPath: String) {
        val list = listOf(item)
        // Under scoped storage, a write request is started and the new name and path are kept for
        // onActivityResult. Otherwise the view model renames at once and reports back through
        // playbackListener.
        if (StorageHelper.isScopedStorage()) {
            newItemName = newName
            newItemPath = newPath
            writeMedia(
                list,
                REQUEST_RENAME
            )
        } else {
            viewModelDelegate.renameMediaItem(item, newName, newPath, playbackListener)
        }
    }

    private fun deleteItem() {
        // The current item is wrapped in a one-item list. Under scoped storage this starts a
        // delete request that finishes in onActivityResult; otherwise the list goes to
        // updateMediaItems.
        currentItem()?.let { item ->
            item.let { list ->
                listOf(list).let {
                    if (StorageHelper.isScopedStorage()) {
                        deleteMedia(
                            it,
                            REQUEST_DELETE
                        )
                    } else {
                        viewModelDelegate.updateMediaItems(it)
                    }
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK continues. The request code picks the pending action, which applies to
        // whatever item is current when the result arrives.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        currentItem()?.let { item ->
            when (requestCode) {
                REQUEST_DELETE -> {
                    // The scoped-storage check is repeated here, so deleteMediaItems is called
                    // only under scoped storage.
                    if (StorageHelper.isScopedStorage()) {
                        listOf(item).let { list ->
                            viewModelDelegate.deleteMediaItems(list)
                        }
                    }
                }
                REQUEST_RENAME -> {
                    // Uses the name and path that renameItem stored before it started the
                    // REQUEST_RENAME request.
                    viewModelDelegate.renameMediaItem(item, newItemName, newItemPath, playbackListener)
                }
            }
        }
    }

    companion object {
        /**
         * Request codes that link onActivityResult back to deleteItem and renameItem.
         */
        private const val REQUEST_DELETE = 2
        private const val REQUEST_RENAME = 3

        /**
         * Each read creates a new fragment; nothing is cached.
         */
        val instance: CameraVideoDetailFragment
            get() = CameraVideoDetailFragment()
    }
}
