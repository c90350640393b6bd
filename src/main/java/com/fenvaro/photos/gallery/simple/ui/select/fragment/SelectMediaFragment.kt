/*
 * Runs a media picker screen that fills a fixed row of slots, one per video duration passed in the
 * arguments, with items picked in a child AlbumSelectFragment. onCreate parses the arguments and
 * builds the slots before onCreateView builds the views. onViewCreated then creates or recovers
 * the child list, which must happen before any click or event handler touches selectListFragment.
 * Picks and removals arrive as EventBus events and update the slot under the strip's selection.
 * The filled media are mirrored into the activity-scoped AlbumPreviewViewModel, which also
 * supplies the albums shown in a drop-down card. The next button returns the filled slots as the
 * activity result.
 */
package com.fenvaro.photos.gallery.simple.ui.select.fragment

import app.gallery.adapter.SelectionAdapter
import albums.AlbumAdapter
import albums.DefaultAlbumAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.GalleryIds
import com.fenvaro.photos.gallery.simple.GalleryLayouts
import com.fenvaro.photos.gallery.simple.GalleryStrings
import com.fenvaro.photos.gallery.simple.GalleryStyleables
import com.fenvaro.photos.gallery.simple.ext.addFragment
import com.fenvaro.photos.gallery.simple.ext.forEachFragment
import com.fenvaro.photos.gallery.simple.ext.setSupportsChangeAnimations
import com.fenvaro.photos.gallery.simple.viewmodel.AlbumPreviewViewModel
import com.google.android.material.tabs.TabLayout
import events.MemoryUpdatedEvent
import events.MinVideoDurationEvent
import events.RestoreSelectAlbumEvent
import events.SelectionChangedEvent
import utils.TimeFormatter
import listener.SelectionListener
import selection.SelectableItem
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import utils.EventBusHelper
import utils.WindowUtils

class SelectMediaFragment : Fragment(), View.OnClickListener {
    /**
     * False while the card's slide animation is running; the mask and drop-down clicks are ignored
     * until updateCardTranslation sets it back to true.
     */
    private var animationIdle = true
    private var selectedAlbum: AlbumItem? = null
    /**
     * Type tab chosen: 1 for all, 2 for image, 4 for video, as mapped in onTabSelected and
     * getMediaTypeOrder; it is passed to the child list and decides whether the camera button
     * shows.
     */
    private var priorityMediaType = 1
    /**
     * A value of 1 means the type tabs are shown; any other value is the argument as given.
     */
    private var mediaType = 1
    private var initialCount = 1
    /**
     * Number of filled slots the next button needs; it is replaced by the number of video
     * durations when any are given.
     */
    private var maxCount = 9
    private var containCameraButton = false
    private var containVideo4K = true
    private var firstAlbumLoad = true
    private var fullScreen = false
    /**
     * One duration per slot, read from the arguments; the first one becomes the child list's
     * initial minimum duration.
     */
    private var videoTimes = LongArray(0)
    /**
     * One entry per slot, with its position and duration; media is null while the slot is empty.
     * The same list is handed to SelectionAdapter in initViews.
     */
    private val selectedItems = ArrayList<SelectableItem>()
    private val viewModel: AlbumPreviewViewModel by activityViewModels()
    private lateinit var selectListFragment: AlbumSelectFragment

    private lateinit var upDownImage: ImageView
    private lateinit var upDownLayout: ViewGroup
    private lateinit var lottieAnimator: LottieAnimationView
    private lateinit var popupText: TextView

    private lateinit var multiNextView: ImageView
    private lateinit var multiTips: TextView

    private lateinit var selectedAdapter: SelectionAdapter
    private lateinit var selectedLayoutManager: LinearLayoutManager

    private lateinit var albumCard: ViewGroup
    private lateinit var albumCardMask: View
    private lateinit var albumAdapter: AlbumAdapter<*>
    /**
     * Choosing an album shows its contents in the child list, closes the card and puts its title
     * in the header; a null item is ignored.
     */
    private val albumClickListener = object : SelectionListener {
        override fun onItemClick(view: View, position: Int) {
            val track = albumAdapter.getItem(position)
            if (track != null) {
                selectedAlbum = track
                notifySelectListChanged()
                upDownImage.isSelected = false
                animateAlbumCard(false)
                context?.let {
                    popupText.text = track.getTitle(it)
                }
            }
        }
    }

