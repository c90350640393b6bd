/*
 * Drives the editor's layout panel. A top row of icons picks a layout type (poster, collage, free
 * or splicing), and a bottom row picks a panel state. The middle area shows a child fragment or a
 * horizontal list for the current choice. onCreate maps the host's image mode to layoutType.
 * onViewCreated then reads arguments, binds views, builds adapters and fills the rows, in that
 * order, because each step uses fields set by the one before. Picks go out through EditorCallback.
 * Splicing data arrives through two chained LiveData observers, is rebuilt on a MainScope
 * coroutine, and the scope is cancelled in onDestroy.
 */
package com.fenvaro.lib.photos.editor.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.fenvaro.lib.photos.stickershop.activity.SplicingShopActivity
import app.entity.FrameItem
import app.sticker.dao.DataViewModel
import app.viewmodel.ImageViewModel
import app.editor.EditorIdRes
import app.editor.EditorLayoutRes
import app.editor.LayerTypes
import app.editor.ToolbarIds
import adapter.CenterAdapter
import app.editor2.LayoutBottomAdapter
import adapter.LayoutTopAdapter
import app.editor2.PosterCoverAdapter
import callback.EditorCallback
import editor.callback.EditorHost
import items.ItemList
import splicing.SplicingItem
import splicing.SplicingLayout
import layout.LayoutData
import util.ShopConstants
import app.effect.CategoryItem
import app.effect.EffectFragment
import app.effect.FilterGroupBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Receives callbacks from the top, bottom, center and cover adapters, from child EffectFragments
 * and from its own click targets. It also serves as the CoroutineScope that its launch calls run
 * in.
 */
