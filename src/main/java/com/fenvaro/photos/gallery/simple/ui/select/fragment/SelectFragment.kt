/*
 * Runs a media picker screen that hosts a child SelectListFragment for the media grid and adds an
 * album dropdown card, an optional type tab bar and a horizontal strip of the items picked so far.
 * onCreate reads the limits and media type from saved state and then from arguments, bindViews
 * builds the views from those values, and onViewCreated creates or finds the child fragment and
 * subscribes to the album list and the initial selection in the activity-scoped view model. From
 * then on, selection changes arrive as EventBus SelectionChangedEvent events. Each change updates
 * selectedItems, the strip adapter and the counter, and pushes a copy to countData. Confirming
 * either returns URIs, paths and MIME types as an activity result or hands them to the callback
 * proxy.
 */
package com.fenvaro.photos.gallery.simple.ui.select.fragment

import app.gallery.adapter.SelectedMediaAdapter
import albums.AlbumAdapter
import albums.DefaultAlbumAdapter
import anim.OvershootItemAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.CallbackProxyHolder
import com.airbnb.lottie.LottieAnimationView
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.GalleryIds
import com.fenvaro.photos.gallery.simple.GalleryLayouts
import com.fenvaro.photos.gallery.simple.GalleryStrings
import com.fenvaro.photos.gallery.simple.GalleryStyleables
import com.fenvaro.photos.gallery.simple.ext.addFragment
import com.fenvaro.photos.gallery.simple.ext.forEachFragment
import com.fenvaro.photos.gallery.simple.viewmodel.AlbumPreviewViewModel
import com.google.android.material.tabs.TabLayout
import events.MemoryUpdatedEvent
import events.RestoreRecentAlbumEvent
import events.SampleItemSelectedEvent
import events.SelectionChangedEvent
import java.util.Collections
import listener.SelectionListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import utils.EventBusHelper
import utils.WindowUtils

/**
 * The fragment is its own click listener for the back button, the album mask, the dropdown header
 * and the next button, all dispatched by view id in onClick.
 */
class SelectFragment : Fragment(), View.OnClickListener {
    private lateinit var upDownImg: ImageView
    private lateinit var upDownLayout: ViewGroup
    private lateinit var popupText: TextView
    private lateinit var multiLayout: ViewGroup
    private lateinit var multiTips: TextView
    private lateinit var multiNext: ImageView
    private lateinit var multiCount: TextView
    private lateinit var lottieAnimator: LottieAnimationView
    private lateinit var selectedAdapter: SelectedMediaAdapter
    private lateinit var selectedLayoutManager: LinearLayoutManager
    private lateinit var albumCard: ViewGroup
    private lateinit var albumCardMask: View
    private lateinit var albumAdapter: AlbumAdapter<*>
    private lateinit var selectListFragment: SelectListFragment

    /**
     * Album shown in the grid; it is null until one is restored, tapped, or taken from the head of
     * the album list by RestoreRecentAlbumEvent.
     */
    private var selectedAlbum: AlbumItem? = null
    /**
     * Extra bundle from the arguments, passed unchanged to the callback proxy when finishActivity
     * is false.
     */
    private var selectBundle: Bundle? = null
    private var fullScreen = false

    private var filterOutGif = false

    private var containCameraBtn = false
    private var containSample = false

    /**
     * Shared with the host activity: sampleData supplies the album list, and countData carries the
     * selected items across fragment recreation.
     */
    private val viewModel by activityViewModels<AlbumPreviewViewModel>()

    /**
     * Set to false on every frame of the card slide and back to true when the slide reaches its
     * end value; mask and header clicks are ignored while it is false.
     */
    private var albumCardReady = true
    /**
     * Media type codes used here: 1 image, 2 video, 4 all, following the tab mapping and the tip
     * messages. A value of 1 means mixed mode, which shows the tab bar.
     */
    private var mediaType = 1
    /**
     * Type the grid currently filters by; onCreate sets it and tab selection changes it.
     */
    private var selectMediaType = 1
    private var minSelectCount = 1
    /**
     * The value -1 means no upper limit (see updateMultiTips), and 1 means single selection, which
     * confirms as soon as one item is picked.
     */
    private var maxSelectCount = 9
    private var containVideo4K = true
    private var finishActivity = true