    private val selectedItemListener = object : SelectionAdapter.SelectionCallback {
        override fun canSelect(position: Int): Boolean {
            // A strip position can be selected only if some slot carries that position.
            return selectedItems.any { it.position == position }
        }

        override fun onPositionSelected(position: Int) {
            // The selected slot's duration becomes the child list's minimum and is broadcast, so
            // picks can be filtered to fit that slot.
            selectedAdapter.getItem(position)?.let {
                selectListFragment.setMinVideoDuration(it.duration, true)
                EventBus.getDefault().post(MinVideoDurationEvent(it.duration))
            }
            selectedLayoutManager.scrollToPosition(position)
        }

        override fun onItemRemoved(position: Int, mediaItem: MediaItem) {
            // The child list is told first so its own marks clear; then only the first slot
            // holding the same id is emptied.
            selectListFragment.deselectItem(mediaItem)
            for (selected in selectedItems) {
                val media = selected.media
                if (media != null && mediaItem.id == media.id) {
                    selected.media = null
                    break
                }
            }
            refreshMultiNext()
        }
    }

    /**
     * Three 500 ms animators start together: slide between -height and 0, card alpha between 0 and
     * 1, and mask alpha between 0 and 0.9; true opens the card. For example, with a card 600 px
     * high, opening slides translationY from -600 to 0.
     */
    private fun animateAlbumCard(value: Boolean) {
        val maxTranslation = albumCard.height.toFloat()
        val animator = ValueAnimator.ofFloat(
            if (value) -maxTranslation else 0f,
            if (value) 0f else -maxTranslation
        )
        animator.duration = 500
        animator.addUpdateListener {
            updateCardTranslation(maxTranslation, value, it)
        }
        val animator2 = ValueAnimator.ofFloat(if (value) 0f else 1f, if (!value) 0f else 1f)
        animator2.duration = 500
        animator2.addUpdateListener {
            updateCardAlpha(it)
        }
        val animator3 = ValueAnimator.ofFloat(if (value) 0f else 0.9f, if (value) 0.9f else 0f)
        animator3.duration = 500
        animator3.addUpdateListener {
            updateMaskAlpha(value, it)
        }
        animator.start()
        animator2.start()
        animator3.start()
    }

    private fun updateCardAlpha(it: ValueAnimator) {
        val value = it.animatedValue as Float
        albumCard.alpha = value
    }

    private fun updateMaskAlpha(value: Boolean, it: ValueAnimator) {
        val alpha = it.animatedValue as Float
        albumCardMask.alpha = alpha
        // Alpha is 0 at the first frame of opening and the last frame of closing, so the mask
        // becomes visible before it fades in and is removed after it fades out.
        if (alpha == 0f) {
            albumCardMask.visibility = if (value) View.VISIBLE else View.GONE
        }
    }

    private fun updateCardTranslation(
        maxTranslation: Float,
        value: Boolean,
        it: ValueAnimator
    ) {
        val translationY = it.animatedValue as Float
        animationIdle = false
        albumCard.translationY = translationY
        // -maxTranslation is the start of opening and the end of closing, so the same check shows
        // the card before sliding in and hides it after sliding out.
        if (translationY == -maxTranslation) {
            albumCard.visibility = if (value) View.VISIBLE else View.GONE
        }
        // Idle again only when the target end of the current direction is reached.
        if ((value && translationY == 0f) || (!value && translationY == -maxTranslation)) {
            animationIdle = true
        }
    }

    /**
     * The button is enabled only when the filled count reaches maxCount; for example, with 3 slots
     * and 2 filled it stays disabled. With no slots the count stays 0, so it stays disabled.
     */
    private fun refreshMultiNext() {
        viewModel.updateSelectedItems(selectedItems.mapNotNull { it.media })
        val selectedSize = selectedItems.filter { it.media != null }.size
        val enabled = selectedSize > 0 && selectedSize >= maxCount
        multiNextView.isEnabled = enabled
        multiNextView.isSelected = enabled
    }

    /**
     * Puts the tab for the given priority first; an unknown priority gives no tabs.
     */
    private fun getMediaTypeOrder(priority: Int): List<Int> {
        return when (priority) {
            1 -> listOf(GalleryStrings.media_type_all, GalleryStrings.media_type_image, GalleryStrings.media_type_video)
            2 -> listOf(GalleryStrings.media_type_image, GalleryStrings.media_type_video, GalleryStrings.media_type_all)
            4 -> listOf(GalleryStrings.media_type_video, GalleryStrings.media_type_image, GalleryStrings.media_type_all)
            else -> listOf()
        }
    }

    private fun updateMultiTips() {
        multiTips.text = getString(GalleryStrings.select_multi_tips, maxCount)
    }

