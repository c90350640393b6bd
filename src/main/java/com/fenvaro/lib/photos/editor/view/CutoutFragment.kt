/*
 * Runs a full-screen dialog where a bitmap handed in through setInitialBitmap is edited either
 * with brush tools (operateMode 0, 1 and 3, on EditorCutoutView) or with a preset shape
 * (operateMode 2, on ShapeView). Setup runs in onViewCreated as readArguments, bindViews, then
 * setupViews, which wires the shape and title lists and starts loadCutoutData. loadCutoutData
 * flattens shapeList into pathList on the IO dispatcher, then gives the bitmap to both editing
 * views on the main thread and restores cutoutParameter once if it is set. Seek bars feed brush
 * size, offset and gradient width to EditorCutoutView, whose history codes drive the undo and redo
 * buttons. OK saves through the active view, whose callbacks pass the result and a CutoutParameter
 * to CutoutListener.
 */
package com.fenvaro.lib.photos.editor.view

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.fenvaro.cutout.model.CutoutParameter
import com.fenvaro.cutout.view.DetailView
import com.fenvaro.cutout.view.ShapeView
import com.fenvaro.lib.photos.editor.widget.EditorCutoutBgView
import com.fenvaro.lib.photos.editor.widget.EditorCutoutView

import adapter.ShapeAdapter
import app.editor.EditorIdRes
import app.editor.EditorLayoutRes
import app.editor.FirstIdBlock
import app.editor.StyleResources
import app.editor.ThirdIdBlock
import editor.callback.EditorHost
import helper.UiHelper
import model.ShapeGroup
import model.ShapeInfo
import model.ShapeItem
import shape.ShapeTitleAdapter
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import util.DisplayUtils
import util.ScreenUtils

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as its own listener for button clicks, the three seek bars, the shape and title lists and
 * both editing views, so each callback below tells its sources apart by view id or by callback
 * name. Coroutines run in the fragment's MainScope through the CoroutineScope delegation below.
 */