class LayoutsFragment : Fragment(), LayoutTopAdapter.LayoutTopListener,
    LayoutBottomAdapter.LayoutBottomListener, View.OnClickListener, CenterAdapter.CenterListener,
    PosterCoverAdapter.CoverSelectListener, CoroutineScope, EffectFragment.EffectCallback {

    companion object

    /**
     * The layout type values double as positions in the top row. topIconResIds lists its icons in
     * this order, and topAdapter.setSelectedPosition is passed layoutType directly.
     */
    object LayoutType {
        val constants = LayoutTypeConstants
    }

    object LayoutTypeConstants {
        val posterType = 0
        val collageType = 1
        val freeType = 2
        val splicingType = 3
    }

    /**
     * A panel state value is also the position of its icon in the bottom row. onItemClick passes
     * the clicked position straight to switchPanelState, and bottomIconResIds follows this order.
     */
    object PanelState {
        val constants = PanelStateConstants
    }

    object PanelStateConstants {
        val stateDefault = 0
        val stateCategory = 1
        val stateFx = 2
        val stateMultiple = 3
    }

    /**
     * Assigned in onCreate only when the activity is an EditorHost and also an EditorCallback.
     * Otherwise it stays null, and the ?. calls on it do nothing.
     */
    private var editorCallback: EditorCallback? = null
    private var hostCallback: EditorHost? = null
    /**
     * Show and hide share this one animator. Each start first removes the old listeners and then
     * cancels, so a hide that is cut short never reaches its end listener and never calls
     * setLayoutsVisible(false).
     */
    private var slideAnimator: ValueAnimator? = null

    /* ---------- 状态/参数 ---------- */
    private var fragmentTransaction: FragmentTransaction? = null
    /**
     * Read from the arguments. It picks the center and poster data sets, forms the splicing group
     * name, and hides the top row in poster mode when it equals 1.
     */
    private var imageSize = 0
    /**
     * This field, selectPath and layoutSelectPosition are passed on to PosterCoverFragment.
     * selectPath is also matched against sticker covers to choose the first splicing item.
     */
    private var isNewMultiple = false
    private var selectPath: String? = null
    private var layoutSelectPosition = 0
    /**
     * Passed to CollageFragment as its layoutSelectPosition. Nothing in this class changes it.
     */
    private var collageLayoutPosition = 3

    /* ---------- 拼接模式所需数据 ---------- */
    private var groupName: String? = null
    /**
     * The cover path of the chosen splicing item, or the path returned from the shop. It is sent
     * to the shop and used to find the matching index again after the shop returns.
     */
    private var currentSelectPath: String? = null
    /**
     * The splicing adapter holds this same list object. It is cleared and refilled on the main
     * thread rather than replaced, and it stays index-aligned with splicingItems.
     */
    private val groupStickers: MutableList<FrameItem> = mutableListOf()
    /**
     * Replaced on each non-null poster emission. The splicing group loop reads it by the sticker's
     * index, so it must be stored before that loop runs.
     */
    private var splicingLayouts: ItemList<SplicingLayout> = ItemList()
    /**
     * Can become -1 after onActivityResult when the returned path matches no item.
     * refreshSplicingLayout and the scroll step skip that value.
     */
    private var selectedSplicingPosition = 0
    private val splicingItems: MutableList<SplicingItem> = mutableListOf()
    /**
     * The request code for the shop activity. onActivityResult acts only when this code comes back
     * together with RESULT_OK.
     */
    private val requestCodeSplicing = 33
    private var isImmersiveStatusBar = false
    /**
     * The last position picked in the center list. Showing the free type again restores this
     * selection.
     */
    private var selectedFxIndex = 0
    private var isDomestic = false

    /* 记录是否首次加载，仅用在海报模式 */
    private var firstLoad = true

    /* ---------- Fragment 相关 ---------- */
    private var categoryFxFragment: EffectFragment? = null
    /**
     * categoryFxFragment is created for stateCategory and this one for stateFx.
     * notifyFragmentState calls setFragmentVisible on the first and refresh on the second.
     */
    private var fxCategoryFragment: EffectFragment? = null

    /** The filter groups that both rows' EffectFragment lists; a filter chosen goes to the editor. */
    private val filterGroups: List<*> = FilterGroupBuilder.buildGroups(null)

    // 协程
    private val exceptionHandler = CoroutineErrorHandler(this)
    /**
     * coroutineContext returns this scope's context, so launch calls inside the class run on the
     * main dispatcher. onDestroy cancels the scope, which stops any splicing rebuild still
     * running.
     */
    private val scope: CoroutineScope = MainScope()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /* ---------- View ---------- */
    private lateinit var layoutTop: RecyclerView
    /**
     * This view and the other lateinit views are assigned in bindViews. Reading any of them before
     * onViewCreated throws UninitializedPropertyAccessException.
     */
    private lateinit var layoutBottom: RecyclerView
    private lateinit var layoutCenter: RecyclerView
    private lateinit var llLayoutShop: LinearLayoutCompat
    private lateinit var llLayoutBackground: LinearLayoutCompat
    private lateinit var llLayoutsMain: LinearLayoutCompat
    /**
     * layoutContent holds the poster and collage child fragments. layoutFragment holds the effect
     * and sticker fragments that the bottom row opens.
     */
    private lateinit var layoutContent: FrameLayout
    private lateinit var llLayoutCenterLayout: LinearLayoutCompat
    private lateinit var layoutFragment: FrameLayout

    /* ---------- Adapter ---------- */
    private var topAdapter: LayoutTopAdapter? = null
    /**
     * All adapters are built in initRecyclerViews. The center RecyclerView switches between
     * centerAdapter and splicingAdapter depending on the layout type.
     */
    private var bottomAdapter: LayoutBottomAdapter? = null
    private var centerAdapter: CenterAdapter? = null
    /**
     * Not attached to any view until the splicing type is shown. Its listener is also set at that
     * point.
     */
    private var splicingAdapter: PosterCoverAdapter? = null

    /* ---------- 资源集合 ---------- */
    private val topItemIds: MutableList<Int> = mutableListOf()
    private val topIconResIds = intArrayOf(
        LayerTypes.ic_layout_poster,
        LayerTypes.ic_layout_collage,
        LayerTypes.ic_layout_free,
        LayerTypes.ic_layout_splicing
    )
    private val bottomItemIds: MutableList<Int?> = mutableListOf()
    private val bottomIconResIds = intArrayOf(
        LayerTypes.ic_panel_default,
        LayerTypes.ic_panel_category,
        LayerTypes.ic_panel_fx,
        LayerTypes.ic_panel_multiple
    )

    /* ---------- 控制变量 ---------- */
    private var layoutType = LayoutType.constants.posterType
        private set
    /**
     * panelState is set by the show methods and by updateLayoutVisibility. previousPanelState
     * holds the last value given to switchPanelState, including values that match no state.
     */
    private var panelState = PanelState.constants.stateDefault
    private var previousPanelState = PanelState.constants.stateDefault
    /**
     * Set to false when a hide animation starts, and to true when an animated show starts. A show
     * with duration 0 leaves it unchanged.
     */
    private var isLayoutHidden = true

    /**
     * Returns the state from the most recent show method. A switch to an unknown state leaves the
     * returned value unchanged.
     */
    fun getPanelState(): Int = panelState

    /* ---------- 初始化入口 ---------- */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 获取宿主
        (activity as? EditorHost)?.let { host ->
            hostCallback = host
        }
        // Any image mode other than the four listed keeps the default posterType. editorCallback
        // is looked up only inside this block, so it is null whenever the activity is not an
        // EditorHost.
        hostCallback?.let { host ->
            editorCallback = activity as? EditorCallback
            when (host.imageMode) {
                EditorHost.ImageMode.Poster -> layoutType = LayoutType.constants.posterType
                EditorHost.ImageMode.Collage -> layoutType = LayoutType.constants.collageType
                EditorHost.ImageMode.Free -> layoutType = LayoutType.constants.freeType
                EditorHost.ImageMode.Splicing -> layoutType = LayoutType.constants.splicingType
                else -> {}
            }
        }
    }

    /* ---------- 生命周期 ---------- */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            EditorLayoutRes.editor_fragment_layouts,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first. initRecyclerViews uses imageSize to work out showChangeSize, and the
        // observers use it to choose their data.
        readArguments()
        bindViews(view)
        // The adapters must exist before loadInitialData, which fills them and then shows the
        // first layout.
        initRecyclerViews()
        loadInitialData()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // The scope is cancelled before super so that a pending splicing rebuild cannot touch
        // views after destruction.
        scope.cancel()
        super.onDestroy()
    }

    /* ---------- 解析参数 ---------- */
    private fun readArguments() {
        arguments?.let {
            // Missing keys fall back to Bundle defaults: 0, false or null. With no arguments at
            // all, every field keeps its initial value.
            imageSize = it.getInt("imageSize")
            isNewMultiple = it.getBoolean("isNewMultiple")
            selectPath = it.getString("key_select_path")
            layoutSelectPosition = it.getInt("layoutSelectPosition")
            isImmersiveStatusBar = it.getBoolean("isImmersiveStatusBar")
            isDomestic = it.getBoolean("key_is_domestic")
        }
    }

    /* ---------- 绑定 View ---------- */
    private fun bindViews(v: View) {
        layoutTop = v.findViewById(EditorIdRes.editor_layout_top)
        layoutBottom = v.findViewById(EditorIdRes.editor_layout_bottom)
        layoutCenter = v.findViewById(EditorIdRes.editor_layout_center)
        llLayoutShop = v.findViewById(EditorIdRes.ll_layout_shop)
        llLayoutBackground = v.findViewById(EditorIdRes.ll_layout_background)
        llLayoutsMain = v.findViewById(EditorIdRes.editor_layouts_main)
        layoutContent = v.findViewById(EditorIdRes.editor_layout_content)
        llLayoutCenterLayout = v.findViewById(EditorIdRes.ll_layout_center_layout)
        layoutFragment = v.findViewById(EditorIdRes.editor_layout_fragment)

        // Both buttons route to onClick, which branches on the view id and the current layout
        // type.
        llLayoutShop.setOnClickListener(this)
        llLayoutBackground.setOnClickListener(this)
    }

    /* ---------- RecyclerView 初始化 ---------- */
    private fun initRecyclerViews() {
        // A single Glide request builder with no transformation, handed to the center adapter for
        // loading its icons.
        val options = RequestOptions.noTransformation()
        val requestBuilder = Glide.with(this)
            .asDrawable()
            .apply(options)

        // This is false only for poster mode with a single image. For example, poster with
        // imageSize 1 gives false, and collage with imageSize 1 gives true. The same case hides
        // the top row in showLayoutForType.
        val showChangeSize = !(layoutType == LayoutType.constants.posterType
                && imageSize == 1)
        topAdapter = LayoutTopAdapter(requireContext(), showChangeSize)
        topAdapter?.setListener(this)
        bottomAdapter = LayoutBottomAdapter(requireContext())
        bottomAdapter?.setListener(this)
        centerAdapter = CenterAdapter(requireContext(), requestBuilder)
        centerAdapter?.setListener(this)
        // Built on groupStickers itself, so the list the adapter holds is the one that
        // observeSplicingGroup clears and refills.
        splicingAdapter = PosterCoverAdapter(requireContext(), groupStickers)

        // All three lists scroll horizontally and are not reversed.
        layoutTop.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        layoutTop.adapter = topAdapter

        layoutBottom.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        layoutBottom.adapter = bottomAdapter

        layoutCenter.layoutManager =
            LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false)
        layoutCenter.adapter = centerAdapter
    }

    /* ---------- 初始数据 ---------- */
    private fun loadInitialData() {
        // 顶部图标
        topItemIds.clear()
        topIconResIds.forEach { topItemIds.add(it) }
        // topItemIds and bottomItemIds are cleared before being filled, so each call to
        // loadInitialData lists the icons once.
        topAdapter?.setItems(topItemIds)

        // 底部图标
        bottomItemIds.clear()
        bottomIconResIds.forEach { bottomItemIds.add(it) }
        // After both rows are filled, the center and splicing data are observed, and the layout
        // for the initial type is shown with fromInit true, so no onTypeChanged is sent.
        bottomAdapter?.setItems(bottomItemIds)

        // 观察中央面板数据
        observeCenterStickers()
        // 观察拼接面板数据
        observeSplicingLayouts()

        // 显示默认布局
        showLayoutForType(true)
    }

    /* ---------- 显隐动画 ---------- */
    private fun animateLayoutsHide(duration: Int, isCollageDefault: Boolean) {
        slideAnimator?.removeAllListeners()
        slideAnimator?.cancel()
        // The translation runs from 0 down to the panel's current height. For example, a height of
        // 300 slides the panel 300 px down. If the view has not been laid out yet, the height is 0
        // and nothing moves.
        slideAnimator = ValueAnimator.ofFloat(0f, llLayoutsMain.height.toFloat())
        slideAnimator?.apply {
            this.duration = duration.toLong()
            addUpdateListener { updateHideTranslation(it) }
            // Only the end matters here: the host is told to hide the layouts. The listener is
            // removed before any later cancel, so a cancelled hide does not reach this call.
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    editorCallback?.setLayoutsVisible(false)
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
            isLayoutHidden = false
        }
    }

    /**
     * Both update methods apply the animated float directly as translationY on llLayoutsMain.
     */
    private fun updateHideTranslation(animation: ValueAnimator) {
        llLayoutsMain.setTranslationY(
            (animation.animatedValue as Float)
        )
    }

    private fun showLayouts(duration: Int) {
        val height = llLayoutsMain.height
        slideAnimator?.removeAllListeners()
        slideAnimator?.cancel()
        // A duration of 0 jumps to translation 0 without creating an animator. The previous
        // animator is still stopped first.
        if (duration == 0) {
            llLayoutsMain.setTranslationY(0f)
        } else {
            // Always starts from the full height, not from the current translation. For example,
            // if a hide of a 300 px panel was cancelled at 150, the show begins at 300.
            slideAnimator = ValueAnimator.ofFloat(height.toFloat(), 0f)
            slideAnimator?.apply {
                this.duration = duration.toLong()
                addUpdateListener { updateShowTranslation(it) }
                start()
                isLayoutHidden = true
            }
        }
    }

    private fun updateShowTranslation(animation: ValueAnimator) {
        llLayoutsMain.setTranslationY(
            (animation.animatedValue as Float)
        )
    }

    /**
     * On show, the host is told via onShowLayouts before the slide starts. On hide, the host hears
     * setLayoutsVisible(false) only when the slide finishes.
     */
    fun animateLayouts(duration: Int, show: Boolean) {
        if (show) {
            editorCallback?.onShowLayouts()
            showLayouts(duration)
        } else {
            animateLayoutsHide(duration, false)
        }
    }

    /* ---------- 中央面板 ---------- */
    private fun observeCenterStickers() {
        // ViewModelProvider(this) is scoped to this fragment, so both observers share one
        // ImageViewModel. Observing with viewLifecycleOwner ends delivery when the view is
        // destroyed.
        val imageViewModel =
            ViewModelProvider(this).get(
                ImageViewModel::class.java
            )
        imageViewModel.loadIcon(imageSize).observe(viewLifecycleOwner) { onCenterStickers(it as ItemList<LayoutData>?) }
    }

    /**
     * Null emissions are ignored. Each list is passed on together with the host's current callback
     * type.
     */
    private fun onCenterStickers(items: ItemList<LayoutData>?) {
        items?.let { data ->
            val callback = editorCallback!!.getCallbackType()
            centerAdapter?.setItems(data, callback)
        }
    }

    /* ---------- Splicing 面板 ---------- */
    private fun observeSplicingLayouts() {
        val imageViewModel =
            ViewModelProvider(this).get(
                ImageViewModel::class.java
            )
        imageViewModel.loadPoster(imageSize).observe(viewLifecycleOwner) { onSplicingLayouts(it as ItemList<SplicingLayout>?) }
    }

    /**
     * Each non-null layout list is stored before the group observer starts, because the sticker
     * loop reads these layouts by index.
     */
    private fun onSplicingLayouts(layouts: ItemList<SplicingLayout>?) {
        // 先存起来
        layouts?.let { data ->
            splicingLayouts = data
            observeSplicingGroup()
        }
    }

    private fun observeSplicingGroup() {
        // The group name is built from imageSize: with imageSize 2 it becomes "splicingCollage2".
        // The shop receives it as groupName.
        val name: String = ("splicingCollage$imageSize")

        groupName = name

        // The factory's create builds a fresh DataViewModel here rather than fetching one kept in
        // a ViewModelStore.
        ViewModelProvider.AndroidViewModelFactory.getInstance(
            requireActivity().application
        ).create(
            DataViewModel::class.java
        ).observeOrderedSplicingStickersByGroup(name).observe(viewLifecycleOwner) { keyStickers: List<FrameItem>? ->
            if (keyStickers != null) {
                // Runs on the fragment's MainScope. Any exception is passed to
                // CoroutineErrorHandler, which logs it.
                launch(exceptionHandler) {
                    // The lists are built off the main thread in local copies. groupStickers and
                    // splicingItems are changed only back on Main.
                    withContext(Dispatchers.IO) {
                        val newStickers: MutableList<FrameItem> = mutableListOf()
                        val newItems: MutableList<SplicingItem> = mutableListOf()
                        for (index in keyStickers.indices) {
                            val sticker = keyStickers[index]
                            // Only stickers with priority 0 or 2 are kept. Skipped stickers leave
                            // gaps, so item.index keeps the index in keyStickers while the list
                            // index closes up. For example, if keyStickers[1] is skipped, the item
                            // at list index 1 has index 2.
                            if (sticker.priority != 0 && sticker.priority != 2) {
                                continue
                            }
                            // Precondition: splicingLayouts needs an entry at every kept sticker
                            // index, because a sticker and its layout are paired by position.
                            val layout = splicingLayouts.valueAt(index)
                            val item: SplicingItem = SplicingItem()
                            item.index = index
                            item.groupName = layout.name
                            item.layout = layout
                            item.setFrameItem(sticker)

                            // This writes the layout's name into the FrameItem taken from the
                            // observed list, so the change stays on that object.
                            sticker.category = (layout.name)

                            newStickers.add(sticker)
                            newItems.add(item)
                        }

                        // Both lists are swapped together so that position i refers to the same
                        // entry in each. The adapter is then told about the new list.
                        withContext(Dispatchers.Main) {
                            groupStickers.clear()
                            groupStickers.addAll(newStickers)
                            splicingItems.clear()
                            splicingItems.addAll(newItems)
                            splicingAdapter?.updateItems(groupStickers)

                            // Picks an item only when splicing is the current type. It chooses the
                            // first sticker whose cover equals selectPath, or 0 when none matches.
                            // For example, covers [a, b] with selectPath b select 1.
                            if (layoutType == LayoutType.constants.splicingType) {
                                var index: Int = 0
                                val size: Int = groupStickers.size
                                for (i in 0..<size) {
                                    val sticker: FrameItem = groupStickers[i]
                                    if (selectPath == sticker.cover) {
                                        index = i
                                        break
                                    }
                                }
                                selectSplicingItemAt(index)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Indices outside splicingItems are ignored. For example, index 3 with 3 items returns without
     * changing anything, and so does -1.
     */
    private fun selectSplicingItemAt(index: Int) {
        if (index < 0 || index >= splicingItems.size) return
        selectedSplicingPosition = index

        val sticker = splicingItems[index].mediaItem
        val layout = splicingItems[index].layout
        val path: String = sticker.cover

        currentSelectPath = path

        // The final true marks a selection made in this panel. refreshSplicingLayout sends false
        // after the shop returns.
        editorCallback?.onSplicingSelected(layout, path, index, true)
        splicingAdapter?.setSelectedPosition(index)
    }

    /* ---------- 面板类别 ---------- */
    private fun showLayoutForType(fromInit: Boolean) {
        // Opens a new transaction on each call. Only the poster and collage branches commit it.
        fragmentTransaction = childFragmentManager.beginTransaction()

        when (layoutType) {
            LayoutType.constants.posterType -> {
                if (imageSize == 1) {
                    layoutTop.visibility = View.GONE
                }
                llLayoutShop.visibility = View.GONE
                llLayoutBackground.visibility = View.GONE
                layoutContent.visibility = View.VISIBLE
                llLayoutCenterLayout.visibility = View.GONE
                // fromInit suppresses onTypeChanged, so the first display on creation does not
                // report a type change.
                if (!fromInit) editorCallback?.onTypeChanged("poster")

                // A new PosterCoverFragment replaces whatever fragment is in the content
                // container, including a collage fragment.
                val posterFragment = PosterCoverFragment()
                val args = Bundle().apply {
                    putInt("posterImageSize", imageSize)
                    putBoolean("isNewMultiple", isNewMultiple)
                    putString("key_select_path", selectPath)
                    putInt("layoutSelectPosition", layoutSelectPosition)
                    putBoolean("key_is_domestic", isDomestic)
                    // 传递是否是首次加载
                    putBoolean("layoutInitLoad", firstLoad)
                }
                posterFragment.setArguments(args)
                fragmentTransaction?.replace(
                    EditorIdRes.editor_layout_content,
                    posterFragment, "CategoryPosterCoverFragment"
                )
                fragmentTransaction?.commit()

                // 首次加载结束后复位
                if (firstLoad) {
                    // firstLoad is true only for the first poster display. Every later poster
                    // fragment receives layoutInitLoad false.
                    firstLoad = false
                }
            }

            LayoutType.constants.collageType -> {
                llLayoutShop.visibility = View.GONE
                llLayoutBackground.visibility = View.GONE
                layoutContent.visibility = View.VISIBLE
                llLayoutCenterLayout.visibility = View.GONE
                if (!fromInit) editorCallback?.onTypeChanged("collage")

                val collageFragment = CollageFragment()
                val bundle = Bundle()
                bundle.putInt("imageSize", imageSize)
                bundle.putInt("layoutSelectPosition", collageLayoutPosition)
                collageFragment.setArguments(bundle)
                fragmentTransaction?.replace(
                    EditorIdRes.editor_layout_content,
                    collageFragment, "MultipleCollageFragment"
                )
                fragmentTransaction?.commit()
            }

            // No transaction is committed for the free type. The content container is hidden, and
            // the center list shows the layout data.
            LayoutType.constants.freeType -> {
                llLayoutShop.visibility = View.GONE
                llLayoutBackground.visibility = View.VISIBLE
                layoutContent.visibility = View.GONE
                llLayoutCenterLayout.visibility = View.VISIBLE
                if (!fromInit) editorCallback?.onTypeChanged("free")

                // Reattaches centerAdapter, since the splicing type may have replaced it, and
                // restores the last picked position.
                layoutCenter.adapter = centerAdapter
                centerAdapter?.setListener(this)
                centerAdapter?.setSelectedPosition(selectedFxIndex)
            }

            LayoutType.constants.splicingType -> {
                llLayoutShop.visibility = View.VISIBLE
                llLayoutBackground.visibility = View.GONE
                layoutContent.visibility = View.GONE
                llLayoutCenterLayout.visibility = View.VISIBLE
                if (!fromInit) editorCallback?.onTypeChanged("splicing")

                // The splicing adapter takes over the center list. Its selection comes from
                // selectSplicingItemAt.
                layoutCenter.adapter = splicingAdapter
                splicingAdapter?.setListener(this)
            }
        }

        // 更新顶部图标选中态
        topAdapter?.setSelectedPosition(layoutType)
    }

    /* ---------- 面板状态切换 ---------- */
    fun switchPanelState(state: Int) {
        // The fragment for the state being left is notified first, then the new state is shown.
        // For example, going from stateCategory to stateDefault calls
        // categoryFxFragment.setFragmentVisible(true) and then updateLayoutVisibility.
        notifyFragmentState(previousPanelState)
        when (state) {
            // stateCategory opens categoryFxFragment through showCategoryFx, and stateFx opens
            // fxCategoryFragment through showCategoryFragment. An unknown state changes no panel,
            // but previousPanelState still takes its value.
            PanelState.constants.stateDefault -> updateLayoutVisibility()

            PanelState.constants.stateCategory -> showCategoryFx()
            PanelState.constants.stateFx -> showCategoryFragment()
            PanelState.constants.stateMultiple -> showMultipleStickerFragment()
            else -> {}
        }
        previousPanelState = state
    }

    private fun notifyFragmentState(state: Int) {
        when (state) {
            PanelState.constants.stateDefault -> {}

            PanelState.constants.stateCategory -> categoryFxFragment?.setFragmentVisible(true)

            PanelState.constants.stateFx -> fxCategoryFragment?.refresh()
            PanelState.constants.stateMultiple -> {}
            else -> {}
        }
    }

    /**
     * Each show method hides the top row, the center list and the content container, and shows
     * layoutFragment. It then places a new child fragment with an empty bundle there.
     */
    private fun showCategoryFx() {
        panelState = PanelState.constants.stateCategory
        layoutFragment.visibility = View.VISIBLE
        layoutTop.visibility = View.GONE
        llLayoutCenterLayout.visibility = View.GONE
        layoutContent.visibility = View.GONE

        fragmentTransaction = childFragmentManager.beginTransaction()
        categoryFxFragment = EffectFragment()
        val bundle = Bundle()
        categoryFxFragment?.setArguments(bundle)
        fragmentTransaction?.replace(
            EditorIdRes.editor_layout_fragment,
            categoryFxFragment!!,
            "CategoryFxFragment"
        )
        fragmentTransaction?.commit()
    }

    private fun showCategoryFragment() {
        panelState = PanelState.constants.stateFx
        layoutFragment.visibility = View.VISIBLE
        layoutTop.visibility = View.GONE
        llLayoutCenterLayout.visibility = View.GONE
        layoutContent.visibility = View.GONE

        fragmentTransaction = childFragmentManager.beginTransaction()
        fxCategoryFragment = EffectFragment()
        val bundle = Bundle()
        fxCategoryFragment?.setArguments(bundle)
        fragmentTransaction?.replace(
            EditorIdRes.editor_layout_fragment,
            fxCategoryFragment!!,
            "CategoryFxFragment"
        )
        fragmentTransaction?.commit()
    }

    /**
     * commit can throw IllegalStateException once the fragment manager has saved its state. In
     * that case the error is logged and no sticker fragment is shown.
     */
    private fun showMultipleStickerFragment() {
        panelState = PanelState.constants.stateMultiple
        layoutFragment.visibility = View.VISIBLE
        layoutTop.visibility = View.GONE
        llLayoutCenterLayout.visibility = View.GONE
        layoutContent.visibility = View.GONE
        try {
            fragmentTransaction = childFragmentManager.beginTransaction()
            val stickerFragment = StickerFragment()
            stickerFragment.setArguments(Bundle())
            fragmentTransaction?.replace(
                EditorIdRes.editor_layout_fragment,
                stickerFragment,
                "MultipleStickerFragment"
            )
            fragmentTransaction?.commit()
        } catch (e: IllegalStateException) {
            Log.e("LayoutsFragment", "error  =" + e.message)
        }
    }

    /**
     * Restores the visibility that showLayoutForType sets for the current type without touching
     * fragments or adapters. The top row is shown first, then hidden again for poster mode with
     * imageSize 1.
     */
    private fun updateLayoutVisibility() {
        panelState = PanelState.constants.stateDefault
        layoutFragment.visibility = View.GONE
        layoutTop.visibility = View.VISIBLE
        when (layoutType) {
            LayoutType.constants.posterType -> {
                if (imageSize == 1) {
                    layoutTop.visibility = View.GONE
                }
                llLayoutShop.visibility = View.GONE
                llLayoutBackground.visibility = View.GONE
                layoutContent.visibility = View.VISIBLE
                llLayoutCenterLayout.visibility = View.GONE
            }

            LayoutType.constants.collageType -> {
                llLayoutShop.visibility = View.GONE
                llLayoutBackground.visibility = View.GONE
                layoutContent.visibility = View.VISIBLE
                llLayoutCenterLayout.visibility = View.GONE
            }

            LayoutType.constants.freeType -> {
                // 自由编辑，背景添加按钮显示
                llLayoutShop.visibility = View.GONE
                llLayoutBackground.visibility = View.VISIBLE
                layoutContent.visibility = View.GONE
                llLayoutCenterLayout.visibility = View.VISIBLE
            }

            LayoutType.constants.splicingType -> {
                llLayoutShop.visibility = View.VISIBLE
                llLayoutBackground.visibility = View.GONE
                layoutContent.visibility = View.GONE
                llLayoutCenterLayout.visibility = View.VISIBLE
            }
        }
    }

    /* ---------- 对选监听 ---------- */
    override fun onItemSelected(data: LayoutData?, position: Int) {
        // Null data is ignored. The position is stored so that showing the free type again can
        // restore the selection.
        data?.let {
            selectedFxIndex = position
            centerAdapter?.setSelectedPosition(position)
            val callbackType = editorCallback!!.getCallbackType()
            editorCallback?.onItemSelected(
                it,
                callbackType
            )
        }
    }

    /**
     * The bottom row's position is its panel state.
     */
    override fun onItemClick(position: Int) {
        // The clicked position is used directly as the panel state, so position 2 opens stateFx.
        bottomAdapter?.setSelectedPosition(position)
        switchPanelState(position)
    }

    /**
     * The type from the top adapter is stored as is. showLayoutForType already marks it selected
     * in the top row.
     */
    override fun onLayoutTypeChanged(type: Int) {
        layoutType = type
        showLayoutForType(false)
        topAdapter?.setSelectedPosition(type)
    }

    /* ---------- 封面选择回调 ---------- */
    override fun onCoverSelected(position: Int, isFromSticker: Boolean) {
        selectSplicingItemAt(position)
    }

    /**
     * Sends the current splicing selection to the host again, with the same bounds check as a
     * fresh pick.
     */
    fun refreshSplicingSelection() {
        selectSplicingItemAt(selectedSplicingPosition)
    }

    /**
     * Does nothing for -1. It sends the layout with false, and only when the path is non-empty and
     * the position is within splicingItems.
     */
    private fun refreshSplicingLayout(selectPath: String?) {
        if (selectedSplicingPosition != -1) {
            splicingAdapter?.setSelectedPosition(selectedSplicingPosition)
            if (selectedSplicingPosition < splicingItems.size) {
                val layout = splicingItems[selectedSplicingPosition].layout

                if (!selectPath.isNullOrEmpty()) {
                    editorCallback?.onSplicingSelected(
                        layout, selectPath,
                        selectedSplicingPosition, false
                    )
                }
            }
        }
    }

    /**
     * Returns the first item whose cover equals the path, or -1. A null or empty path always gives
     * -1.
     */
    private fun findSplicingIndex(path: String?): Int {
        var index = -1
        for (i in splicingItems.indices) {
            val sticker = splicingItems[i].mediaItem
            if (!path.isNullOrEmpty() && path == sticker.cover) {
                index = i
                break
            }
        }
        return index
    }

    /* ---------- Activity 回调 ---------- */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // splicingPath wins over selectPath. For example, an empty splicingPath with selectPath
        // "p" sets currentSelectPath to "p". When both are empty, currentSelectPath keeps its old
        // value.
        if (resultCode == Activity.RESULT_OK && requestCode == requestCodeSplicing) {
            val splicingPath = data!!.getStringExtra("splicingPath")
            val selectPath = data.getStringExtra("selectPath")
            if (!splicingPath.isNullOrEmpty()) currentSelectPath = splicingPath
            if (splicingPath.isNullOrEmpty() && !selectPath.isNullOrEmpty()) currentSelectPath =
                selectPath

            // The selection is re-sent and the list scrolled only when the found index differs
            // from the current one. A miss stores -1 and sends nothing.
            val targetPosition = findSplicingIndex(currentSelectPath)
            if (targetPosition != selectedSplicingPosition) {
                selectedSplicingPosition = targetPosition
                refreshSplicingLayout(currentSelectPath)
                if (selectedSplicingPosition != -1
                    && selectedSplicingPosition < splicingItems.size
                ) {
                    layoutCenter.smoothScrollToPosition(selectedSplicingPosition)
                }
            }
        }
    }

    override fun onClick(view: View) {
        val viewId = view.id
        // The shop button acts only in splicing mode. It opens the shop with the current position,
        // group and path, and the result returns through onActivityResult.
        if (viewId == EditorIdRes.ll_layout_shop) {
            if (layoutType == LayoutType.constants.posterType
                || layoutType == LayoutType.constants.collageType
            ) {
            } else if (layoutType == LayoutType.constants.freeType) {
            } else if (layoutType == LayoutType.constants.splicingType) {
                if (activity != null) {
                    val intent = Intent(requireActivity(), SplicingShopActivity::class.java)
                    intent.putExtra("selectPosition", selectedSplicingPosition)
                    intent.putExtra("groupName", groupName)
                    intent.putExtra("selectPath", currentSelectPath)
                    intent.putExtra(ShopConstants.IMMERSIVE, isImmersiveStatusBar)
                    intent.putExtra(
                        "key_shop_style_type",
                        ShopConstants.getShopStyle()
                    )
                    startActivityForResult(intent, requestCodeSplicing)
                    requireActivity().overridePendingTransition(
                        ToolbarIds.activity_enter,
                        ToolbarIds.activity_exit
                    )
                }
            }
        } else if (viewId == EditorIdRes.ll_layout_background) {
            // The background button reaches the host only in free mode.
            if (layoutType == LayoutType.constants.freeType) {
                editorCallback?.onBackgroundClick()
            } else if (layoutType == LayoutType.constants.splicingType) {
            }
        }
    }

    /* ---------- 滤镜回调 (EffectFragment) ---------- */
    override fun getSupportFxItem(): List<*> = filterGroups

    /**
     * Looks up a filter by two indices. For example, firstLevel 1 and secondLevel 2 pick
     * effects[2] of filterGroups[1]. An index outside either list throws.
     */
    override fun applyEffect(firstLevel: Int, secondLevel: Int, intensity: Float) {
        val item = (filterGroups[firstLevel] as CategoryItem).effects[secondLevel] as EffectFragment.EffectItem
        editorCallback?.applyFilter(item, intensity)
    }

    override fun onSendNotChange() {}

    override fun onBackFromFilter() {}

    override fun showEffectTips() {}

    /**
     * Registered under the CoroutineExceptionHandler key, so launch(exceptionHandler) sends
     * failures here. The message is logged under the fragment's tag.
     */
    class CoroutineErrorHandler(private val fragment: LayoutsFragment) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e(fragment.tag, ("error  =" + exception.message))
        }
    }
}