    private fun initViews(view: View) {
        view.findViewById<View>(GalleryIds.select_back).setOnClickListener(this)
        albumCard = view.findViewById(GalleryIds.select_album_card)
        albumCardMask = view.findViewById(GalleryIds.select_album_card_mask)
        albumCardMask.setOnClickListener(this)
        upDownImage = view.findViewById(GalleryIds.select_up_down)
        upDownLayout = view.findViewById(GalleryIds.select_up_down_layout)
        upDownLayout.setOnClickListener(this)
        lottieAnimator = view.findViewById(GalleryIds.select_lottie_animation)
        if (SelectLottieGuide.isLottieEnabled()) {
            lottieAnimator.playAnimation()
        } else {
            lottieAnimator.visibility = View.GONE
        }
        if (mediaType == 1) {
            val typeTabLayout = view.findViewById<TabLayout>(GalleryIds.select_tab_layout).apply {
                visibility = View.VISIBLE
            }
            val types = getMediaTypeOrder(priorityMediaType)
            types.forEach {
                val tab = typeTabLayout.newTab()
                // The tag holds the string resource id, which onTabSelected maps back to 2, 4 or
                // 1.
                tab.setTag(it)
                tab.setText(it)
                typeTabLayout.addTab(tab)
            }
            typeTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    // do nothing
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                    // do nothing
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab != null) {
                        priorityMediaType = when (tab.tag) {
                            GalleryStrings.media_type_image -> 2
                            GalleryStrings.media_type_video -> 4
                            else -> 1
                        }
                        notifySelectListChanged()
                    }
                }

            })
        }
        //Album
        popupText = view.findViewById(GalleryIds.select_popup_txt_single)
        // Only set when the view is rebuilt after an album was already chosen, which restores the
        // header title.
        selectedAlbum?.let {
            popupText.text = it.getTitle(popupText.context)
        }
        //Tips
        multiNextView = view.findViewById(GalleryIds.cgallery_select_multi_next)
        multiNextView.setOnClickListener(this)
        // Disabled until refreshMultiNext at the end of this method works out the real state.
        multiNextView.isEnabled = false
        multiTips = view.findViewById(GalleryIds.cgallery_select_multi_tips)
        //album RV
        view.findViewById<RecyclerView>(GalleryIds.album_recycler_view).apply {
            albumAdapter = DefaultAlbumAdapter(layoutInflater, albumClickListener)
            adapter = albumAdapter
            layoutManager = LinearLayoutManager(view.context)
        }
        //select RV
        view.findViewById<RecyclerView>(GalleryIds.cgallery_select_picked_list).apply {
            selectedLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            layoutManager = selectedLayoutManager
            setSupportsChangeAnimations(false)
            // The adapter works on selectedItems itself, so slot changes made here become visible
            // after the adapter is notified or select is called.
            selectedAdapter = SelectionAdapter(layoutInflater, selectedItems, selectedItemListener)
            adapter = selectedAdapter
        }
        updateMultiTips()
        refreshMultiNext()
    }

    /**
     * Only filled slots are included, in slot order, so the three lists line up index by index.
     * The single URI is also set as the intent data only when exactly one item is returned.
     */
    private fun returnSelectedResult() {
        val uris = ArrayList<Uri>()
        val paths = ArrayList<String>()
        val mimeTypes = ArrayList<String>()
        for (item in selectedItems) {
            item.media?.let {
                uris.add(it.uri)
                paths.add(it.path)
                mimeTypes.add(it.mimeType)
            }
        }
        val result = Intent().apply {
            putParcelableArrayListExtra("key-select-uris", uris)
            putStringArrayListExtra("key-select-paths", paths)
            putStringArrayListExtra("key-select-mime-types", mimeTypes)
            if (uris.size == 1) {
                this.data = uris[0]
            }
        }
        activity?.setResult(Activity.RESULT_OK, result)
        // Zero animations make the activity finish without a transition.
        activity?.overridePendingTransition(0, 0)
        activity?.finish()
    }

    private fun toggleAlbumCard() {
        // isSelected tracks whether the card is open: it animates toward the opposite state, then
        // flips the flag.
        animateAlbumCard(!upDownImage.isSelected)
        upDownImage.isSelected = !upDownImage.isSelected
    }

    private fun notifySelectListChanged() {
        // The camera button is offered only in the "all" type.
        val containCamera = containCameraButton && priorityMediaType == 1
        selectListFragment.setAlbum(selectedAlbum, priorityMediaType, containCamera)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            GalleryIds.select_back -> activity?.finish()
            GalleryIds.select_album_card_mask -> {
                // A tap during the slide is dropped so the two animations don't fight.
                if (!animationIdle) {
                    return
                }
                animateAlbumCard(false)
                upDownImage.isSelected = false
            }

            GalleryIds.select_up_down_layout -> {
                if (animationIdle) {
                    toggleAlbumCard()
                }
                // The first use of the drop-down stops the guide animation and turns it off for
                // good through SelectLottieGuide.
                if (lottieAnimator.isAnimating) {
                    lottieAnimator.cancelAnimation()
                    lottieAnimator.visibility = View.GONE
                    SelectLottieGuide.setLottieEnabled(false)
                }
            }

            GalleryIds.cgallery_select_multi_next -> returnSelectedResult()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            containVideo4K = it.getBoolean("args-contain-video-4K")
            fullScreen = it.getBoolean("key-full-screen")
            containCameraButton = it.getBoolean("args-contain-camera-btn")
            videoTimes = it.getLongArray("key-select-video-times") ?: longArrayOf()
            var type = it.getInt("args-media-type")
            // Bit 1 shows all types with tabs; the other bits give the tab shown first
            mediaType = if (type and 1 == 1) 1 else type
            if (mediaType == 1) {
                // For example, type 5 gives mediaType 1 and priority 5 xor 1 = 4, so the video tab
                // comes first. Type 2 gives mediaType 2 and priority 2, and type 1 gives priority
                // 1.
                type = if (type > 1) type xor 1 else 1
            }
            priorityMediaType = type
        }
        // One slot per duration, at position i, with a formatted duration label; the number of
        // slots also becomes maxCount.
        val count = videoTimes.size
        if (count != 0) {
            initialCount = count
            maxCount = count
            for (i in 0 until count) {
                val duration = videoTimes[i]
                selectedItems.add(i, SelectableItem(i, duration, TimeFormatter.formatDuration(duration)))
            }
            viewModel.updateSelectedItems(selectedItems.mapNotNull { it.media })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(GalleryLayouts.fragment_select_media, container, false)
        initViews(view)
        // In full-screen mode the layout is not inset for the system bars.
        view.fitsSystemWindows = !fullScreen
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Events stop here, since every handler reaches views or adapters bound to this view.
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedChangedEvent(event: SelectionChangedEvent) {
        val selectedPos = selectedAdapter.selectedPosition
        if (event.action != 0) {
            for ((index, item) in selectedItems.withIndex()) {
                val media = item.media
                if (media != null && event.mediaItem.id == media.id) {
                    item.media = null
                    selectedAdapter.select(index)
                    break
                }
            }
        } else {
            selectedAdapter.getItem(selectedPos)?.let { selected ->
                // 用选中项替换
                selected.media?.let { selectListFragment.deselectItem(it) }
                selected.media = event.mediaItem
                // The selection moves to the first empty slot. For example, with 3 slots, slot 0
                // filled and slot 1 just filled, pos is 2. When none is empty, the current slot is
                // only redrawn.
                val pos = selectedItems.indexOfFirst { it.media == null }
                if (pos >= 0) {
                    selectedAdapter.select(pos)
                } else {
                    selectedAdapter.notifyItemChanged(selectedPos)
                }
            }
        }
        refreshMultiNext()
    }

    override fun onStart() {
        super.onStart()
        view?.context?.let {
            // The mask colour comes from the current theme attribute on every start.
            val backgroundColor = WindowUtils.getAttrColor(it, GalleryStyleables.album_card_mask_color)
            albumCardMask.setBackgroundColor(backgroundColor)
        }
        EventBusHelper.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBusHelper.register(this)
        // A fresh child list is created only on first creation; after a restore the child fragment
        // manager already holds one, so it is looked up instead.
        if (savedInstanceState == null) {
            //album
            selectListFragment = AlbumSelectFragment.newInstance(
                maxCount,
                containVideo4K,
                selectedAlbum,
                priorityMediaType,
                containCameraButton
            )
            //时长
            if (videoTimes.isNotEmpty()) {
                selectListFragment.setMinVideoDuration(videoTimes[0], false)
            }
            childFragmentManager.addFragment {
                replace(GalleryIds.select_fragment_container, selectListFragment)
            }
        } else {
            childFragmentManager.forEachFragment {
                if (it is AlbumSelectFragment) {
                    selectListFragment = it
                }
            }
        }
        // Each album list from the ViewModel refills the card. The card is hidden once, on the
        // first delivery, with the change posted to the view's queue.
        viewModel.sampleData.observe(viewLifecycleOwner) {
            albumAdapter.setItems(it)
            if (firstAlbumLoad) {
                firstAlbumLoad = false
                albumCard.post { albumCard.visibility = View.GONE }
            }
        }
        // Starts the first count load by calling the event handler directly with no event.
        onMemoryUpdatedEvent(null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun restoreSelectAlbumToRecent(event: RestoreSelectAlbumEvent) {
        // Falls back to the first album in the adapter, if any, and refreshes the child list and
        // title.
        albumAdapter.getItem(0)?.let {
            selectedAlbum = it
            notifySelectListChanged()
            context?.let { context -> popupText.text = it.getTitle(context) }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdatedEvent(event: MemoryUpdatedEvent?) {
        // Reloads the counts for the current mediaType whenever an update event is posted.
        viewModel.loadCount(mediaType)
    }

    companion object {
        fun newInstance(bundle: Bundle?): SelectMediaFragment {
            // The bundle becomes the arguments that onCreate reads.
            return SelectMediaFragment().apply { arguments = bundle }
        }
    }
}