    /**
     * This same list instance is handed to SelectedMediaAdapter, so every change here must be
     * followed by the matching notify call on selectedAdapter.
     */
    private val selectedItems = mutableListOf<MediaItem>()
    /**
     * Lets the album observer collapse the card only for the first list it receives.
     */
    private var firstAlbumLoad = true

    private val albumClickListener = object : SelectionListener {
        override fun onItemClick(view: View, position: Int) {
            // The position comes from the album adapter. A null item leaves the current album and
            // the card state unchanged.
            val item = albumAdapter.getItem(position)
            if (item != null) {
                selectedAlbum = item
                // Reloads the grid for the new album before collapsing the card and renaming the
                // header.
                updateSelectListState()
                upDownImg.isSelected = false
                animateAlbumCard(false)

                context?.let {
                    popupText.text = item.getTitle(it)
                }
            }
        }
    }

    private val selectedClickListener = object : SelectionListener {
        override fun onItemClick(view: View, position: Int) {
            // Tapping an item in the strip removes it. The child grid is told first so its own
            // selection state stays in step with this list.
            if (position in selectedItems.indices) {
                val item = selectedItems[position]
                selectListFragment.deselectItem(item)
                selectedItems.removeAt(position)
                selectedAdapter.notifyItemRemoved(position)
                updateMultiSelectUi()
            }
        }
    }

