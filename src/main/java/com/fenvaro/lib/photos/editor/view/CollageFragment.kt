package com.fenvaro.lib.photos.editor.view

import app.editor2.ThumbnailAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import editor.callback.CollageBorderListener
import editor.callback.CollageFragmentListener
import editor.callback.EditorHost
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import editor.EditTask
import app.editor.EditorIdRes
import app.editor.EditorLayoutRes
import app.editor.SecondIdBlock
import app.editor.ThirdIdBlock
import app.imageview.AspectRatio
import app.collage.layer.BackgroundLayer
import items.ItemList
import collage.CollageItem
import app.viewmodel.ImageViewModel

/**
 * Fragment displaying collage layout controls (border style, aspect ratio, edit)
 * followed by the available layouts.
 *
 * The fragment manages a horizontal RecyclerView of control icons and layouts. State updates
 * are passed on to the border, aspect ratio and background listeners obtained from the [EditorHost].
 */
class CollageFragment : Fragment(),
    ThumbnailAdapter.ThumbClickListener,
    CollageFragmentListener {

    // Constants for the index of various UI controls
    private var borderIndex = 0       // Index for border style control
    /**
     * Slots 0 to 2 of the adapter hold the border, ratio and edit controls, and layouts start at
     * adapter position 3.
     */
    private val radioIndex = 1        // Index for aspect ratio control
    private val editIndex = 2         // Index for edit control

    // Selected layout position, read from the arguments
    private var layoutSelectPosition = 3
    /**
     * Replaced by the "imageSize" argument in setupCollageRecycler, which reads 0 when the key is
     * absent. It selects which layouts the view model returns.
     */
    private var imageSize = 2         // Number of images in the collage

    private var borderListener: CollageBorderListener? = null
    private var aspectRatioListener: EditorHost? = null
    private var toolbarListener: BackgroundLayer? = null

    /**
     * Cycles through aspectRatios and wraps to 0 after the last entry.
     */
    private var aspectRatioIndex = 0   // Currently selected aspect ratio index
    /**
     * Starts at 1, so the border control first shows the small-border icon.
     */
    private var borderStyleIndex = 1   // Currently selected border style
    private var borderReset = false    // Flag to indicate border reset
    private var aspectRatioReset = false

    // UI containers for each fragment control
    private lateinit var collageBorderView: LinearLayoutCompat
    private lateinit var collageRadioView: LinearLayoutCompat
    private lateinit var collageEditView: LinearLayoutCompat
    private lateinit var collageRecycler: RecyclerView
    private var collageAdapter: ThumbnailAdapter? = null

    private val collageItems = ItemList<CollageItem>()
    private var collageItemsCopy = ItemList<CollageItem>()
    private var selectedItem: CollageItem? = null

    // Icon resources for each control
    @DrawableRes
    private val borderIcons = intArrayOf(
        ThirdIdBlock.border_none,
        ThirdIdBlock.aspect_ratio,
        ThirdIdBlock.edit
    )

    // String resources for labels corresponding to each control
    @StringRes
    private val labelResIds = intArrayOf(
        EditTask.collage_border,
        EditTask.collage_ratio,
        EditTask.collage_edit
    )

    /**
     * Read by the same index as borderIconsOuter and borderSpacing, so all three must keep four
     * entries.
     */
    private lateinit var layoutBorderInnerSize: IntArray

    // Icon resources for all possible border styles (4 styles, 0 = borderless)
    @DrawableRes
    private val borderIconsOuter = intArrayOf(
        ThirdIdBlock.border_none,
        ThirdIdBlock.border_small,
        ThirdIdBlock.border_medium,
        ThirdIdBlock.border_large
    )

    // Border spacing values for each style
    private val borderSpacing = intArrayOf(0, 20, 40, 60)

    // Predefined aspect ratios (square and 3:4)
    private val aspectRatios = arrayOf(
        AspectRatio.OneToOne,
        AspectRatio.ThreeToFour
    )

    /**
     * Read argument passed via fragment Bundle.
     * Used to determine which layout item was selected.
     */
    private fun readArguments() {
        arguments?.let { bundle ->
            layoutSelectPosition = bundle.getInt("layoutSelectPosition", 3)
        }
    }

    /**
     * Stores the index of the matching predefined aspect ratio and reports whether one was found.
     */
    private fun findAspectRatioIndex(aspectRatio: AspectRatio): Boolean {
        // Only exact width and height matches count, and the first match wins. On a miss,
        // aspectRatioIndex is left unchanged.
        for (i in aspectRatios.indices) {
            if (aspectRatios[i].width == aspectRatio.width && aspectRatios[i].height == aspectRatio.height) {
                aspectRatioIndex = i
                return true
            }
        }
        return false
    }

    /**
     * Sets up the collage thumbnail RecyclerView:
     * - Reads bundle for selected layout and image count
     * - Initializes the adapter for layout selection
     * - Populates available controls (border, aspect ratio, etc.)
     */
    private fun setupCollageRecycler() {
        // Filled here rather than at declaration because resources need the fragment to be
        // attached.
        layoutBorderInnerSize = intArrayOf(
            0,
            resources.getDimensionPixelOffset(SecondIdBlock.border_inner_small),
            resources.getDimensionPixelOffset(SecondIdBlock.border_inner_medium),
            resources.getDimensionPixelOffset(SecondIdBlock.border_inner_large)
        )

        // Horizontal layout for the control list
        val layoutManager = LinearLayoutManager(
            requireActivity(), RecyclerView.HORIZONTAL, false
        )
        collageRecycler.layoutManager = layoutManager

        // Image loader without transformations
        val glide = Glide.with(this).asDrawable()
            .apply(RequestOptions.noTransformation())
        collageAdapter = ThumbnailAdapter(requireContext(), glide).apply {
            collageRecycler.adapter = this
            setListener(this@CollageFragment)
        }

        // Restore selection from bundle, if present
        arguments?.let { bundle ->
            val size = bundle.getInt("layoutSelectPosition")
            imageSize = bundle.getInt("imageSize")
            // collageAdapter was assigned just above.
            collageAdapter!!.setSelectedPosition(size)
        }

        // Populate the control icons: border, aspect ratio, edit
        for (i in borderIcons.indices) {
            // Slot 0 shows the current border style instead of the fixed icon in borderIcons.
            val item = if (i == 0) {
                CollageItem(borderIconsOuter[borderStyleIndex])
            } else {
                CollageItem(borderIcons[i])
            }
            item.setName(requireContext().getString(labelResIds[i]))
            item.setLayout(false)
            // Inserting at i keeps each control at the position matched by borderIndex, radioIndex
            // and editIndex.
            collageItems.addItem(i, item)
        }

        // Fetch collage layout data from view model
        val viewModel = ViewModelProvider(this).get(
            ImageViewModel::class.java
        )
        val data = viewModel.loadThumbnail(imageSize) as LiveData<ItemList<CollageItem>>
        // Null or empty data leaves the adapter without items. The controls are added first, so
        // layouts land at adapter position 3 and beyond.
        data.observe(viewLifecycleOwner) { data ->
            if (data != null && data.size() > 0) {
                collageItemsCopy = ItemList()
                collageItemsCopy.addItems(collageItems)
                collageItemsCopy.addItems(data)
                // Converts an adapter position to a layout index, for example position 3 becomes
                // layout 0.
                selectedItem = data.get(layoutSelectPosition - 3)
                collageAdapter!!.setData(collageItemsCopy, layoutSelectPosition)
            }
        }
    }

    /**
     * Binds view references for collage border/radio/edit controls.
     */
    private fun bindViews(view: View) {
        collageBorderView = view.findViewById(EditorIdRes.multiple_collage_border)
        collageRadioView = view.findViewById(EditorIdRes.multiple_collage_radio)
        collageEditView = view.findViewById(EditorIdRes.multiple_collage_edit)
        collageRecycler = view.findViewById(EditorIdRes.multiple_collage_recycler)
    }

    /**
     * Handles clicks on the control icons.
     * - If a layout, notifies the border listener of the selected layout.
     * - If a control (border/radio/edit), triggers corresponding callback.
     */
    override fun onThumbClick(item: CollageItem?, position: Int) {
        // A null item is ignored.
        item?.let {
            if (item.isLayout()) {
                // Stored as an adapter position, so it includes the three control slots.
                layoutSelectPosition = position
                selectedItem = item
                borderListener?.onLayoutSelected(item, layoutSelectPosition - 3, false)
                collageAdapter?.setSelectedPosition(layoutSelectPosition)
            } else {
                // The styles cycle 1, 2, 3, 0, 1. From 3 the index wraps to 0, which is borderless
                // with spacing 0 and inner size 0.
                if (position == borderIndex) {
                    // Toggle to next border style, wrap around if at end
                    borderStyleIndex++
                    if (borderStyleIndex > borderIconsOuter.size - 1) {
                        borderStyleIndex = 0
                    }
                    // Clearing the flag lets the next onReset show the custom icon again.
                    borderReset = false
                    val item = CollageItem(
                        borderIconsOuter[borderStyleIndex]
                    )
                    item.setLayout(false)
                    item.setName(requireContext().getString(labelResIds[borderIndex]))
                    collageAdapter?.updateItem(borderIndex, item)

                    // Both values come from the same index. For example, index 2 sends spacing 40
                    // and the medium inner offset.
                    borderListener?.onBorderChanged(
                        borderSpacing[borderStyleIndex],
                        layoutBorderInnerSize[borderStyleIndex],
                    )
                    // On the switch to borderless, the current layout is sent again with the last
                    // argument set to true.
                    if (borderStyleIndex == 0 && selectedItem != null) {
                        borderListener?.onLayoutSelected(selectedItem!!, layoutSelectPosition - 3, true)
                    }
                } else if (position == radioIndex) {
                    // Toggle to next aspect ratio, wrap around if at end
                    aspectRatioIndex++
                    if (aspectRatioIndex > aspectRatios.size - 1) {
                        aspectRatioIndex = 0
                    }
                    aspectRatioReset = false
                    val aspectRatio = aspectRatios[aspectRatioIndex]
                    borderListener?.onAspectRatioChanged(aspectRatioIndex, aspectRatio)
                    // Here position always equals radioIndex.
                    aspectRatioListener?.getRatioSelectListener()?.onRatioSelected(position, aspectRatio)

                    // Index 0 (1:1) maps to ratio type 0, and every other ratio maps to 3.
                    toolbarListener?.setRatioType(if (aspectRatioIndex == 0) 0 else 3)
                    val item = CollageItem(
                        aspectRatio.layoutIconId
                    )
                    item.setLayout(false)
                    item.setName(requireContext().getString(labelResIds[radioIndex]))
                    collageAdapter?.updateItem(radioIndex, item)
                } else if (position == editIndex) {
                    borderListener?.onEditClick(this)
                }
            }
        }
    }

    /**
     * Marks the border style as custom and shows the custom icon on the border control.
     */
    override fun onReset() {
        // Repeated resets rebuild the icon only once until a border tap clears the flag. With the
        // index at 0, the next tap moves to style 1.
        if (!borderReset) {
            borderReset = true
            borderStyleIndex = 0
            val item = CollageItem(
                ThirdIdBlock.custom
            )
            item.setLayout(false)
            item.setName(requireContext().getString(labelResIds[borderIndex]))
            collageAdapter?.updateItem(borderIndex, item)
        }
    }

    /******************************************************
     * Lifecycle Methods
     ****************************************************/
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val activity = activity
        // When the activity is not an EditorHost, all three listeners stay null and taps only
        // update the icons.
        if (activity is EditorHost) {
            aspectRatioListener = activity
        }
        aspectRatioListener?.let {
            borderListener = it.getCollageBorderListener()
            toolbarListener = it.getBackgroundLayer()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ): View {
        return inflater.inflate(EditorLayoutRes.multiple_collage, container, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // The arguments are read first because setupCollageRecycler uses layoutSelectPosition. The
        // views are bound before setup because the recycler field is lateinit.
        readArguments()
        bindViews(view)
        setupCollageRecycler()
    }


    /**
     * Updates the aspect ratio control icon and index.
     */
    override fun onAspectRatioSelected(aspectRatio: AspectRatio) {
        // A matching ratio replaces the icon even after a custom reset, but it does not clear
        // aspectRatioReset.
        if (findAspectRatioIndex(aspectRatio)) {
            val item =
                CollageItem(aspectRatio.layoutIconId)
            item.setLayout(false)
            item.setName(requireContext().getString(labelResIds[radioIndex]))
            collageAdapter?.updateItem(radioIndex, item)
        } else {
            if (!aspectRatioReset) {
                aspectRatioReset = true
                // With the index at 0, the next ratio tap advances to 3:4.
                aspectRatioIndex = 0
                val item = CollageItem(
                    ThirdIdBlock.custom
                )
                item.setLayout(false)
                item.setName(requireContext().getString(labelResIds[radioIndex]))
                collageAdapter?.updateItem(radioIndex, item)
            }
        }
    }
}