class CutoutFragment : DialogFragment(), CoroutineScope, View.OnClickListener,
    ShapeAdapter.OnShapeClickListener,
    SeekBar.OnSeekBarChangeListener, ShapeTitleAdapter.OnTitleClickListener,
    ShapeView.ShapeViewListener,
    DetailView.CutoutViewListener {

    private lateinit var cutoutMain: ConstraintLayout
    /**
     * Assigned in bindViews like the private views, so any access before onViewCreated has run
     * throws UninitializedPropertyAccessException.
     */
    lateinit var cutoutView: EditorCutoutView
    private lateinit var cutoutBar: ProgressBar
    private lateinit var cutoutShapeView: ShapeView
    private lateinit var cutoutLast: AppCompatImageButton
    private lateinit var cutoutNext: AppCompatImageButton
    private lateinit var cutoutBgSwitch: AppCompatImageView
    private lateinit var cutoutOperate: LinearLayout
    private lateinit var cutoutAdjust: LinearLayout
    private lateinit var tvCutoutSize: AppCompatTextView
    private lateinit var cutoutSeekBar: AppCompatSeekBar
    private lateinit var tvPaintSize: AppCompatTextView
    private lateinit var llCutoutDegree: LinearLayout
    private lateinit var tvCutoutDegree: AppCompatTextView
    private lateinit var ivCutoutDegreeMore: AppCompatImageView
    private lateinit var cutoutDegreeSeekBar: AppCompatSeekBar
    private lateinit var tvDegreeSize: AppCompatTextView
    private lateinit var llCutoutOffset: LinearLayout
    private lateinit var tvCutoutOffsetSize: AppCompatTextView
    private lateinit var ivCutoutOffsetMore: AppCompatImageView
    private lateinit var cutoutOffsetSeekBar: AppCompatSeekBar
    private lateinit var tvOffsetSize: AppCompatTextView
    private lateinit var cutoutShut: AppCompatRadioButton
    private lateinit var cutoutEraser: AppCompatRadioButton
    private lateinit var cutoutRepair: AppCompatRadioButton
    private lateinit var cutoutShape: AppCompatRadioButton
    private lateinit var cutoutCancel: AppCompatImageButton
    private lateinit var cutoutReset: AppCompatRadioButton
    private lateinit var cutoutOk: AppCompatImageButton
    private lateinit var cutoutRecycler: RecyclerView
    private lateinit var cutoutRecyclerTitle: RecyclerView
    private lateinit var llCutoutShape: LinearLayout
    private lateinit var cutoutBgView: EditorCutoutBgView
    private lateinit var cutoutBottom: ConstraintLayout
    private lateinit var llRadioGroup: LinearLayout

    /**
     * Kept so showExitDialog can skip creating a second exit dialog while one is showing;
     * dismissDialogAndCancel dereferences it with !!, so it must be set before that runs.
     */
    private var cutoutDialog: CutoutExitDialog? = null
    private var statusBarHeight = 0
    /**
     * Values used are 0, 1 and 3 for the brush tools on EditorCutoutView and 2 for the shape tool
     * on ShapeView. It starts from the key_operate_mode argument and is overwritten by
     * restoreParameter and by the tool buttons in onClick.
     */
    private var operateMode: Int = 0
    /**
     * Set by onShapeSelected from the clicked item, reset to 0 by onShapeTitleSelected, and passed
     * to the shape adapter and to cutoutView.
     */
    private var shapePosition //记录滑动到哪个位置
            = 0
    /**
     * Index into shapeList of the selected group, written by the scroll listener, by title clicks
     * and by restoreParameter.
     */
    private var shapeTitlePosition //记录滑动到哪个位置单位
            = 0
    private lateinit var defaultSharePrefs: SharedPreferences
    private var isFirstLoad = false
    private var cutoutAdapter: ShapeAdapter? = null
    var cutoutTitleAdapter: ShapeTitleAdapter? = null
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * Written by every onScrolled call as dx > 0, so a zero or negative dx selects the backward
     * branch of the group search in onScrollStateChanged.
     */
    private var isScrollingForward = true
    /**
     * Set to false once a save starts and back to true by onDialogDismissed or onCutoutCancelled;
     * the cancel and OK buttons do nothing while it is false.
     */
    private var isActionEnabled: Boolean? = true
    /**
     * Comes from setInitialBitmap; when true, onDestroyView recycles cutoutBitmap and clears the
     * field.
     */
    private var shouldRecycleBitmap = false
    internal var cutoutBitmap: Bitmap? = null
    var saveEnabled = false
    var cutoutBitmapStatic: Bitmap? = null
    /**
     * Lets setCutoutBitmap apply cutoutParameter only on its first run, so a later call does not
     * overwrite the user's edits with the saved state.
     */
    private var shouldRestore = true
    /**
     * Chooses which of the offset row and the gradient row modes 1 and 3 show. Tapping either
     * row's label flips it in onClick.
     */
    private var isOffsetShown = true
    /**
     * Set when OK starts a save; onSaved and onSavedWithParameter pass results on to the listener
     * only while it is true.
     */
    private var isSaving = false
    /**
     * True between onStartTrackingTouch and onStopTrackingTouch. It tells onProgressChanged
     * whether only the dragged bar changed or whether all three bars must be applied again.
     */
    private var isSeekBarTracking = false
    /**
     * History code from cutoutView: 1 enables only redo, 2 only undo, 3 neither, and any other
     * value both. The starting value 3 disables both buttons until the first edit.
     */
    private var historyState = 3
    /**
     * Brush size is the seek bar progress plus 3, so progress 0 gives 3 and progress 22 gives the
     * default 25.
     */
    private var paintSize = 25f
    private var saveType = 4
    private var saveName = "editorCutout"
    /**
     * Saved editing state applied by setCutoutBitmap and restoreParameter; while it is null,
     * restoreParameter does nothing.
     */
    private var cutoutParameter: CutoutParameter? = null
    private var themeStyle = EditorHost.ThemeStyle.DEFAULT
    /**
     * Defaults used by every non-default theme. onCreate replaces these four colours from
     * resources only for ThemeStyle.WHITE.
     */
    private var cutoutTextColor = Color.BLACK
    private var cutoutBackgroundColor = Color.WHITE
    private var cutoutSeekBarThumbColor = Color.BLACK
    private var cutoutSeekBarTrackColor = Color.BLACK
    private var listener: CutoutListener? = null
    /**
     * The host activity when it implements EditorHost. Its themeStyle is read once in onCreate.
     */
    private var controller: EditorHost? = null
    /**
     * Cancelling this scope's children in onDestroyView stops a pending loadCutoutData before the
     * views it touches are released.
     */
    private val scope = MainScope()
    val TAG = "CutoutFragment"
    /**
     * Shape groups, each with a startPosition into the flat list. The scroll listener reads these
     * starts in ascending group order, and loadCutoutData concatenates each group's shapes into
     * pathList.
     */
    var shapeList: MutableList<ShapeGroup> = ArrayList()
    /**
     * Flat list of every group's shapes in group order. Indexes from the shape adapter, as passed
     * to onShapeSelected, point into this list.
     */
    var pathList: MutableList<ShapeItem> = ArrayList()
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
    /**
     * Errors thrown inside loadCutoutData end up here; only the message is logged and the screen
     * stays as it was, with the progress bar still showing.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        Log.e(TAG, "" + throwable.message)
    }

    /**
     * onSaved reports brush-mode results and onSavedWithParameter shape-mode results. onCancel is
     * called from onDestroyView on every teardown, including after a successful save.
     */
    interface CutoutListener {
        fun onCancel()
        fun onSaved(bitmap: Bitmap?, path: String?, parameter: CutoutParameter?)
        fun onSavedWithParameter(bitmap: Bitmap?, path: String?, parameter: CutoutParameter?)
    }

    /**
     * Missing keys keep the current field values: saveType falls back to 4, and saveName and
     * operateMode keep their initial values.
     */
    fun readArguments() {
        arguments?.apply {
            saveType = getInt("SaveType", 4)
            saveName = getString("SaveName", saveName)
            operateMode = getInt("key_operate_mode", operateMode)
        }
    }

    /**
     * Needs the views from bindViews. It builds both list adapters before initCutoutView, runs the
     * two actions that take this fragment, and then starts loadCutoutData, so the flattening
     * inside it sees whatever shapeList holds at that point.
     */
    fun setupViews() {
        requireDialog().setOnKeyListener { di, keyCode, event ->
            handleKeyDown(di, keyCode, event)
        }
        defaultSharePrefs = PreferenceManager.getDefaultSharedPreferences(activity)
        isFirstLoad = defaultSharePrefs.getBoolean("key_is_first_load", true)
        statusBarHeight = ScreenUtils.getStatusBarHeight(activity)
        // Thumbnails are centre-cropped first and then given 20 px rounded corners, in that order.
        val options =
            RequestOptions().transform(
                MultiTransformation(
                    CenterCrop(),
                    RoundedCorners(20)
                )
            )
        val thumbnailRequest =
            Glide.with(this).asDrawable().apply(options)
        cutoutAdapter =
            ShapeAdapter(
                activity,
                thumbnailRequest
            )
        val linearLayoutManager =
            LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
        cutoutRecycler.layoutManager = linearLayoutManager
        cutoutRecycler.adapter = cutoutAdapter
        cutoutAdapter!!.setOnShapeClickListener(this)
        cutoutRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Finds the first group whose startPosition is after the first visible item and
            // selects the group before it. For starts [0, 10, 20], first item 12 selects group 1.
            // First item 10 also selects group 1, because a group's own start belongs to it.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager && shapeList != null) {
                    val firstItem = layoutManager.findFirstVisibleItemPosition()
                    val size = shapeList.size
                    // Starts at 1 because each test compares against a group's own start and picks
                    // the group before it. With zero or one group the loop does not run, and the
                    // old shapeTitlePosition is sent to cutoutView unchanged.
                    for (i in 1 until size) {
                        val position = shapeList[i].startPosition
                        // When scrolling forward and the first item is at or past the start of group 5,
                        // group 5 is selected without breaking. With five or fewer groups and no
                        // match, the selection is left unchanged.
                        if (isScrollingForward) {
                            if (firstItem < position) {
                                shapeTitlePosition = i - 1
                                cutoutTitleAdapter!!.setSelectedPosition(i - 1)
                                break
                            } else if (firstItem >= position && i == 5) {
                                shapeTitlePosition = i
                                cutoutTitleAdapter!!.setSelectedPosition(i)
                            }
                        } else {
                            if (firstItem < position) {
                                shapeTitlePosition = i - 1
                                cutoutTitleAdapter!!.setSelectedPosition(i - 1)
                                break
                            }
                            // Scrolling backward, every group whose start is at or before the
                            // first item gets selected until a later start is found. For starts
                            // [0, 10, 20] and first item 25, groups 1 and then 2 are set, so group
                            // 2 stays selected.
                            shapeTitlePosition = i
                            cutoutTitleAdapter!!.setSelectedPosition(i)
                        }
                    }
                    // Runs after every scroll-state change, also when no group matched, so
                    // cutoutView keeps the same title index as the fragment.
                    cutoutView.setShapeTitlePosition(shapeTitlePosition)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Records only the direction of the latest scroll step; onScrollStateChanged reads
                // it later when the scroll state changes.
                isScrollingForward = dx > 0
            }
        })

        cutoutTitleAdapter =
            ShapeTitleAdapter(activity)
        val linearLayoutTitleManager = LinearLayoutManager(
            activity,
            RecyclerView.HORIZONTAL, false
        )
        cutoutRecyclerTitle.layoutManager = linearLayoutTitleManager
        cutoutRecyclerTitle.adapter = cutoutTitleAdapter
        cutoutTitleAdapter!!.setOnTitleClickListener(this)
        // Full display size in pixels. Note that onStart measures the display again for the window
        // instead of reading these fields.
        val display =
            (requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        val metrics = DisplayMetrics()
        display.getMetrics(metrics)
        screenWidth = metrics.widthPixels
        screenHeight = metrics.heightPixels

        initCutoutView()
        // Both actions are invoked as functions with this fragment, after initCutoutView has
        // configured the views and before shape data is flattened.
        LoadCutoutShapesAction(this)()
        ApplyCutoutAction(this)()
        loadCutoutData()
        // Runs last so cutoutBottom is bound and laid out with its ConstraintLayout params.
        adjustBottomMargin(requireActivity())
    }

    /**
     * A plain Dialog with the cutout style. setupViews later attaches the back-key handler to it,
     * and onStart sizes its window.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), StyleResources.cutout_dialog)
    }


    /**
     * Resolves the theme and its colours before any view exists, so applyTheme and setButtonColor,
     * called from bindViews, already see the final values.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (activity is EditorHost) {
            controller = activity as? EditorHost
        }
        controller?.also {
            themeStyle = it.themeStyle
        }
        if (themeStyle == EditorHost.ThemeStyle.WHITE) {
            cutoutTextColor = ContextCompat.getColor(requireContext(), FirstIdBlock.cutout_text_white)
            cutoutBackgroundColor = ContextCompat.getColor(requireContext(), FirstIdBlock.cutout_light)
            cutoutSeekBarThumbColor =
                ContextCompat.getColor(requireContext(), FirstIdBlock.cutout_thumb_white)
            cutoutSeekBarTrackColor = ContextCompat.getColor(requireContext(), FirstIdBlock.cutout_track_white)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(EditorLayoutRes.fragment_cutout, container, false)
    }

    /**
     * Paints the host activity's status and navigation bars with one colour. It is used for the
     * default theme in applyTheme and for other themes in onStart.
     */
    private fun setBarColors(activity: Activity, @ColorInt color: Int) {
        val window = activity.window
        window.statusBarColor = color
        window.navigationBarColor = color
    }

    /**
     * Consumes the back key and opens the exit confirmation. Both key-down and key-up reach here,
     * but showExitDialog returns early while its dialog is still showing.
     */
    private fun handleKeyDown(di: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog()
            return true
        }
        return false
    }

    /**
     * Reapplies saved background, tool, list positions and reset state from cutoutParameter. The
     * offset line is set from the offset seek bar's current progress, not from the parameter. In
     * shape mode it also switches the visible view from cutoutView to cutoutShapeView.
     */
    private fun restoreParameter() {
        val parameter = cutoutParameter
        parameter?.let { param ->
            setBackgroundBitmap(param.isRedBackground)
            //恢复抠图类型
            operateMode = param.operateMode//抠图类型
            shapePosition = param.shapePosition//记录滑动到哪个位置
            shapeTitlePosition = param.shapeTitlePosition//记录滑动到哪个位置单位
            val originMask = param.pathList
            val isReset = param.isReset
            // The reset button is shown as selected when the saved state was reset or holds any
            // mask paths.
            if (isReset || originMask.size > 0) {
                cutoutReset.isSelected = true
            }

            //恢复过度代线
            cutoutView.setOffset(DisplayUtils.dp2px(activity, -cutoutOffsetSeekBar.progress).toFloat())
            if (operateMode == 2) {
                cutoutOperate.visibility = View.INVISIBLE
                cutoutShape.visibility = View.VISIBLE
                cutoutBgSwitch.visibility = View.GONE
                cutoutView.setOperateMode(
                    operateMode
                )
                // Passes the saved shape index to the shape view only when the title position is
                // inside shapeList.
                if (!(shapeList == null || shapeTitlePosition >= shapeList.size)) cutoutShapeView.setShapeIndex(
                    param.shapeIndex
                )
                cutoutAdapter!!.setSelectedPosition(shapePosition)
                cutoutTitleAdapter!!.setSelectedPosition(shapeTitlePosition)
                cutoutRecycler.scrollToPosition(shapePosition)
                applyOperateMode(operateMode)
                cutoutShapeView.visibility = View.VISIBLE
                cutoutView.visibility = View.GONE
            } else {
                applyOperateMode(operateMode)
            }
        }
    }

    /**
     * Updates only the toolbar: which tool is selected, undo/redo/reset visibility and the adjust
     * rows. Callers must also call cutoutView.setOperateMode themselves. Values outside 0 to 3
     * change nothing, and mode 2 leaves cutoutAdjust and the offset row as they were.
     */
    private fun applyOperateMode(operateMode: Int) {
        when (operateMode) {
            0 -> {
                cutoutShut.isSelected = true
                cutoutEraser.isSelected = false
                cutoutRepair.isSelected = false
                cutoutShape.isSelected = false
                cutoutLast.visibility = View.VISIBLE
                cutoutNext.visibility = View.VISIBLE
                cutoutReset.visibility = View.VISIBLE
                cutoutAdjust.visibility = View.GONE
                llCutoutOffset.visibility = View.VISIBLE
                llCutoutDegree.visibility = View.VISIBLE
                // In mode 0 both rows are visible but their labels are disabled, and a disabled
                // view delivers no clicks, so the offset/gradient toggle in onClick cannot fire.
                tvDegreeSize.isEnabled = false
                tvCutoutOffsetSize.isEnabled = false
                ivCutoutOffsetMore.visibility = View.GONE
                ivCutoutDegreeMore.visibility = View.GONE
                // Index 1 selects the top compound drawable of each radio button (the order is
                // left, top, right, bottom).
                setButtonColor(cutoutShut, true, false, 1)
                setButtonColor(cutoutEraser, false, false, 1)
                setButtonColor(cutoutShape, false, false, 1)
                setButtonColor(cutoutRepair, false, false, 1)
            }

            1 -> {
                cutoutShut.isSelected = false
                cutoutEraser.isSelected = true
                cutoutRepair.isSelected = false
                cutoutShape.isSelected = false
                cutoutLast.visibility = View.VISIBLE
                cutoutNext.visibility = View.VISIBLE
                cutoutReset.visibility = View.VISIBLE
                tvDegreeSize.isEnabled = true
                tvCutoutOffsetSize.isEnabled = true
                ivCutoutOffsetMore.visibility = View.VISIBLE
                ivCutoutDegreeMore.visibility = View.VISIBLE
                cutoutAdjust.visibility = View.VISIBLE
                if (isOffsetShown) {
                    llCutoutOffset.visibility = View.VISIBLE
                    llCutoutDegree.visibility = View.GONE
                } else {
                    llCutoutOffset.visibility = View.GONE
                    llCutoutDegree.visibility = View.VISIBLE
                }
                setButtonColor(cutoutShut, false, false, 1)
                setButtonColor(cutoutEraser, true, false, 1)
                setButtonColor(cutoutShape, false, false, 1)
                setButtonColor(cutoutRepair, false, false, 1)
            }

            2 -> {
                cutoutShut.isSelected = false
                cutoutEraser.isSelected = false
                cutoutRepair.isSelected = false
                cutoutShape.isSelected = true
                cutoutLast.visibility = View.GONE
                cutoutNext.visibility = View.GONE
                cutoutReset.visibility = View.GONE
                llCutoutDegree.visibility = View.GONE
                setButtonColor(cutoutShut, false, false, 1)
                setButtonColor(cutoutEraser, false, false, 1)
                setButtonColor(cutoutShape, true, false, 1)
                setButtonColor(cutoutRepair, false, false, 1)
            }

            3 -> {
                cutoutShut.isSelected = false
                cutoutEraser.isSelected = false
                cutoutRepair.isSelected = true
                cutoutShape.isSelected = false
                cutoutLast.visibility = View.VISIBLE
                cutoutNext.visibility = View.VISIBLE
                cutoutReset.visibility = View.VISIBLE
                cutoutAdjust.visibility = View.VISIBLE
                tvDegreeSize.isEnabled = true
                tvCutoutOffsetSize.isEnabled = true
                ivCutoutDegreeMore.visibility = View.VISIBLE
                ivCutoutOffsetMore.visibility = View.VISIBLE
                if (isOffsetShown) {
                    llCutoutOffset.visibility = View.VISIBLE
                    llCutoutDegree.visibility = View.GONE
                } else {
                    llCutoutOffset.visibility = View.GONE
                    llCutoutDegree.visibility = View.VISIBLE
                }
                setButtonColor(cutoutShut, false, false, 1)
                setButtonColor(cutoutEraser, false, false, 1)
                setButtonColor(cutoutShape, false, false, 1)
                setButtonColor(cutoutRepair, true, false, 1)
            }
        }
    }

    /**
     * Seeds cutoutView from the seek bars' initial progress and the save settings. cutoutAdjust is
     * hidden first, and applyOperateMode then shows it again for modes 1 and 3, hides it for mode
     * 0 and leaves it hidden for mode 2.
     */
    private fun initCutoutView() {
        cutoutView.setSaveType(saveType)
        cutoutView.setSaveName(saveName)
        cutoutShapeView.setSaveName(saveName)

        paintSize = (cutoutSeekBar.progress + 3).toFloat()
        tvPaintSize.text = paintSize.toInt().toString()
        cutoutView.setPaintSize(paintSize)
        cutoutView.setDrawMode(true)
        cutoutView.invalidate()

        // A non-default theme starts on the red background, which also clears the background
        // switch's selected state.
        if (themeStyle == EditorHost.ThemeStyle.DEFAULT) {
            cutoutBgSwitch.isSelected = true
        } else {
            cutoutBgSwitch.isSelected = false
            setBackgroundBitmap(true)
        }
        cutoutAdjust.visibility = View.INVISIBLE

        updateUndoRedoButtons()

        applyOperateMode(operateMode)
        cutoutView.setOperateMode(operateMode)
        // Visible until setCutoutBitmap runs. If cutoutBitmap is null it stays visible, and the OK
        // branch in onClick then ignores taps.
        cutoutBar.visibility = View.VISIBLE
    }

    /**
     * Must run before anything that touches the lateinit views. All three seek bars share this
     * fragment as their listener and are told apart by id in the callbacks. applyTheme runs last
     * because it recolours the views just found.
     */
    private fun bindViews() {
        val root = requireView()
        cutoutMain = root.findViewById(EditorIdRes.editor_cutout_main)
        cutoutView = root.findViewById(EditorIdRes.editor_cutout_view)
        cutoutBar = root.findViewById(EditorIdRes.editor_cutout_bar)
        cutoutShapeView = root.findViewById(EditorIdRes.editor_cutout_shape_view)
        cutoutLast = root.findViewById(EditorIdRes.editor_cutout_last)
        cutoutNext = root.findViewById(EditorIdRes.editor_cutout_next)
        cutoutBgSwitch = root.findViewById(EditorIdRes.editor_cutout_bg_switch)
        cutoutOperate = root.findViewById(EditorIdRes.editor_cutout_operate)
        cutoutAdjust = root.findViewById(EditorIdRes.editor_cutout_adjust)
        tvCutoutSize = root.findViewById(EditorIdRes.editor_cutout_size)
        cutoutSeekBar = root.findViewById(EditorIdRes.editor_cutout_seekBar)
        tvPaintSize = root.findViewById(EditorIdRes.editor_paint_size)
        llCutoutDegree = root.findViewById(EditorIdRes.editor_cutout_degree)
        tvCutoutDegree = root.findViewById(EditorIdRes.editor_cutout_degree_size)
        ivCutoutDegreeMore = root.findViewById(EditorIdRes.editor_cutout_degree_more)
        cutoutDegreeSeekBar = root.findViewById(EditorIdRes.editor_cutout_degree_seekBar)
        tvDegreeSize = root.findViewById(EditorIdRes.editor_degree_size)
        llCutoutOffset = root.findViewById(EditorIdRes.editor_cutout_offset)
        tvCutoutOffsetSize = root.findViewById(EditorIdRes.editor_cutout_offset_size)
        ivCutoutOffsetMore = root.findViewById(EditorIdRes.editor_cutout_offset_more)
        cutoutOffsetSeekBar = root.findViewById(EditorIdRes.editor_cutout_offset_seekBar)
        tvOffsetSize = root.findViewById(EditorIdRes.editor_offset_size)
        cutoutShut = root.findViewById(EditorIdRes.editor_cutout_shut)
        cutoutEraser = root.findViewById(EditorIdRes.editor_cutout_eraser)
        cutoutRepair = root.findViewById(EditorIdRes.editor_cutout_repair)
        cutoutShape = root.findViewById(EditorIdRes.editor_cutout_shape)
        cutoutCancel = root.findViewById(EditorIdRes.editor_cutout_cancel)
        cutoutReset = root.findViewById(EditorIdRes.editor_cutout_reset)
        cutoutOk = root.findViewById(EditorIdRes.editor_cutout_ok)
        cutoutRecycler = root.findViewById(EditorIdRes.editor_cutout_recycler)
        cutoutRecyclerTitle = root.findViewById(EditorIdRes.editor_cutout_recycler_title)
        llCutoutShape = root.findViewById(EditorIdRes.ll_cutout_shape)
        cutoutBgView = root.findViewById(EditorIdRes.editor_cutout_bg_view)
        cutoutBottom = root.findViewById(EditorIdRes.editor_cutout_bottom)
        llRadioGroup = root.findViewById(EditorIdRes.cutout_radio_group)
        cutoutLast.setOnClickListener(this)
        cutoutNext.setOnClickListener(this)
        cutoutBgSwitch.setOnClickListener(this)
        cutoutShut.setOnClickListener(this)
        cutoutEraser.setOnClickListener(this)
        cutoutRepair.setOnClickListener(this)
        cutoutShape.setOnClickListener(this)
        cutoutCancel.setOnClickListener(this)
        cutoutReset.setOnClickListener(this)
        cutoutOk.setOnClickListener(this)
        cutoutBgView.setOnClickListener(this)
        cutoutView.setCutoutViewListener(this)
        tvCutoutOffsetSize.setOnClickListener(this)
        tvCutoutDegree.setOnClickListener(this)
        cutoutShapeView.setShapeViewListener(this)
        cutoutSeekBar.setOnSeekBarChangeListener(this)
        //中间虚线的偏移量seekBar监听
        cutoutOffsetSeekBar.setOnSeekBarChangeListener(this)
        //渐变的采样点宽和中线的偏移量
        cutoutDegreeSeekBar.setOnSeekBarChangeListener(this)
        applyTheme()
    }

    /**
     * Must be called before loadCutoutData's main-thread step reads cutoutBitmap; a null bitmap
     * means neither editing view gets one.
     */
    fun setInitialBitmap(bitmap: Bitmap?, shouldRecycle: Boolean) {
        cutoutBitmap = bitmap
        shouldRecycleBitmap = shouldRecycle
    }

    /**
     * Gives the shape adapter the flattened pathList and gives the same bitmap to both editing
     * views. It then hides the loading bar and, on the first call only, applies cutoutParameter.
     */
    private fun setCutoutBitmap(bitmap: Bitmap) {

        //形状的
        pathList?.also {
            // pathList is a non-null list, so the adapter gets the shapes on every call, even when
            // the list is empty.
            cutoutAdapter!!.setShapes(pathList)
        }

        //抠图的
        cutoutView.setBitmap(bitmap)
        cutoutShapeView.setBitmap(bitmap)
        cutoutBar.visibility = View.GONE
        if (shouldRestore) {
            cutoutView.setCutoutParameter(cutoutParameter)
            restoreParameter()
            shouldRestore = false
        }
    }

    /**
     * 底部布局的边距
     */
    private fun adjustBottomMargin(activity: Activity) {
        // The 20 dp bottom margin is added only when UiHelper reports no navigation bar. Otherwise
        // the layout's margin is left unchanged.
        if (!UiHelper.hasNavigationBar(activity)) {
            val marginLayoutParams = cutoutBottom.layoutParams as ConstraintLayout.LayoutParams
            marginLayoutParams.bottomMargin = DisplayUtils.dp2px(requireContext(), 20f)
            cutoutBottom.layoutParams = marginLayoutParams
        }
    }

    /**
     * Disables both history buttons and clears the reset highlight before asking cutoutView to
     * reset. historyState itself is not changed here; the next onCutoutProgress or undo/redo sets
     * it again.
     */
    private fun resetCutout() {
        setButtonColor(cutoutReset, false, false, 1)
        cutoutReset.isSelected = false
        cutoutLast.isEnabled = false
        cutoutNext.isEnabled = false
        cutoutView.invalidate()
        cutoutView.setDrawMode(true)
        cutoutView.setUseAi(false)
        cutoutView.reset()
    }

    /**
     * onIndex picks the compound drawable (0 left, 1 top). Non-default themes tint both the text
     * and that drawable, and change nothing when that drawable is null; the default theme sets
     * only the text colour. onHasClear true removes the tint from an unselected drawable.
     */
    private fun setButtonColor(
        button: AppCompatRadioButton,
        onSelected: Boolean,
        onHasClear: Boolean,
        onIndex: Int
    ) {
        if (themeStyle != EditorHost.ThemeStyle.DEFAULT) {
            val drawableLeft = button.compoundDrawables[onIndex]
            if (drawableLeft != null) {
                if (onSelected) {
                    button.setTextColor(
                        ContextCompat.getColor(
                            requireContext(),
                            FirstIdBlock.cutout_selected_white
                        )
                    )
                    drawableLeft.setColorFilter(
                        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                            ContextCompat.getColor(
                                requireContext(),
                                FirstIdBlock.cutout_selected_white
                            ), BlendModeCompat.SRC_ATOP
                        )
                    )
                } else {
                    button.setTextColor(cutoutTextColor)
                    if (onHasClear) drawableLeft.clearColorFilter() else drawableLeft.setColorFilter(
                        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(cutoutTextColor, BlendModeCompat.SRC_ATOP)
                    )
                }
            }
        } else if (onSelected) {
            button.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    FirstIdBlock.cutout_selected
                )
            )
        } else {
            button.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    FirstIdBlock.cutout_light
                )
            )
        }
    }

    /**
     * SRC_ATOP keeps the thumb and track shapes and replaces their colours with the theme colours.
     */
    private fun setSeekBarColor(seekBar: SeekBar) {
        seekBar.thumb.setColorFilter(
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                cutoutSeekBarThumbColor,
                BlendModeCompat.SRC_ATOP
            )
        )
        seekBar.progressDrawable.setColorFilter(
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                cutoutSeekBarTrackColor,
                BlendModeCompat.SRC_ATOP
            )
        )
    }

    /**
     * cutoutLast is the undo button and cutoutNext the redo button, as onClick shows. For example,
     * state 2 after a first stroke enables only undo.
     */
    private fun updateUndoRedoButtons() {
        when (historyState) {
            1 -> {
                cutoutNext.isEnabled = true
                cutoutLast.isEnabled = false
                return
            }

            2 -> {
                cutoutNext.isEnabled = false
                cutoutLast.isEnabled = true
                return
            }

            3 -> {
                cutoutLast.isEnabled = false
                cutoutNext.isEnabled = false
            }

            else -> {
                cutoutLast.isEnabled = true
                cutoutNext.isEnabled = true
                return
            }
        }
    }

    /**
     * Non-default themes recolour texts, icons, seek bars and backgrounds and swap the history
     * icons; the default theme only colours the system bars.
     */
    private fun applyTheme() {
        if (themeStyle != EditorHost.ThemeStyle.DEFAULT) {
            tvCutoutSize.setTextColor(cutoutTextColor)
            setSeekBarColor(cutoutSeekBar)
            setSeekBarColor(cutoutOffsetSeekBar)
            setSeekBarColor(cutoutDegreeSeekBar)
            tvPaintSize.setTextColor(cutoutTextColor)
            tvCutoutOffsetSize.setTextColor(cutoutTextColor)
            ivCutoutOffsetMore.setColorFilter(cutoutTextColor)
            tvOffsetSize.setTextColor(cutoutTextColor)
            cutoutCancel.setColorFilter(cutoutTextColor)
            cutoutReset.setTextColor(cutoutTextColor)
            cutoutOk.setColorFilter(cutoutTextColor)
            tvCutoutDegree.setTextColor(cutoutTextColor)
            tvDegreeSize.setTextColor(cutoutTextColor)
            llCutoutShape.setBackgroundColor(cutoutBackgroundColor)
            ivCutoutDegreeMore.setColorFilter(cutoutTextColor)
            cutoutMain.setBackgroundColor(cutoutBackgroundColor)
            cutoutBottom.setBackgroundColor(cutoutBackgroundColor)
            llRadioGroup.setBackgroundColor(cutoutBackgroundColor)
            cutoutOperate.setBackgroundColor(cutoutBackgroundColor)
            setButtonColor(cutoutReset, false, false, 0)
            cutoutNext.setImageResource(ThirdIdBlock.ic_cutout_next)
            cutoutLast.setImageResource(ThirdIdBlock.ic_cutout_last)
        } else {
            setBarColors(
                requireActivity(),
                ContextCompat.getColor(requireActivity(), FirstIdBlock.cutout_bar)
            )
        }
    }

    /**
     * Switch selected means the default background and unselected means red. Each call decodes a
     * new bitmap but updates only cutoutBgView, while the switch click in onClick also updates
     * cutoutView.
     */
    private fun setBackgroundBitmap(isRed: Boolean) {
        val backgroundBitmap = if (isRed) {
            cutoutBgSwitch.isSelected = false
            BitmapFactory.decodeResource(resources, ThirdIdBlock.cutout_bg_red)
        } else {
            cutoutBgSwitch.isSelected = true
            BitmapFactory.decodeResource(resources, ThirdIdBlock.cutout_bg_default)
        }
        cutoutBgView.setCutoutBackgroundBitmap(backgroundBitmap)
    }

    /**
     * A new CutoutExitDialog is built each time the previous one is not showing. Confirming it
     * runs dismissDialogAndCancel.
     */
    private fun showExitDialog() {
        if (cutoutDialog != null && (activity == null || cutoutDialog!!.isShowing)) {
            return
        }
        cutoutDialog = CutoutExitDialog(requireActivity(), themeStyle)
        cutoutDialog!!.setOnConfirmListener(
        ) { dismissDialogAndCancel() }
        cutoutDialog!!.show()
    }

    /**
     * Dismisses this fragment first and then the confirmation dialog that triggered it.
     */
    private fun dismissDialogAndCancel() {
        dismiss()
        cutoutDialog!!.dismiss()
    }

    // Loads the shape data off the main thread, then shows the bitmap to cut out
    private fun loadCutoutData() {
        launch(exceptionHandler) {
            // pathList is cleared first so a repeated call does not add the shapes twice. For
            // groups of 3 and 4 shapes, pathList ends with 7 entries in group order.
            withContext(Dispatchers.IO) {
                pathList.clear()
                shapeList.forEach { pathList.addAll(it.shapes) }
            }
            // Moves back to the main thread because setCutoutBitmap changes views; nothing happens
            // when no bitmap was handed in.
            withContext(Dispatchers.Main) {
                cutoutBitmap?.let { setCutoutBitmap(it) }
            }
        }
    }

    /**
     * Ends a save-in-progress state: hides the loading bar and lets cancel and OK respond again.
     */
    override fun onDialogDismissed(isOklick: Boolean) {
        super.onDialogDismissed(isOklick)
        cutoutBar.visibility = View.GONE
        isActionEnabled = true
        if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
        }
    }

    override fun onBitmapReady(cutoutBitmap: Bitmap?, shapeBitmap: String?) {
        super.onBitmapReady(cutoutBitmap, shapeBitmap)
    }

    /**
     * -1 clears the highlighted item in the shape list.
     */
    override fun onProgressReset(hasReset: Int) {
        super.onProgressReset(hasReset)
        cutoutAdapter?.setSelectedPosition(-1)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        isSeekBarTracking = true

    }

    /**
     * Every progress report stores the new history code, marks reset as available and updates the
     * undo and redo buttons.
     */
    override fun onCutoutProgress(state: Int, cutCount: Int, parts: Int) {
        super.onCutoutProgress(state, cutCount, parts)
        historyState = state
        cutoutReset.isSelected = true
        updateUndoRedoButtons()
    }

    override fun onPaintSizeChanged(size: Float) {
        super.onPaintSizeChanged(size)
    }

    override fun onBitmapsReady(cutoutBitmap: Bitmap?, maskBitmap: Bitmap?) {
        super.onBitmapsReady(cutoutBitmap, maskBitmap)
    }

    /**
     * Same recovery as onDialogDismissed: hides the bar and turns the actions back on.
     */
    override fun onCutoutCancelled() {
        cutoutBar.visibility = View.GONE
        isActionEnabled = true
        if (activity != null && !requireActivity().isFinishing && !requireActivity().isDestroyed) {
        }
    }

    /**
     * shapeName is an index into the flat pathList. For example, 7 with groups of 3 and 4 shapes
     * shows the last shape of the second group.
     */
    override fun onShapeSelected(shapeName: Int) {
        shapePosition = shapeName
        if (pathList == null) return
        cutoutView.setShapeTitlePosition(shapeTitlePosition)
        cutoutView.setShapePosition(shapePosition)
        cutoutShapeView.setShapePath(pathList[shapeName].path)
    }

    /**
     * The last argument is true when the red background is in use (switch unselected). The
     * parameter is built with the saved path.
     */
    override fun onSaved(bitmap: Bitmap?, path: String?) {
        super.onSaved(bitmap, path)
        if (isSaving) listener?.apply {
            onSaved(
                bitmap,
                path,
                cutoutView.createCutoutParameter(path, null, false, !cutoutBgSwitch.isSelected)
            )
        }
    }

    /**
     * Builds the parameter with no path and marks it as coming from a shape with the given
     * ShapeInfo. The listener is called even if createCutoutParameter returns null.
     */
    override fun onSavedWithParameter(bitmap: Bitmap?, path: String?, shapeInfo: ShapeInfo?) {
        if (isSaving && listener != null) {
            val parameter =
                cutoutView.createCutoutParameter(null, null, false, !cutoutBgSwitch.isSelected)
            parameter?.let {
                it.setShapeInfo(shapeInfo)
                it.setFromShape(true)
            }
            listener!!.onSavedWithParameter(bitmap, path, parameter)
        }
    }

    /**
     * Picking an earlier title scrolls to that group's start, and picking the same or a later one
     * scrolls to start + 5. scrollToPosition scrolls only far enough to show its target, so going
     * forward the target ends near the trailing edge with the group start up to five items before
     * it. For example, from title 1 to title 3 with start 20 it scrolls to 25.
     */
    override fun onShapeTitleSelected(shapeName: Int) {
        var location = 0
        if (shapeName < shapeTitlePosition) {
            location = 0
        } else {
            location = 1
        }
        shapeTitlePosition = shapeName
        // Selecting a title resets the shape index to the first position.
        shapePosition = 0
        if (pathList != null) {
            val position = if (location == 0) {
                shapeList[shapeName].startPosition
            } else {
                shapeList[shapeName].startPosition + 5
            }
            cutoutRecycler.scrollToPosition(position)
        }
    }

    fun setCutoutListener(listener: CutoutListener) {
        this.listener = listener
    }

    /**
     * An IllegalStateException from the base dismissal is logged and swallowed, so calling this
     * during teardown does not crash.
     */
    override fun dismissAllowingStateLoss() {
        try {
            if (childFragmentManager == null) {
                Log.e("TAG", "dismiss: $this not associated with a fragment manager.")
                return
            }
            super.dismissAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Log.e("tag", "dismissAllowingStateLoss e =" + e.message)
        }
    }

    /**
     * Tool and history buttons do nothing until cutoutView.isReady() is true; background, reset
     * and the row toggles skip that check.
     */
    override fun onClick(v: View) {
        if (v.id == EditorIdRes.editor_cutout_last) {
            if (!cutoutView.isReady()) return
            // undo and redo return the new history code, which decides which history buttons stay
            // enabled.
            historyState = cutoutView.undo()
            updateUndoRedoButtons()
            cutoutView.setDrawMode(true)
        } else if (v.id == EditorIdRes.editor_cutout_next) {
            if (!cutoutView.isReady()) return
            historyState = cutoutView.redo()
            updateUndoRedoButtons()
            cutoutView.setDrawMode(true)
            cutoutView.invalidate()
        } else if (v.id == EditorIdRes.editor_cutout_bg_switch) {
            // Flips between the two backgrounds and sends the same bitmap to the preview and to
            // cutoutView. The second argument is true for red.
            val backgroundBitmap: Bitmap = if (cutoutBgSwitch.isSelected) {
                cutoutBgSwitch.isSelected = false
                BitmapFactory.decodeResource(resources, ThirdIdBlock.cutout_bg_red)
            } else {
                cutoutBgSwitch.isSelected = true
                BitmapFactory.decodeResource(resources, ThirdIdBlock.cutout_bg_default)
            }
            cutoutBgView.setCutoutBackgroundBitmap(backgroundBitmap)
            cutoutView.setCutoutBackground(backgroundBitmap, !cutoutBgSwitch.isSelected)
        } else if (v.id == EditorIdRes.editor_cutout_shut) {
            if (!cutoutView.isReady()) return
            cutoutOperate.visibility = View.VISIBLE
            llCutoutShape.visibility = View.GONE
            operateMode = 0
            // The brush-size bar is disabled for mode 0 and enabled for modes 1 and 3.
            cutoutSeekBar.isEnabled = false
            cutoutView.setDrawMode(true)
            cutoutView.invalidate()
            cutoutView.setOperateMode(operateMode)
            cutoutBgSwitch.visibility = View.VISIBLE
            cutoutShapeView.visibility = View.GONE
            cutoutView.visibility = View.VISIBLE
            applyOperateMode(operateMode)
        } else if (v.id == EditorIdRes.editor_cutout_eraser) {
            if (!cutoutView.isReady()) return
            cutoutOperate.visibility = View.VISIBLE
            operateMode = 1
            llCutoutShape.visibility = View.GONE
            cutoutSeekBar.isEnabled = true
            cutoutView.setDrawMode(true)
            cutoutView.invalidate()
            cutoutView.setOperateMode(operateMode)
            cutoutBgSwitch.visibility = View.VISIBLE
            cutoutShapeView.visibility = View.GONE
            cutoutView.visibility = View.VISIBLE
            applyOperateMode(operateMode)
        } else if (v.id == EditorIdRes.editor_cutout_repair) {
            if (!cutoutView.isReady()) return
            cutoutOperate.visibility = View.VISIBLE
            operateMode = 3
            llCutoutShape.visibility = View.GONE
            cutoutSeekBar.isEnabled = true
            cutoutView.setDrawMode(true)
            cutoutView.invalidate()
            cutoutBgSwitch.visibility = View.VISIBLE
            cutoutView.setOperateMode(operateMode)
            cutoutShapeView.visibility = View.GONE
            cutoutView.visibility = View.VISIBLE
            applyOperateMode(operateMode)
        } else if (v.id == EditorIdRes.editor_cutout_shape) {
            if (!cutoutView.isReady()) return
            cutoutOperate.visibility = View.INVISIBLE
            operateMode = 2
            llCutoutShape.visibility = View.VISIBLE
            cutoutBgSwitch.visibility = View.GONE
            cutoutView.setOperateMode(operateMode)
            // Here shapePosition is used as an index within the current group, guarded by both the
            // group index and that group's shape count.
            if (!(shapeList == null || shapeTitlePosition >= shapeList.size)) if (shapeList[shapeTitlePosition].shapes != null && shapePosition < shapeList[shapeTitlePosition].shapes.size) cutoutShapeView.setShapePath(
                shapeList[shapeTitlePosition].shapes[shapePosition].path
            )
            cutoutAdapter!!.setSelectedPosition(shapePosition)
            applyOperateMode(operateMode)
            cutoutShapeView.visibility = View.VISIBLE
            // Hidden with INVISIBLE here, while restoreParameter uses GONE for the same switch.
            cutoutView.visibility = View.INVISIBLE
        } else if (v.id == EditorIdRes.editor_cutout_cancel) {
            // Ignored while a save is running.
            if (!isActionEnabled!!) return
            showExitDialog()
        } else if (v.id == EditorIdRes.editor_cutout_reset) {
            resetCutout()
        } else if (v.id == EditorIdRes.editor_cutout_ok) {
            // Ignored while the loading bar is up, that is during the first load or a running
            // save. A tap also needs UiHelper.isClickAllowed(500) to return true. Mode 2 saves
            // from the shape view and the other modes from cutoutView; results come back through
            // onSaved or onSavedWithParameter.
            if (!cutoutView.isReady() || !isActionEnabled!!) return
            if (cutoutBar.visibility != View.VISIBLE) {
                if (UiHelper.isClickAllowed(500)) {
                    isSaving = true
                    cutoutBar.visibility = View.VISIBLE
                    cutoutView.setSave(true)
                    if (operateMode == 2)
                        cutoutShapeView.save() else
                        cutoutView.save(true)
                    isActionEnabled = false
                }
            }
        } else if (v.id == EditorIdRes.editor_cutout_offset_size) {
            // Tapping the offset label shows the gradient row, and tapping the gradient label
            // shows the offset row. isOffsetShown keeps the choice for applyOperateMode.
            isOffsetShown = false
            llCutoutDegree.visibility = View.VISIBLE
            llCutoutOffset.visibility = View.GONE
        } else if (v.id == EditorIdRes.editor_cutout_degree_size) {
            isOffsetShown = true
            llCutoutDegree.visibility = View.GONE
            llCutoutOffset.visibility = View.VISIBLE
        }
    }

    /**
     * Pending coroutine work is cancelled before the view is released. onCancel is reported on
     * every teardown, and the input bitmap is recycled only when setInitialBitmap passed
     * ownership.
     */
    override fun onDestroyView() {
        scope.coroutineContext.cancelChildren()
        super.onDestroyView()
        cutoutView.release()
        listener?.onCancel()
        if (shouldRecycleBitmap) {
            if (cutoutBitmap != null && !cutoutBitmap!!.isRecycled) {
                cutoutBitmap!!.recycle()
                cutoutBitmap = null
            }
        }
    }

    /**
     * While the user drags, only the moved bar is applied. Other progress changes re-apply all
     * three bars at once. Gradient width is progress / 3 with integer division, so 10 gives 3, and
     * the offset goes to cutoutView as negative pixels converted from dp.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (isSeekBarTracking) {
           // The brush bar shows cutoutView's preview point and refreshes it at the new size.
           if (seekBar!!.id == EditorIdRes.editor_cutout_seekBar) {
                cutoutView.setShowPoint(true)
                paintSize = (progress + 3).toFloat()
                cutoutView.setPaintSize(paintSize)
                cutoutView.updatePreview()
                tvPaintSize.text = paintSize.toInt().toString()
            } else if (seekBar.id == EditorIdRes.editor_cutout_offset_seekBar) {
                //显示偏移量显示的点
                cutoutView.setShowPoint(true)
                //中间虚线偏移量
                cutoutView.setOffset(DisplayUtils.dp2px(activity, -seekBar.progress).toFloat())
                // The label shows the raw progress, while cutoutView gets the negated pixel
                // offset.
                tvOffsetSize.text = "" + seekBar.progress
            } else if (seekBar.id == EditorIdRes.editor_cutout_degree_seekBar) {
               cutoutView.setGradientWidth(progress / 3)
               tvDegreeSize.text = progress.toString()
            }
        } else {
            paintSize = (cutoutSeekBar.progress + 3).toFloat()
            cutoutView.setPaintSize(paintSize)
            tvPaintSize.text = paintSize.toInt().toString()
            (cutoutOffsetSeekBar.progress).also {
                cutoutView.setOffset(-DisplayUtils.dp2px(activity, it).toFloat())
                tvOffsetSize.text = "$it"
            }
            (cutoutDegreeSeekBar.progress).also {
                cutoutView.setGradientWidth((it / 3))
                tvDegreeSize.text = "$it"
            }
            cutoutView.updatePreview()
        }
    }

    /**
     * The dialog window exists by onStart, so it is sized here to the full display, anchored at
     * the bottom with a transparent background and the input-method animation. Non-default themes
     * also turn off background dimming and colour the system bars.
     */
    override fun onStart() {
        super.onStart()
        val window = requireDialog().window
        if (window != null) {
            val decorView = window.decorView
            decorView.setPadding(0, 0, 0, 0)
            if (themeStyle == EditorHost.ThemeStyle.DEFAULT) {
                window.setBackgroundDrawable(ColorDrawable(0))
                val wlp = window.attributes
                val dm = DisplayMetrics()
                window.windowManager.defaultDisplay.getMetrics(dm)
                wlp.width = dm.widthPixels
                wlp.height = dm.heightPixels
                wlp.gravity = Gravity.BOTTOM
                wlp.windowAnimations = android.R.style.Animation_InputMethod
                window.attributes = wlp
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                window.setBackgroundDrawable(ColorDrawable(0))
                val wlp = window.attributes
                val dm = DisplayMetrics()
                window.windowManager.defaultDisplay.getMetrics(dm)
                wlp.width = dm.widthPixels
                wlp.height = dm.heightPixels
                wlp.gravity = Gravity.BOTTOM
                wlp.windowAnimations = android.R.style.Animation_InputMethod
                window.attributes = wlp
                setBarColors(
                    requireActivity(),
                    ContextCompat.getColor(requireActivity(), FirstIdBlock.cutout_bar_white)
                )
            }
        }
    }

    /**
     * Ends the drag state. The offset and brush bars hide the preview point and apply their final
     * values, and the gradient bar applies its last width.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        isSeekBarTracking = false
        // The offset branch checks for an attached activity because the dp conversion needs it as
        // context.
        if (seekBar!!.id == EditorIdRes.editor_cutout_offset_seekBar) {
          if (activity != null) {
            cutoutView.setShowPoint(false)
            cutoutView.setOffset(
               DisplayUtils.dp2px(activity, -seekBar.progress).toFloat()
            )
            tvOffsetSize.text = "" + seekBar.progress
          }
        } else if (seekBar.id == EditorIdRes.editor_cutout_seekBar) {
            cutoutView.setShowPoint(false)
            cutoutView.updatePreview()
        } else if (seekBar.id == EditorIdRes.editor_cutout_degree_seekBar) {
            cutoutView.setGradientWidth(seekBar.progress / 3)
            tvDegreeSize.text = seekBar.progress.toString()
        }
    }

    /**
     * The order matters: arguments set the mode and save settings, bindViews fills the lateinit
     * views, and only then can setupViews configure them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        bindViews()
        setupViews()
    }

}
