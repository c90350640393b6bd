/*
 * Shows a grid of media items in a RecyclerView and handles multi-selection, opening the detail
 * screen and pinch-to-change column counts. The column count comes from settings, orientation and
 * saved state in onCreate, and item size, spacing, preloading and the adapter are derived from it
 * in onViewCreated, so onCreate must finish before the views are built. Selection lives in
 * selectedItems: clicks, long-press drags and EventBus SelectionChangedEvents change it, rebind
 * the affected rows, and copy it to the view model and SelectionRepository. Tapping an item stores
 * the list and position in SelectionRepository and starts SelectDetailActivity with a
 * shared-element transition. EventBus events then clear isDetailOpen and prepare the return
 * transition. The optional fast scroll bar and back-to-top button follow the scroll state and hide
 * after a delay through a shared main-thread handler.
 */
package com.fenvaro.photos.gallery.simple.ui.media

import adapters.BaseMediaAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityOptionsCompat
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import app.scroll.PreloadScrollListener
import com.bumptech.glide.util.FixedPreloadSizeProvider
import com.fenvaro.photos.gallery.data.GalleryMode
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.camera17.R
import com.fenvaro.photos.gallery.simple.data.SelectionRepository
import com.fenvaro.photos.gallery.simple.ext.isLandscape
import com.fenvaro.photos.gallery.simple.ext.setAdsShown
import com.fenvaro.photos.gallery.simple.ext.setSupportsChangeAnimations
import com.fenvaro.photos.gallery.simple.ui.PrefetchScrollListener
import com.fenvaro.photos.gallery.simple.ui.detail.SelectDetailActivity
import com.fenvaro.photos.gallery.simple.viewmodel.AlbumPreviewViewModel
import com.fenvaro.photos.gallery.simple.widget.FastScrollBar
import com.fenvaro.photos.gallery.simple.widget.ScaleRecyclerView
import common.isRtl
import events.ActivityReenterEvent
import events.ActivityResultEvent
import events.DetailClosedEvent
import events.EditorGoHomeEvent
import events.MemoryUpdatedEvent
import events.RefreshSharedElementEvent
import events.ScrollBarTouchEvent
import events.ScrollBarVisibilityEvent
import events.SelectionChangedEvent
import events.SelectionCountEvent
import events.SelectionModeEvent
import grid.GridColumns
import listener.MediaHolderListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import preview.PreviewDataManager
import selection.SelectTouchListener
import com.fenvaro.photos.gallery.simple.ui.media.SelectionCallback
import utils.DeviceTypeUtils
import utils.EventBusHelper
import settings.GallerySettings
import utils.SelectLimitNotifier
import utils.WindowUtils
import kotlin.math.abs

/**
 * Silences deprecation warnings for startActivityForResult and onActivityResult, which this class
 * uses for the detail screen.
 */
@Suppress("DEPRECATION")
abstract class BaseMediaFragment : Fragment() {
    /**
     * Current span count of the grid. It is set only in onCreate and updateColumnCount, and it
     * also sizes the preload window and view cache.
     */
    protected var columnCount = 4
        private set
    private var defaultColumnCount = 0
    /**
     * 1 for landscape and 0 otherwise, captured once in onCreate. It picks the saved-state key for
     * the column count and the GridColumns size table.
     */
    private var orientation = 0
    /**
     * Cell size from GridColumns.getItemSize. The adapter, the item decoration and the preloader's
     * fixed size provider all hold a copy, so updateColumnCount refreshes all three together.
     */
    private var itemSize = 0
    /**
     * Derived from itemSize. The scroll bar drag also compares its position jumps against twice
     * this value.
     */
    protected var itemSpacing = 0
        private set
    /**
     * Adapter position of the last opened item. onMapSharedElements uses it to find the shared
     * view, and prepareReenterTransition moves it to the item shown when the detail screen closes.
     */
    private var clickedPosition = 0

    /**
     * Anchors captured on ACTION_DOWN of the scroll bar: the raw touch Y, the last visible
     * position minus one row, and the first visible position.
     */
    private var mTouchStartY = 0f
    private var mSrollOffset = 0
    private var mFirstVisiblePosition = 0
    /**
     * Set by the RecyclerView scroll state. The delayed hide of the scroll bar runs only when
     * neither this nor touchingScrollBar is true.
     */
    private var scrolling = false
    private var touchingScrollBar = false
    /**
     * Stays -1 until the first ACTION_MOVE. While it is negative, a move only records its target
     * and does not scroll.
     */
    private var lastDragPosition = -1
    /**
     * Cached visibility of the back-to-top button, so repeated show or hide calls return early.
     */
    private var backTopVisible = false
    /**
     * True from saveSelectionData until a matching DetailClosedEvent or an EditorGoHomeEvent
     * arrives, and kept across recreation. While true, item clicks are ignored.
     */
    private var isDetailOpen = false
    /**
     * Recomputed from the column count by updateWideLayoutFlag and exposed to view holders through
     * isWideLayout.
     */
    private var wideLayout = false
    /**
     * Read from the "key-full-screen" argument. When true, the root view stops fitting system
     * windows.
     */
    private var fullScreen = false
    /**
     * Cached getScreenType() value. 1 enables the delayed reload in reloadContentDelayed.
     */
    private var screenType = -1

    protected lateinit var mLayoutInflater: LayoutInflater
    /**
     * backTopButton and scrollBarLayout are assigned only when hasScrollBar() returns true.
     * Touching them otherwise throws UninitializedPropertyAccessException.
     */
    protected lateinit var backTopButton: View
    protected lateinit var scrollBarLayout: FastScrollBar