    /**
     * Lets the user drag to reorder the strip. The value 12 is ItemTouchHelper.LEFT (4) plus RIGHT
     * (8), and swipes are disabled with 0.
     */
    private val itemTouchHelper =
        ItemTouchHelper(object : ItemTouchHelper.Callback() {

            private var fromPosition = 0
            private var toPosition = 0

            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                return makeMovementFlags(12, 0)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                viewHolder1: RecyclerView.ViewHolder
            ): Boolean {
                // ItemTouchHelper calls onMove each time the dragged holder passes a target.
                // Swapping the two positions in both lists keeps the strip order and the child's
                // order the same.
                fromPosition = viewHolder.bindingAdapterPosition
                toPosition = viewHolder1.bindingAdapterPosition
                if (fromPosition != toPosition) {
                    if (selectedItems.isNotEmpty()) {
                        Collections.swap(selectedItems, fromPosition, toPosition)
                        selectListFragment.swapItems(fromPosition, toPosition)
                    }
                    selectedAdapter.notifyItemMoved(fromPosition, toPosition)
                }
                // Returning true tells ItemTouchHelper the move was applied, so it keeps dragging
                // from the new position.
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, position: Int) {
            }
        })

    /**
     * Opens the card when op is true and closes it when op is false, running three 500 ms
     * animators in parallel. For a card 600 px tall, opening slides from -600 to 0, fades it in
     * from 0 to 1 and fades the mask from 0 to 0.9; closing runs each animator in reverse.
     */
    private fun animateAlbumCard(op: Boolean) {
        val y = albumCard.height.toFloat()
        val translateAnimation = ValueAnimator.ofFloat(
            if (op) -y else 0f,
            if (op) 0f else -y
        )
        translateAnimation.duration = 500L
        translateAnimation.addUpdateListener { value ->
            val translationY = value.animatedValue as Float
            albumCardReady = false
            albumCard.translationY = translationY
            // The card is at -y on the first frame of opening and the last frame of closing, so
            // visibility is switched on before it shows and off after it has fully left.
            if (translationY == -y) {
                if (op) {
                    albumCard.visibility = View.VISIBLE
                } else {
                    albumCard.visibility = View.GONE
                }
            }
            if ((op && translationY == 0f) || (!op && translationY == -y)) {
                albumCardReady = true
            }
        }

        val alphaAnimation = ValueAnimator.ofFloat(
            if (op) 0f else 1f,
            if (!op) 0f else 1f
        )
        alphaAnimation.duration = 500L
        alphaAnimation.addUpdateListener { value ->
            albumCard.alpha = value.animatedValue as Float
        }

        val alphaMaskAnimation = ValueAnimator.ofFloat(
            if (op) 0f else 0.9f,
            if (op) 0.9f else 0f
        )
        alphaMaskAnimation.duration = 500L
        alphaMaskAnimation.addUpdateListener { value ->
            val alpha = value.animatedValue as Float
            albumCardMask.alpha = alpha
            // Mask alpha is 0 on the first frame of opening and the last frame of closing, which
            // is where its visibility is toggled, the same way the card's is.
            if (alpha == 0f) {
                if (op) {
                    albumCardMask.visibility = View.VISIBLE
                } else {
                    albumCardMask.visibility = View.GONE
                }
            }
        }

        translateAnimation.start()
        alphaAnimation.start()
        alphaMaskAnimation.start()
    }

    /**
     * Enables the next button only when at least minSelectCount items are picked. With
     * minSelectCount 2, one item shows "1" with next disabled, and a second item enables it; an
     * empty list hides the counter.
     */
    private fun updateMultiSelectUi() {
        val selectCount = selectedItems.size
        if (selectCount > 0) {
            multiCount.text = selectCount.toString()
            multiCount.visibility = View.VISIBLE

            if (selectCount >= minSelectCount) {
                multiNext.isEnabled = true
                multiNext.isSelected = true
            } else {
                multiNext.isSelected = false
                multiNext.isEnabled = false
            }
        } else {
            multiNext.isSelected = false
            multiNext.isEnabled = false
            multiCount.visibility = View.GONE
        }
    }

    /**
     * Returns the tab order with the preferred type first. For example, 2 gives video, all, image.
     * Any other code gives an empty list, so no tabs are added.
     */
    private fun getPriorityTabs(priorityMediaType: Int) =
        when (priorityMediaType) {
            2 -> listOf(
                GalleryStrings.VIDEO_TAB,
                GalleryStrings.ALL_TAB,
                GalleryStrings.IMAGE_TAB
            )

            4 -> listOf(
                GalleryStrings.ALL_TAB,
                GalleryStrings.VIDEO_TAB,
                GalleryStrings.IMAGE_TAB
            )

            1 -> listOf(
                GalleryStrings.IMAGE_TAB,
                GalleryStrings.VIDEO_TAB,
                GalleryStrings.ALL_TAB
            )

            else -> listOf()
        }

    private fun updateMultiTips() {
        // A limit of -1 shows the no-limit tip. Otherwise the exact form is used when min equals
        // max and the range form when they differ; a mediaType other than 1, 2 or 4 leaves the tip
        // text untouched.
        if (maxSelectCount == -1) {
            multiTips.setText(GalleryStrings.NO_LIMIT_TIP)
        } else {
            when (mediaType) {
                1 -> if (minSelectCount == maxSelectCount) {
                    multiTips.text = getString(GalleryStrings.IMAGE_EXACT, minSelectCount)
                } else {
                    multiTips.text =
                        getString(GalleryStrings.IMAGE_RANGE, minSelectCount, maxSelectCount)
                }

                2 -> if (minSelectCount == maxSelectCount) {
                    multiTips.text = getString(GalleryStrings.VIDEO_EXACT, minSelectCount)
                } else {
                    multiTips.text =
                        getString(GalleryStrings.VIDEO_RANGE, minSelectCount, maxSelectCount)
                }

                4 -> if (minSelectCount == maxSelectCount) {
                    multiTips.text = getString(GalleryStrings.ALL_EXACT, minSelectCount)
                } else {
                    multiTips.text =
                        getString(GalleryStrings.ALL_RANGE, minSelectCount, maxSelectCount)
                }
            }
        }
    }

    /**
     * Depends on onCreate having already set mediaType, selectMediaType and the select counts, and
     * it runs inside onCreateView.
     */
    private fun bindViews(view: View) {
        view.findViewById<View>(GalleryIds.BACK).setOnClickListener(this)

        albumCard = view.findViewById(GalleryIds.ALBUM_CARD)
        albumCardMask = view.findViewById(GalleryIds.ALBUM_CARD_MASK)
        albumCardMask.setOnClickListener(this)

        upDownImg = view.findViewById(GalleryIds.UP_DOWN_IMG)
        upDownLayout = view.findViewById(GalleryIds.UP_DOWN_LAYOUT)
        upDownLayout.setOnClickListener(this)

        lottieAnimator = view.findViewById(GalleryIds.LOTTIE_ANIMATION)
        // lottieEnabled is held in the companion object, so once the user has dismissed the hint,
        // later instances in the same process hide it too.
        if (lottieEnabled) {
            lottieAnimator.playAnimation()
        } else {
            lottieAnimator.visibility = View.GONE
        }

        popupText = view.findViewById(GalleryIds.POPUP_TXT)

        multiNext = view.findViewById(GalleryIds.MULTI_NEXT)
        multiNext.setOnClickListener(this)
        multiNext.isEnabled = false

        // Tabs appear only in mixed mode. Each tab stores its GalleryStrings value as its tag, and
        // onTabSelected maps that tag back to a type code.
        if (mediaType == 1) {
            val tabLayout: TabLayout = view.findViewById(GalleryIds.TAB_LAYOUT)
            tabLayout.visibility = View.VISIBLE

            val tabTypes = getPriorityTabs(selectMediaType)
            val tabNames = tabTypes

            tabNames.forEach { name ->
                val tab = tabLayout.newTab()
                tab.setTag(name)
                tab.setText(name)
                tabLayout.addTab(tab)
            }

            // The listener is added after the tabs, so it reacts to the user changing tabs and not
            // to the first tab being selected on insertion.
            tabLayout.addOnTabSelectedListener(
                object : TabLayout.OnTabSelectedListener {
                    override fun onTabUnselected(tab: TabLayout.Tab?) {}

                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.let {
                            val pos = it.tag
                            selectMediaType = when (pos) {
                                GalleryStrings.VIDEO_TAB -> {
                                    2
                                }

                                GalleryStrings.ALL_TAB -> {
                                    4
                                }

                                else -> {
                                    1
                                }
                            }
                            // Reloads the grid with the new type, which can also change whether
                            // the camera button is shown.
                            updateSelectListState()
                        }
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {}
                }
            )
        }

        selectedAlbum?.let {
            popupText.text = it.getTitle(popupText.context)
        }

        multiLayout = view.findViewById(GalleryIds.MULTI_LAYOUT)

        // Single-select mode never reveals the strip area or the next button, because a pick
        // confirms at once.
        if (maxSelectCount != 1) {
            multiLayout.visibility = View.VISIBLE
            multiNext.visibility = View.VISIBLE
        }

        multiTips = view.findViewById(GalleryIds.MULTI_TIPS)
        multiCount = view.findViewById(GalleryIds.MULTI_COUNT)

        // album list
        val albumRecycler = view.findViewById<RecyclerView>(GalleryIds.ALBUM_RECYCLER)
        albumAdapter =
            DefaultAlbumAdapter(layoutInflater, albumClickListener)
        albumRecycler.adapter = albumAdapter
        albumRecycler.layoutManager = LinearLayoutManager(view.context)

        // selected list
        val selectedRecycler = view.findViewById<RecyclerView>(GalleryIds.PICKED_LIST)
        selectedLayoutManager = LinearLayoutManager(
            selectedRecycler.context,
            RecyclerView.HORIZONTAL,
            false
        )
        selectedRecycler.layoutManager = selectedLayoutManager
        // The adapter is given selectedItems itself rather than a copy; see the field comment.
        selectedAdapter = SelectedMediaAdapter(
            layoutInflater,
            selectedItems,
            selectedClickListener
        )
        selectedRecycler.adapter = selectedAdapter
        itemTouchHelper.attachToRecyclerView(selectedRecycler)

        val overShootInterpolator = OvershootInterpolator(1f)
        selectedRecycler.itemAnimator = OvershootItemAnimator(overShootInterpolator)

        // At this point selectedItems may still be empty, because the saved selection arrives
        // later through countData in onViewCreated.
        updateMultiTips()
        updateMultiSelectUi()
    }

    private fun pushSelectedItems() {
        // Posts a new list, so observers of countData do not see later changes to selectedItems.
        viewModel.countData.setValue(mutableListOf<MediaItem>().apply { addAll(selectedItems) })
    }

    /**
     * Builds parallel lists of URI, path and MIME type in selection order, so index i in each list
     * refers to the same item.
     */
    private fun confirmSelection() {
        val uris: MutableList<Uri> = mutableListOf()
        val paths: MutableList<String> = mutableListOf()
        val mimeTypes: MutableList<String> = mutableListOf()
        selectedItems.forEach {
            uris.add(it.uri)
            paths.add(it.path)
            mimeTypes.add(it.mimeType)
        }
        if (finishActivity) {
            val intent = Intent()
            // mutableListOf returns a java.util.ArrayList on the JVM, which is the type the Intent
            // array-list extras require.
            intent.putParcelableArrayListExtra("key-select-uris", uris as ArrayList<Uri>)
            intent.putStringArrayListExtra("key-select-paths", paths as ArrayList<String>)
            intent.putStringArrayListExtra("key-select-mime-types", mimeTypes as ArrayList<String>)

            // One URI goes in the intent data. With more than one, all go in a text/uri-list
            // ClipData: for three URIs, the first fills the constructor item and the loop adds
            // indices 1 and 2. An empty selection sets neither.
            if (uris.size == 1) {
                intent.data = uris[0]
            } else if (uris.size > 1) {
                val clipItem = ClipData.Item(uris[0])
                val clipData = ClipData(
                    ClipDescription(
                        "text/uri-list",
                        arrayOf(ClipDescription.MIMETYPE_TEXT_URILIST)
                    ), clipItem
                )
                val size = uris.size
                for (i in 1 until size) {
                    val uri = uris[i]
                    clipData.addItem(ClipData.Item(uri))
                }

                intent.clipData = clipData
            }
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.overridePendingTransition(0, 0)
            activity?.finish()
        } else {
            // When the activity is kept open, the lists go to the callback registered in
            // CallbackProxyHolder, if any, together with selectBundle.
            val current = CallbackProxyHolder.getProxy()
            if (current != null) {
                current.cGalleryCallback.onImagesSelected(
                    activity, uris as ArrayList<Uri>,
                    paths as ArrayList<String>,
                    mimeTypes as ArrayList<String>, selectBundle
                )
            }

            // In single-select mode the picked item is handed back to the grid and the list is
            // cleared, so the next pick starts from an empty selection.
            if (maxSelectCount == 1) {
                selectListFragment.selectMediaItem(selectedItems[0])
                selectedItems.clear()
            }
        }

    }

    /**
     * The event handles itself; subscribing here only makes sure handle runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSampleItemSelected(sdi: SampleItemSelectedEvent) {
        sdi.handle()
    }

    /**
     * The selected state of upDownImg records whether the card is open, so flipping it and
     * animating in the opposite direction keeps the two in step.
     */
    private fun toggleAlbumCard() {
        val op = upDownImg.isSelected
        animateAlbumCard(!op)
        upDownImg.isSelected = !op
    }

    /**
     * Reads back the values saved by onSaveInstanceState. onCreate calls this before reading
     * arguments, so any argument present replaces the restored value; Bundle getInt and getBoolean
     * give 0 or false for missing keys.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let { bundle ->
            val className = SelectFragment::class.java.simpleName

            selectMediaType = bundle.getInt("key-select-media-type")

            mediaType = bundle.getInt("${className}key-media-type")
            minSelectCount = bundle.getInt("${className}key-min-select-count")
            maxSelectCount = bundle.getInt("${className}key-max-select-count")
            finishActivity = bundle.getBoolean("${className}key-finish-activity")
            containVideo4K = bundle.getBoolean("${className}key-contain-video-4K")
            selectedAlbum = bundle.getParcelable("${className}key-album-item")

            containCameraBtn = bundle.getBoolean("${className}args-contain-camera-btn")

            filterOutGif = bundle.getBoolean("args-filter-out-gif")
        }
    }

    /**
     * Most keys are prefixed with the class simple name. Pushing the selection to the view model
     * lets the recreated fragment take it from countData in onViewCreated.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val className = SelectFragment::class.java.simpleName

        outState.putInt("key-select-media-type", selectMediaType)

        outState.putInt("${className}key-media-type", mediaType)
        outState.putInt("${className}key-min-select-count", minSelectCount)
        outState.putInt("${className}key-max-select-count", maxSelectCount)
        outState.putBoolean("${className}key-finish-activity", finishActivity)
        outState.putBoolean("${className}key-contain-video-4K", containVideo4K)
        outState.putParcelable("${className}key-album-item", selectedAlbum)

        outState.putBoolean("${className}args-contain-camera-btn", containCameraBtn)
        outState.putBoolean("${className}args-filter-out-gif", filterOutGif)

        pushSelectedItems()
    }

    /**
     * The camera cell is shown only when it is enabled and the type allows it. In mixed mode it is
     * shown only while the image tab is active, and it is never shown for type 4. For example,
     * with mediaType 1 and the video tab (2) active, it is hidden.
     */
    private fun updateSelectListState() {
        var isContainCamera = containCameraBtn
        if (isContainCamera) {
            when (mediaType) {
                1 -> {
                    isContainCamera = selectMediaType == 1
                }

                4 -> {
                    isContainCamera = false
                }
            }
        }
        selectListFragment.setAlbum(
            selectedAlbum,
            selectMediaType,
            isContainCamera
        )
    }

    /**
     * The media type argument is read as bits. Bit 1 set means mixed mode, and the other bits
     * choose the preferred tab. For example, 3 gives mediaType 1 and selectMediaType 2, 5 gives 1
     * and 4, 1 gives 1 and 1, and 2 or 4 keep the value for both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        restoreState(savedInstanceState)
        var select = mediaType
        arguments?.let {
            minSelectCount = it.getInt("args-min-select-count")
            maxSelectCount = it.getInt("args-max-select-count")

            select = it.getInt("args-media-type")
            containVideo4K = it.getBoolean("args-contain-video-4K")
            finishActivity = it.getBoolean("args-finish-activity")
            selectBundle = it.getBundle("args-select-bundle")
            fullScreen = it.getBoolean("key-full-screen")
            containCameraBtn = it.getBoolean("args-contain-camera-btn")

            containSample = it.getBoolean("args-contain-sample")

            filterOutGif = it.getBoolean("args-filter-out-gif")
        }
        mediaType = if ((select and 1) == 1) {
            1
        } else {
            select
        }
        // In mixed mode, clearing bit 1 with xor leaves the preferred type. A plain 1 stays 1 so
        // that the image tab leads.
        selectMediaType = if (mediaType == 1) {
            if (select > 1) {
                select xor 1
            } else {
                1
            }
        } else {
            select
        }
    }

    /**
     * Outside full-screen mode, both the root and the child container fit system windows so
     * content is inset from the system bars.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(GalleryLayouts.SELECT_FRAGMENT, container, false)
        bindViews(view)
        view.fitsSystemWindows = !fullScreen
        view.findViewById<ViewGroup>(GalleryIds.FRAGMENT_CONTAINER).fitsSystemWindows = !fullScreen
        return view
    }

    /**
     * The mask colour is read from the current theme attribute each time the fragment starts.
     */
    override fun onStart() {
        super.onStart()
        view?.let {
            albumCardMask.setBackgroundColor(
                WindowUtils.getAttrColor(
                    it.context,
                    GalleryStyleables.MASK_COLOR
                )
            )
        }

        EventBusHelper.register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registers here and also in onStart. The only unregistration is in onDestroyView.
        EventBusHelper.register(this@SelectFragment)

        // A fresh start creates the child grid from the arguments and current state. After
        // recreation, the fragment manager has already restored the child, so it is located
        // instead; either way selectListFragment is set before any listener can use it.
        if (savedInstanceState == null) {
            // select list
            selectListFragment = SelectListFragment.newInstance(arguments, maxSelectCount,
                containVideo4K,
                selectedAlbum,
                selectMediaType,
                containCameraBtn,
                containSample,
                filterOutGif
            )

            childFragmentManager.addFragment {
                replace(GalleryIds.FRAGMENT_CONTAINER, selectListFragment)
            }
        } else {
            childFragmentManager.forEachFragment {
                if (it is SelectListFragment) {
                    selectListFragment = it
                }
            }
        }

        // album list
        val albumData = viewModel.sampleData
        // Each album list replaces the adapter items. Only the first one collapses the card,
        // deferred with post.
        albumData.observe(viewLifecycleOwner) { albums ->
            albumAdapter.setItems(albums)
            if (firstAlbumLoad) {
                firstAlbumLoad = false
                albumCard.post {
                    albumCard.visibility = View.GONE
                }
            }
        }

        // Asks the view model to load data for mediaType, the same request that later
        // MemoryUpdatedEvent events repeat.
        this.onMemoryUpdatedEvent(null)

        // initial selection
        val countData = viewModel.countData
        // Takes only the first value: the observer removes itself, so later values posted by
        // pushSelectedItems do not overwrite the list being edited here.
        countData.observe(viewLifecycleOwner) { items ->
            selectedItems.clear()
            selectedItems.addAll(items)
            countData.removeObservers(viewLifecycleOwner)
            updateMultiSelectUi()
        }
    }

    /**
     * Action 0 adds the item, and any other action removes it. In single-select mode the added
     * item is confirmed at once instead of being inserted into the strip.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelectedChangedEvent(changedEvent: SelectionChangedEvent) {
        if (changedEvent.action == 0) {
            selectedItems.add(changedEvent.mediaItem)
            if (maxSelectCount == 1) {
                confirmSelection()
            } else {
                selectedAdapter.notifyItemInserted(selectedItems.size - 1)
            }
        } else {
            // The item is found by equality and the first match is removed; a missing item gives
            // -1, which the indices check skips.
            val index = selectedItems.indexOf(changedEvent.mediaItem)

            if (index in selectedItems.indices) {
                selectedItems.removeAt(index)
                selectedAdapter.notifyItemRemoved(index)
            }
        }

        // Scrolls the strip to its newest item, then refreshes the counter and shares a copy
        // through the view model.
        selectedLayoutManager.scrollToPosition(selectedItems.size - 1)
        updateMultiSelectUi()
        pushSelectedItems()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun restoreSelectAlbumToRecent(rsae: RestoreRecentAlbumEvent) {
        val title = albumAdapter.getItem(0)

        // restore select list
        if (title != null) {
            selectedAlbum = title
            updateSelectListState()
            context?.let {
                popupText.text = title.getTitle(it)
            }
        }
    }

    /**
     * Also called directly with null from onViewCreated; the event itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdatedEvent(mue: MemoryUpdatedEvent?) {
        viewModel.loadCount(mediaType)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.unregister(this@SelectFragment)
    }

    companion object {
        /**
         * Shared by every instance; the first header tap made while the hint is animating switches
         * it off for the rest of the process.
         */
        var lottieEnabled = true

        /**
         * Passes the bundle through unchanged as arguments; onCreate reads the "args-" keys from
         * it.
         */
        fun newInstance(bundle: Bundle?): SelectFragment {
            val fragment = SelectFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            GalleryIds.BACK -> {
                activity?.onBackPressed()
            }

            // A tap on the mask while the card is sliding is ignored; otherwise it closes the card
            // and clears the header state.
            GalleryIds.ALBUM_CARD_MASK -> {
                if (!albumCardReady) {
                    return
                }
                upDownImg.isSelected = false
                animateAlbumCard(false)
            }

            GalleryIds.UP_DOWN_LAYOUT -> {
                // The hint animation is stopped even when the card is mid-slide, so a tap during a
                // slide still dismisses the hint.
                if (lottieAnimator.isAnimating) {
                    lottieAnimator.cancelAnimation()
                    lottieAnimator.visibility = View.GONE
                    lottieEnabled = false
                }

                if (!albumCardReady) {
                    return
                }
                toggleAlbumCard()
            }

            GalleryIds.MULTI_NEXT -> {
                confirmSelection()
            }
        }
    }
}