    /**
     * Loaded in onAttach and handed to view holders through getPlaceholder.
     */
    private var placeholderDrawable: Drawable? = null
    protected lateinit var adapter: BaseMediaAdapter
    /**
     * One Glide request builder created in setupRecyclerView and shared by all holders through
     * getRequestBuilder.
     */
    private lateinit var requestBuilder: RequestBuilder<Drawable>
    /**
     * Replaced on every column change, because its preload size and item count are fixed when it
     * is constructed.
     */
    private lateinit var preloader: PreloadScrollListener

    private lateinit var gridItemDecoration: GridItemDecoration
    /**
     * Null until setupRecyclerView runs, hence the many null-safe calls with 0 fallbacks.
     */
    protected var layoutManager: MediaLayoutManager? = null
        private set
    protected var recyclerView: ScaleRecyclerView? = null
        private set
    private lateinit var noPhotosLayout: RelativeLayout
    /**
     * Created only when isSelectionEnabled() is true. onItemLongClick touches it only under the
     * same check.
     */
    private lateinit var selectTouchListener: SelectTouchListener

    /**
     * Ordered by selection time. indexOfSelected reports an item's index in this list, and
     * contains and remove rely on MediaItem equality.
     */
    protected val selectedItems = mutableListOf<MediaItem>()
    /**
     * Main-thread handler for the delayed scroll bar hide and for clearSelectionAndRefresh. Its
     * removeCallbacksAndMessages(null) calls drop every pending runnable, including a queued
     * clear.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * View model scoped to this fragment. It holds a copy of the selection that survives
     * configuration changes.
     */
    protected val viewModel by viewModels<AlbumPreviewViewModel>()

    /**
     * Callback for SelectTouchListener drag selection. Only rows whose adapter item is a MediaItem
     * can be selected, and each drag step goes through onDragSelect.
     */
    private val selectionListener = object : SelectionCallback {
        override fun isSelected(position: Int): Boolean {
            return isItemSelected(position)
        }

        override fun isSelectable(position: Int): Boolean {
            return adapter.getItem(position) is MediaItem
        }

        override fun setSelected(position: Int, selected: Boolean) {
            onDragSelect(position, selected)
        }
    }

    /**
     * Runs after the async differ commits a new list. While the detail screen is open, it re-saves
     * the list to SelectionRepository so the detail screen sees the current items.
     */
    protected val diffListener = AsyncListDiffer.ListListener<Any> { _, _ ->
        if (isDetailOpen()) {
            saveSelectionData(null)
        }
    }

    /**
     * Bridge from view holders to the fragment: click routing, selection queries and shared
     * rendering resources.
     */
    protected val itemEventListener = object : MediaHolderListener {
        override fun onItemClick(view: View, position: Int) {
            // While the detail screen is open, clicks do nothing. In selection mode a click
            // toggles the item, otherwise it records the position and calls the onItemClicked
            // hook.
            if (!isDetailOpen()) {
                if (isSelectMode()) toggleItemSelection(position) else {
                    clickedPosition = position
                    onItemClicked(view, position)
                }
            }
        }

        override fun isSelected(position: Int): Boolean {
            return isItemSelected(position)
        }

        // A long press enters selection mode: it posts the mode event, selects the pressed item,
        // enables the back callback and rebinds all rows. In both cases it then starts drag
        // selection from this position.
        override fun onItemLongClick(view: View, position: Int) {
            if (!canHandleTouch()) {
                return
            }
            // isSelectionFull also shows the limit toast when it returns true, so a long press on
            // a full selection shows the toast and starts nothing.
            if (isSelectionEnabled() && !isSelectionFull()) {
                if (!isSelectMode()) {
                    postSelectionModeEvent(true)
                    toggleItemSelection(position)
                    backPressedCallback.isEnabled = true
                    adapter.refresh()
                }
                selectTouchListener.setActive(true, position)
            }
        }

        override fun getPlaceholder(): Drawable? {
            return placeholderDrawable
        }

        override fun getMaxSelectCount(): Int {
            return this@BaseMediaFragment.getMaxSelectCount()
        }

        override fun isSelectMode(): Boolean {
            return this@BaseMediaFragment.isSelectMode()
        }

        // Unlike onItemClick, this skips the isDetailOpen and selection-mode checks and goes
        // straight to onItemTap.
        override fun onOpenDetail(view: View, position: Int) {
            clickedPosition = position
            onItemTap(view, position)
        }

        override fun indexOfSelected(mediaItem: MediaItem): Int {
            return selectedItems.indexOf(mediaItem)
        }

        override fun getRequestBuilder(): RequestBuilder<Drawable> {
            return requestBuilder
        }

        override fun isWideLayout(): Boolean {
            return wideLayout
        }

        override fun isGestureSelectSupported(): Boolean {
            return supportsGestureSelect()
        }

        override fun getSpanCount(): Int {
            // Returns 0 before setupRecyclerView has created the layout manager.
            return layoutManager?.spanCount ?: 0
        }
    }

    /**
     * Installed as the activity's exit shared-element callback, and installed again on reenter and
     * on RefreshSharedElementEvent.
     */
    private val sharedElementCallback = object : SharedElementCallback() {
        override fun onCaptureSharedElementSnapshot(
            sharedElement: View?,
            viewToGlobalMatrix: Matrix?,
            screenBounds: RectF?
        ): Parcelable {
            // Forces full opacity before the snapshot, so the transition captures the image even
            // if the holder had dimmed it.
            sharedElement?.alpha = 1f
            return super.onCaptureSharedElementSnapshot(
                sharedElement,
                viewToGlobalMatrix,
                screenBounds
            )
        }

        // Replaces the mapping with the image view of the item at clickedPosition, found by its
        // mediaId tag. If the detail screen moved to another item, the return animation then
        // targets that item's cell. If no view carries the tag, the default mapping stays.
        override fun onMapSharedElements(
            names: MutableList<String>,
            sharedElements: MutableMap<String, View>
        ) {
            val item = adapter.getItem(clickedPosition)
            if (item is MediaItem) {
                val itemView = recyclerView?.findViewWithTag<View>(item.mediaId)
                if (itemView != null) {
                    val view = itemView.findViewById<View>(R.id.iv_image)
                    view.apply {
                        if (transitionName != null) {
                            names.clear()
                            names.add(transitionName)
                            sharedElements.clear()
                            sharedElements[transitionName] = this
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts disabled and is enabled when selection mode begins, by a long press or by restored
     * state. Handling back clears the selection and disables the callback again, so the next back
     * press reaches the activity.
     */
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            if (isSelectMode()) {
                clearSelectionAndRefresh()
                isEnabled = false
            }
        }
    }

    protected abstract fun getLayoutId(): Int

    open fun supportsGestureSelect(): Boolean = false

    /**
     * Default -1. A value of 1 makes onViewCreated feed the adapter from PreviewDataManager and
     * enables reloadContentDelayed.
     */
    open fun getScreenType(): Int = -1

    /**
     * When false, setupScrollBar and initBackTopButton never run.
     */
    open fun hasScrollBar(): Boolean = false

    open fun hasFastScrollBar(): Boolean = false

    open fun onColumnChanged(columnCount: Int) {

    }

    abstract fun reloadContent()

    open fun onViewReady(view: View) {

    }

    open fun isDetailOpen(): Boolean {
        return isDetailOpen
    }

    open fun isBackPressEnabled(): Boolean {
        return true
    }

    open fun onRestoreState(savedInstanceState: Bundle) {

    }

    open fun canHandleTouch(): Boolean {
        return true
    }

    abstract fun initViews()

    /**
     * -1 means no limit. A value of 1 also stops onItemTap from publishing the current selection.
     */
    open fun getMaxSelectCount(): Int = -1

    open fun isSelectionEnabled(): Boolean {
        return true
    }

    /**
     * False for a null item or one that is not a MediaItem.
     */
    private fun isItemSelected(position: Int): Boolean {
        return adapter.getItem(position)?.let { item ->
            item is MediaItem && selectedItems.contains(item)
        } == true
    }

    fun getSelectedCount(): Int {
        return selectedItems.size
    }

    /**
     * Example: with max 9 and 9 items selected it returns true and shows the limit toast. With max
     * -1 it is always false. Every true result shows the toast again.
     */
    private fun isSelectionFull(): Boolean {
        val max = getMaxSelectCount()
        val selected = selectedItems.size

        return (max != -1 && selected >= max).also { if (it) showSelectionFullToast() }
    }

    open fun isSelectMode(): Boolean {
        return false
    }

    open fun onSelectionCleared() {

    }

    /**
     * Compares against every adapter item, including any that are not MediaItem.
     */
    open fun isAllSelected(): Boolean {
        return selectedItems.size == adapter.getItems().size
    }

    /**
     * Posts the count event only when shouldNotifySelection() allows it, but always pushes a copy
     * of the selection to the view model.
     */
    open fun notifySelectionChanged() {
        if (shouldNotifySelection()) {
            EventBus.getDefault().post(SelectionCountEvent(selectedItems.size, isAllSelected()))
        }
        saveSelectedItems();
    }

    open fun postSelectionModeEvent(selectMode: Boolean) {
        if (shouldNotifySelection()) EventBus.getDefault().post(SelectionModeEvent(selectMode))
    }

    /**
     * Publishes the full adapter list, cast to List<MediaItem>, to the selection-mode or normal
     * repository slot that the detail screen reads, and marks the detail screen as open.
     */
    open fun saveSelectionData(item: MediaItem?) {
        val items = adapter.getItems() as List<MediaItem>
        if (isSelectMode())
            SelectionRepository.selectedItemsData().value = items
        else SelectionRepository.itemsData().value = items
        isDetailOpen = true
    }

    /**
     * Uses the same mode split as saveSelectionData, so the list and the position land in matching
     * slots.
     */
    open fun saveItemPosition(position: Int) {
        if (isSelectMode()) SelectionRepository.selectedPositionData().value = position
        else SelectionRepository.positionData().value = position
    }

    /**
     * Rebuilds the selection in adapter order from MediaItem rows only. It does not check
     * getMaxSelectCount and posts no per-item SelectionChangedEvent.
     */
    fun selectAll() {
        selectedItems.clear()
        for (i in 0 until adapter.getItemCount()) {
            val item = adapter.getItem(i)
            if (item is MediaItem) {
                selectedItems.add(item)
            }
        }
        notifySelectionChanged()
        onSelectAll()
        adapter.refresh()
    }

    open fun onSelectAll() {

    }

    /**
     * Runs at once and calls the onSelectionCleared hook. clearSelectionAndRefresh also leaves
     * selection mode.
     */
    fun clearSelection() {
        selectedItems.clear()
        notifySelectionChanged()
        onSelectionCleared()
        adapter.refresh()
    }

    /**
     * Posted to the main handler, so it runs after the current event. It also posts the mode-off
     * event, disables the back callback and calls onClearSelection.
     */
    fun clearSelectionAndRefresh() {
        mainHandler.post {
            postSelectionModeEvent(false)
            selectedItems.clear()
            notifySelectionChanged()
            onClearSelection()
            backPressedCallback.isEnabled = false
            adapter.refresh()
        }
    }

    open fun onClearSelection() {

    }

    /**
     * Sends a new list rather than selectedItems itself, so later changes to the selection do not
     * alter the value observers already received.
     */
    private fun saveSelectedItems() {
        val list = ArrayList<MediaItem>()
        list.addAll(selectedItems)
        viewModel.selectedData.value = list
    }

    open fun onItemClicked(view: View, position: Int) {

    }

    /**
     * Publishes the selection when needed, saves the list and position for the detail screen, and
     * starts it with the tapped view as the shared element. Non-media rows and a detached fragment
     * do nothing.
     */
    open fun onItemTap(view: View, position: Int) {
        val fromFragmentName = javaClass.kotlin.simpleName
        activity?.let {
            val item = adapter.getItem(position)
            if (item is MediaItem) {
                if (isSelectMode() && getMaxSelectCount() != 1) {
                    SelectionRepository.selectedData().value = selectedItems
                }
                val intent = Intent(it, SelectDetailActivity::class.java)
                saveSelectionData(item)
                saveItemPosition(position)
                // When arguments exist, the extra keys are written into the fragment's own
                // arguments bundle before it is copied into the intent.
                val bundle = arguments ?: Bundle()
                bundle.putParcelable("args-items", item)
                bundle.putString("args-from-fragment", fromFragmentName)
                bundle.putInt("args-max-select-count", getMaxSelectCount())
                intent.putExtras(bundle)

                // The shared-element name is the mediaId string. The holder's image view must
                // carry the same transitionName for the animation to match.
                val optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    it,
                    Pair.create(view, item.mediaId.toString())
                )
                // Request code 1. The result handler only sets the ads flag.
                startActivityForResult(intent, 1, optionsCompat.toBundle())
            }
        }
    }

    /**
     * Removes the item and updates the view model copy only, posting no selection event. When
     * shouldRefreshAllSelected() is true, it rebinds the removed item and every remaining selected
     * one. Otherwise it rebinds the visible range, for example positions 12 to 35, which is 24
     * rows.
     */
    fun deselectItem(mediaItem: MediaItem) {
        if (selectedItems.contains(mediaItem)) {
            selectedItems.remove(mediaItem)
            saveSelectedItems()
            if (shouldRefreshAllSelected()) {
                adapter.notifyItemChanged(adapter.indexOfItem(mediaItem))
                for (item in selectedItems) {
                    adapter.notifyItemChanged(adapter.indexOfItem(item))
                }
            } else {
                val first = layoutManager?.findFirstVisibleItemPosition() ?: 0
                val last = layoutManager?.findLastVisibleItemPosition() ?: 0
                adapter.notifyItemRangeChanged(first, last - first + 1)
            }

        }
    }

    /**
     * Far down the list, it first jumps close to the top so the smooth scroll stays short.
     * Example: 4 columns, first visible item beyond position 40, and a 2000 px screen scrolled
     * past 4000 px. Item 0 is placed 4000 px above the viewport, then the list smooth-scrolls to
     * it.
     */
    fun scrollToTop() {
        val context = context
        val height = context?.resources?.displayMetrics?.heightPixels ?: 0
        val firstVisiblePosition = layoutManager?.findFirstCompletelyVisibleItemPosition() ?: 0
        if (firstVisiblePosition > (layoutManager?.spanCount ?: 0) * 10) {
            val offset = recyclerView?.computeVerticalScrollOffset() ?: 0
            if (offset > height * 2) {
                layoutManager?.scrollToPositionWithOffset(0, -(height * 2))
            }
        }
        recyclerView?.smoothScrollToPosition(0)
    }

    /**
     * Ties the back callback to this fragment's lifecycle so it is removed automatically when the
     * fragment is destroyed.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (activity != null && isBackPressEnabled()) {
            requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
        }
        placeholderDrawable = ContextCompat.getDrawable(context, R.drawable.media_placeholder)
        defaultColumnCount = getDefaultColumnCount()
        parentFragment
    }

    /**
     * Works out the column count before any view exists. Start from the default, converted for
     * landscape. A count saved in the other orientation overrides it after conversion, while a
     * missing key reads as 0 and is ignored. Then derive the item size and spacing. reloadContent
     * runs at the end, before the recycler view and adapter exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        orientation =
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 1 else 0
        columnCount = getDefaultColumnCount()
        if (orientation == 1) {
            columnCount = GridColumns.toLandscapeColumns(columnCount)
        }
        var column = columnCount

        if (savedInstanceState != null) {
            // Keys carry the class simple name, so each subclass reads only its own entries.
            val portraitColumn = savedInstanceState.getInt(javaClass.simpleName + "key-column-portrait")
            if (portraitColumn != 0 && resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
                column = GridColumns.toLandscapeColumns(portraitColumn)
            val landscapeColumn = savedInstanceState.getInt(javaClass.simpleName + "key-column-land")
            if (landscapeColumn != 0 && resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                column = GridColumns.toPortraitColumns(landscapeColumn)
        }

        columnCount = column
        itemSize = GridColumns.getItemSize(columnCount, orientation)
        itemSpacing = GridColumns.getItemSpacing(itemSize, orientation)

        restoreState(savedInstanceState)
        screenType = getScreenType()
        arguments?.let {
            fullScreen = it.getBoolean("key-full-screen", false)
        }

        reloadContent()
    }

    /**
     * Re-enables back handling if selection mode was active and restores the detail-open flag
     * before the subclass restores its own state.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            val simpleName = javaClass.simpleName
            if (savedInstanceState.getBoolean(simpleName + "key-select-mode", false)) {
                backPressedCallback.isEnabled = true
            }
            isDetailOpen = savedInstanceState.getBoolean(simpleName + "key-in-detail")
            onRestoreState(savedInstanceState)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mLayoutInflater = inflater
        return inflater.inflate(getLayoutId(), container, false)
    }

    /**
     * Lets other fragments on the bus reinstall their exit shared-element callback on the activity
     * after this one is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().post(RefreshSharedElementEvent())
    }

    /**
     * Unregistering here pairs with the register call in onViewCreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.unregister(this)
        releaseResources()
    }

    abstract fun releaseResources()

    /**
     * Only reacts when the closed detail screen was opened from this class and not from the
     * editor. Glide requests are resumed in case a scroll bar drag paused them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDetailActivityFinishEvent(event: DetailClosedEvent) {
        if (event.fromFragment == javaClass.kotlin.simpleName && !event.isFromEditor) {
            isDetailOpen = false
            Glide.with(this).resumeRequestsRecursive()
        }
    }

    /**
     * Handles only returns aimed at this class. The event item must be a MediaItem, because it is
     * cast directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActivityReenterEvent(event: ActivityReenterEvent) {
        if (event.fromFragment == javaClass.kotlin.simpleName) {
            prepareReenterTransition(event.item as MediaItem)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActivityResultEvent(event: ActivityResultEvent) {
        throw NullPointerException()
    }

    /**
     * Clears the detail-open flag without checking which fragment started the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEditorGo2Home(event: EditorGoHomeEvent) {
        isDetailOpen = false
        Glide.with(this).resumeRequestsRecursive()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMemoryUpdatedEvent(event: MemoryUpdatedEvent) {
        reloadContent();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshSharedElementCallback(event: RefreshSharedElementEvent) {
        activity?.setExitSharedElementCallback(sharedElementCallback)
    }

    /**
     * Applies selection changes made in the detail screen, and only while this fragment is not
     * resumed and in selection mode. Events it posts itself while resumed are therefore ignored.
     * Action 0 adds, any other action removes, and an add does not check for duplicates.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onSelectedChangedEvent(event: SelectionChangedEvent) {
        if (!isResumed && isSelectMode()) {
            if (event.action == 0) {
                selectedItems.add(event.mediaItem)
            } else {
                val indexOf = selectedItems.indexOf(event.mediaItem)
                if (indexOf in 0 until selectedItems.size) {
                    selectedItems.removeAt(indexOf)
                }
            }
            val indexOfItem = adapter.indexOfItem(event.mediaItem)
            // Rebinds the row and republishes the count only when the item is in the adapter. The
            // list change above happens either way.
            if (indexOfItem in 0 until adapter.getItemCount()) {
                adapter.notifyItemChanged(indexOfItem)
                notifySelectionChanged()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setAdsShown(true)
    }

    /**
     * Republishes the count on return, so changes applied by onSelectedChangedEvent while paused
     * reach the host.
     */
    override fun onResume() {
        super.onResume()
        if (isSelectMode()) notifySelectionChanged();
    }

    /**
     * Saves the column count under the current orientation's key, so onCreate can convert it when
     * the fragment is recreated in the other orientation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(javaClass.simpleName + "key-select-mode", isSelectMode())
        if (isSelectMode()) saveSelectedItems()
        if (orientation == 1) outState.putInt(javaClass.simpleName + "key-column-land", columnCount)
        else outState.putInt(javaClass.simpleName + "key-column-portrait", columnCount)
        outState.putBoolean(javaClass.simpleName + "key-in-detail",isDetailOpen)
    }

    /**
     * Order matters. The recycler view and adapter must exist before the scroll bar attaches to
     * them, before the subclass hooks run and before the observers below push data into the
     * adapter.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.fitsSystemWindows = !fullScreen
        EventBusHelper.register(this)
        setupRecyclerView(view)
        if (hasScrollBar()) {
            setupScrollBar(view)
            initBackTopButton(view)
        }
        noPhotosLayout = view.findViewById(R.id.cgallery_no_photos_layout)
        onViewReady(view)
        initViews()
        activity?.setExitSharedElementCallback(sharedElementCallback)
        if (getScreenType() == 1) {
            val manager = PreviewDataManager.getInstance()
            manager.load(view.context)
            val data = manager.getData()
            // Only the preview screen type takes its items from PreviewDataManager, and it rebinds
            // all rows on each emission.
            data.observe(viewLifecycleOwner) {
                adapter.setItems(it)
                adapter.refresh()
            }
        }
        // Restores the selection from the view model once: the first value replaces selectedItems,
        // then every observer is removed, so later view model updates do not feed back.
        if (isSelectMode()) {
            val liveData = viewModel.selectedData
            liveData.observe(viewLifecycleOwner) { items ->
                selectedItems.clear()
                selectedItems.addAll(items)
                SelectionRepository.selectedData().value = selectedItems
                notifySelectionChanged()
                onLiveDataUpdated()
                liveData.removeObservers(viewLifecycleOwner)
            }
        }
    }

    open fun onLiveDataUpdated() {

    }

    /**
     * Only screen type 1 reloads, one second later, and only while the view exists.
     */
    open fun reloadContentDelayed(count: Int) {
        if (screenType == 1) {
            view?.postDelayed({ reloadContent() }, 1000L)
        }
    }

    private fun initBackTopButton(view: View) {
        backTopButton = view.findViewById(R.id.back_top)
        backTopButton.setOnClickListener {
            scrollToTop()
        }
    }

    /**
     * With 4 columns, both the Glide preload window and the view cache cover 40 items, which is
     * ten rows.
     */
    private fun setupRecyclerView(view: View) {
        requestBuilder = Glide.with(this).asDrawable()
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView?.setSupportsChangeAnimations(false)
        layoutManager = MediaLayoutManager(view.context, columnCount)
        recyclerView?.layoutManager = layoutManager

        adapter = createAdapter()
        recyclerView?.adapter = adapter
        // The span lookup comes from the adapter, so the layout manager and adapter must both be
        // in place first. layoutManager was assigned just above.
        layoutManager?.spanSizeLookup = adapter.getSpanSizeLookup(layoutManager!!)

        adapter.setItemSize(itemSize)
        gridItemDecoration = GridItemDecoration(WindowUtils.getDimen(view.context, R.dimen.media_item_spacing))
        gridItemDecoration.setSize(itemSize)
        recyclerView?.addItemDecoration(gridItemDecoration)

        preloader = PreloadScrollListener(
            Glide.with(this),
            adapter,
            FixedPreloadSizeProvider<Any>(itemSize, itemSize),
            columnCount * 10
        )
        recyclerView?.addOnScrollListener(preloader)
        recyclerView?.setItemViewCacheSize(columnCount * 10)

        recyclerView?.setOnScaleListener(createScaleListener())
        val prefetchScrollListener = PrefetchScrollListener(view.context, adapter, columnCount * 10, lifecycleScope)
        adapter.setPrefetchListener(prefetchScrollListener)
        recyclerView?.addOnScrollListener(prefetchScrollListener)

        updateWideLayoutFlag(columnCount)

        // Drag selection is wired only when selection is enabled, matching the lateinit
        // selectTouchListener.
        if (isSelectionEnabled()) {
            selectTouchListener = SelectTouchListener.create(requireContext(), selectionListener, null)
            recyclerView?.addOnItemTouchListener(selectTouchListener)
        }
    }

    /**
     * A pinch out adds columns and a pinch in removes them. In preset mode the counts come from
     * GridColumns' list for the current orientation, otherwise they move by one. updateColumnCount
     * rejects invalid or unchanged values.
     */
    open fun createScaleListener(): ScaleRecyclerView.OnScaleListener {
        return object : ScaleRecyclerView.OnScaleListener {
            override fun onZoomOut() {
                if (GalleryMode.isPresetColumns()) {
                    updateColumnCount(
                        GridColumns.nextColumnCount(
                            layoutManager?.spanCount ?: 0, if (context != null) {
                                isLandscape(requireContext())
                            } else false
                        )
                    )
                } else updateColumnCount((layoutManager?.spanCount ?: 0) + 1)
            }

            override fun onZoomIn() {

                if (GalleryMode.isPresetColumns()) {
                    updateColumnCount(
                        GridColumns.previousColumnCount(
                            layoutManager?.spanCount ?: 0, if (context != null) {
                                isLandscape(requireContext())
                            } else false
                        )
                    )
                } else updateColumnCount((layoutManager?.spanCount ?: 0) - 1)
            }
        }
    }

    abstract fun createAdapter(): BaseMediaAdapter

    open fun onRecyclerScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

    }

    /**
     * Links the scroll bar to the list. It shows while dragging, hides one second after scrolling
     * and touching stop, and its own touch drag jumps the list in proportion to the finger's
     * travel.
     */
    private fun setupScrollBar(view: View) {
        scrollBarLayout = view.findViewById(R.id.scrollbar_lay)
        scrollBarLayout.reset()
        recyclerView?.let { scrollBarLayout.attach(it) }
        if (hasFastScrollBar()) {
            scrollBarLayout.setFastScroll()
        }

        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // Queues the hide only when the bar is not being touched. The runnable checks
                    // both flags again, so a scroll that resumes within the second keeps the bar
                    // visible.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        scrolling = false
                        if (!touchingScrollBar) {
                            mainHandler.removeCallbacksAndMessages(null)
                            mainHandler.postDelayed({
                                if (!touchingScrollBar && !scrolling) hideScrollBarAnimated()
                            }, 1000L)
                        }
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager)
                            if (layoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                                showBackTopButton()
                            } else hideBackTopButton()
                    }

                    // Shows the bar only when the list can actually scroll, meaning the first or
                    // last item is not fully visible.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        scrolling = true
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val lastCompletelyVisibleItemPosition =
                                layoutManager.findLastCompletelyVisibleItemPosition()
                            val firstCompletelyVisibleItemPosition =
                                layoutManager.findFirstCompletelyVisibleItemPosition()
                            // Only reveal the scrollbar when the content does not fit on one screen.
                            if (lastCompletelyVisibleItemPosition < adapter.getItemCount() - 1 || firstCompletelyVisibleItemPosition > 0) {
                                if (scrollBarLayout.visibility != View.VISIBLE) {
                                    scrollBarLayout.visibility = View.VISIBLE
                                }
                                scrollBarLayout.translationX = 0F
                            }
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                onRecyclerScrolled(recyclerView, dx, dy)
                scrollBarLayout.show()
            }
        }
        recyclerView?.addOnScrollListener(scrollListener)
        // Recomputes the scroll bar offsets only when the bar's bottom edge moves, for example
        // after a resize.
        scrollBarLayout.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            onScrollBarLayoutChange(bottom, oldBottom)
        }
        scrollBarLayout.scrollbar.setOnTouchListener { v, event ->
            if (event == null) return@setOnTouchListener false
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    EventBus.getDefault().post(ScrollBarVisibilityEvent())
                    if (hasFastScrollBar()) {
                        scrollBarLayout.hide()
                    }
                    EventBus.getDefault().post(ScrollBarTouchEvent(false))
                    touchingScrollBar = true
                    mTouchStartY = event.rawY
                    // Anchor for downward drags: the last visible position minus one row.
                    mSrollOffset =
                        (layoutManager?.findLastVisibleItemPosition() ?: 0) - (layoutManager?.spanCount
                            ?: 0)
                    mFirstVisiblePosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
                }

                MotionEvent.ACTION_MOVE -> {
                    touchingScrollBar = true
                    // Example: bar 1000 px tall, finger 250 px down, 400 items, so progress is
                    // 0.25 and the offset is 100. With an anchor of 20 the target is 120. An
                    // upward drag adds its negative offset to the first visible position instead.
                    // The result is clamped to 0 and count minus 1.
                    val progress = (event.rawY - mTouchStartY) / scrollBarLayout.height
                    val offset = (adapter.getItemCount() * progress).toInt()
                    val target = (if (offset > 0) mSrollOffset else mFirstVisiblePosition) + offset
                    var toIndex = if (target >= 0) target else 0
                    if (toIndex >= adapter.getItemCount()) {
                        toIndex = maxOf(adapter.getItemCount() - 1, 0)
                    }
                    if (lastDragPosition >= 0 && lastDragPosition != toIndex) {
                        recyclerView?.scrollToPosition(toIndex)
                        // Pauses image loading when a single step jumps more than twice
                        // itemSpacing positions. A repeated target resumes loading.
                        if (abs(toIndex - lastDragPosition) > itemSpacing * 2) {
                            Glide.with(v.context).pauseRequests()
                        }
                        if (toIndex != 0 && lastDragPosition < toIndex) {
                            showBackTopButton()
                        }
                    } else {
                        Glide.with(v.context).resumeRequests()
                    }
                    lastDragPosition = toIndex
                }

                else -> {
                    Glide.with(v.context).resumeRequests()
                    touchingScrollBar = false
                    scrollBarLayout.release()
                    EventBus.getDefault().post(ScrollBarTouchEvent(true))
                    mainHandler.removeCallbacksAndMessages(null)
                    mainHandler.postDelayed({
                        if (!touchingScrollBar && !scrolling) hideScrollBarAnimated()
                    }, 1000L)
                    if (layoutManager != null) {
                        if (layoutManager!!.findFirstCompletelyVisibleItemPosition() == 0) {
                            hideBackTopButton()
                        }
                    }
                }
            }
            // Consumes every event, so the bar keeps the whole gesture.
            true
        }
    }

    /**
     * Ignored while the list scrolls. When the animation reaches the full width, the bar is hidden
     * and its translation reset for the next show.
     */
    private fun onScrollBarAnimationUpdate(it: ValueAnimator, width: Int) {
        if (!scrolling) {
            val animatedValue = it.animatedValue as Float
            scrollBarLayout.translationX = animatedValue
            if (animatedValue == width.toFloat()) {
                scrollBarLayout.visibility = View.GONE
                scrollBarLayout.translationX = 0f
            }
        }
    }

    /**
     * Changes nothing unless GridColumns accepts the count and it differs from the current one.
     * Otherwise it recalculates sizes, replaces the preloader, resizes the cache, updates the span
     * count and rebinds every row. onColumnChanged is reported only in portrait.
     */
    protected fun updateColumnCount(count: Int) {
        if (GridColumns.isValidColumnCount(count, orientation) && columnCount != count) {
            columnCount = count
            itemSize = GridColumns.getItemSize(count, orientation)
            itemSpacing = GridColumns.getItemSpacing(itemSize, orientation)
            gridItemDecoration.setSize(itemSize)
            adapter.setItemSize(itemSize)
            recyclerView?.removeOnScrollListener(preloader)
            preloader = PreloadScrollListener(
                Glide.with(this),
                adapter,
                FixedPreloadSizeProvider<Any>(itemSize, itemSize),
                columnCount * 10
            )
            recyclerView?.addOnScrollListener(preloader)
            recyclerView?.setItemViewCacheSize(columnCount * 10)
            layoutManager?.spanCount = count
            updateWideLayoutFlag(count)
            adapter.notifyItemRangeChanged(0, adapter.getItemCount())
            recyclerView?.invalidateItemDecorations()
            if (orientation == 0)
                onColumnChanged(count)
            reloadContentDelayed(count)
        }
    }

    /**
     * Tablets count as wide above toLandscapeColumns(5) columns, other devices above 5. Example: a
     * phone with 6 columns is wide. When the fragment is detached, requireContext throws and the
     * phone rule applies.
     */
    private fun updateWideLayoutFlag(count: Int) {
        try {
            val requireContext = requireContext()
            if (DeviceTypeUtils.isTablet(requireContext)) {
                wideLayout = count > GridColumns.toLandscapeColumns(5)
                return
            }
        } catch (exception: IllegalStateException) {
            wideLayout = count > 5
            return
        }
        wideLayout = count > 5
    }

    /**
     * Skips layout passes that leave the bottom unchanged, so offsets are recomputed only on real
     * size changes.
     */
    private fun onScrollBarLayoutChange(bottom: Int, oldBottom: Int) {
        if (bottom == oldBottom) return
        scrollBarLayout.setScrollOffset(adapter.getItems())
    }

    /**
     * canSelectItem can veto the change. Removal posts action 1, and a fresh add posts action 0 if
     * the limit allows. The tapped row and the count update even when a full selection blocked the
     * add.
     */
    private fun toggleItemSelection(position: Int) {
        val item = adapter.getItem(position)
        if (item is MediaItem) {
            if (!canSelectItem(item)) return;
            if (selectedItems.contains(item)) {
                selectedItems.remove(item)
                EventBus.getDefault().post(SelectionChangedEvent(1, item))
                if (shouldRefreshAllSelected()) {
                    for (i in selectedItems) {
                        val indexOfItem = adapter.indexOfItem(i)
                        adapter.notifyItemChanged(indexOfItem)
                    }
                }
            } else if (!isSelectionFull()) {
                selectedItems.add(item)
                EventBus.getDefault().post(SelectionChangedEvent(0, item))
            }
            adapter.notifyItemChanged(position)
            notifySelectionChanged()
        }
    }

    fun setNoPhotosVisible(visible: Boolean) {
        if (visible) noPhotosLayout.visibility = View.VISIBLE else noPhotosLayout.visibility =
            View.GONE
    }

    /**
     * Postpones the activity's enter transition until the returning item's cell exists. If the
     * item is off-screen, it scrolls there and starts the transition after the next global layout.
     * If the item is not in the adapter, nothing is postponed.
     */
    private fun prepareReenterTransition(item: MediaItem) {
        val position = adapter.indexOfItem(item)
        if (position in 0 until adapter.getItems().size) {
            clickedPosition = position
            val firstVisibleItemPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
            val lastVisibleItemPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
            activity?.setExitSharedElementCallback(sharedElementCallback)
            activity?.supportPostponeEnterTransition()
            if (position < firstVisibleItemPosition || position > lastVisibleItemPosition) {
                recyclerView?.scrollToPosition(position)
                recyclerView?.requestLayout()
                recyclerView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        recyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        activity?.supportStartPostponedEnterTransition()
                    }
                })
            } else activity?.supportStartPostponedEnterTransition()
        }
    }

    /**
     * The context may be null here and is passed on as is.
     */
    private fun showSelectionFullToast() {
        SelectLimitNotifier.show(context, getMaxSelectCount())
    }

    open fun canSelectItem(mediaItem: MediaItem): Boolean {
        return true
    }

    /**
     * While full, a drag can still deselect but cannot add.
     */
    private fun onDragSelect(position: Int, selected: Boolean) {
        if (selected && isSelectionFull()) {
            return
        }
        setItemSelected(position, selected)
    }

    /**
     * Changes only when the requested state differs from the current one, so repeated drag steps
     * over the same row cause no extra events or rebinds.
     */
    protected fun setItemSelected(position: Int, selected: Boolean) {
        val item = adapter.getItem(position)
        if (item is MediaItem) {
            val contains = selectedItems.contains(item)
            var changed = false
            if (selected && !contains) {
                selectedItems.add(item)
                EventBus.getDefault().post(SelectionChangedEvent(0, item))
                changed = true
            } else if (!selected && contains) {
                selectedItems.remove(item)
                EventBus.getDefault().post(SelectionChangedEvent(1, item))
                changed = true
            }

            if (changed) {
                adapter.notifyItemChanged(position)
                notifySelectionChanged()
            }
        }
    }

    /**
     * When not resumed, hides at once without animating. Otherwise it slides the bar out by its
     * width over 500 ms, to the left in RTL layouts where the width is negated.
     */
    private fun hideScrollBarAnimated() {
        if (!isResumed) {
            scrollBarLayout.visibility = View.GONE
            return
        }
        var value = scrollBarLayout.width
        if (context != null) {
            value = scrollBarLayout.width * if (requireContext().isRtl()) -1 else 1
        }
        ValueAnimator.ofFloat(0F, value.toFloat()).apply {
            addUpdateListener { onScrollBarAnimationUpdate(it, value) }
            duration = 500L
            start()
        }
    }

    private fun showBackTopButton() {
        if (backTopVisible)
            return
        backTopVisible = true
        backTopButton.visibility = View.VISIBLE
    }

    private fun hideBackTopButton() {
        if (!backTopVisible)
            return
        backTopVisible = false
        backTopButton.visibility = View.GONE
    }

    /**
     * Column count from GallerySettings before any orientation conversion.
     */
    open fun getDefaultColumnCount(): Int {
        return GallerySettings.getInstance().getColumnCount()
    }

    /**
     * When true, removing an item also rebinds every other selected item, not just the changed
     * row.
     */
    open fun shouldRefreshAllSelected(): Boolean {
        return false
    }

    /**
     * When false, selection count and mode events are not posted to the bus, though the view model
     * copy is still updated.
     */
    open fun shouldNotifySelection(): Boolean {
        return true
    }

}
