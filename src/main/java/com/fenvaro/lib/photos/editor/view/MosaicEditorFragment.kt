/*
 * Runs a mosaic-brush editing screen inside an EditorHost activity: the user picks a pattern from
 * a horizontal list and paints or erases through the host's MosaicController. On confirm, the
 * painted paths become a MOSAIC Effect handed back to the host. onCreate takes the host, the
 * controller and the current effect's children; onViewCreated then reads arguments, binds views
 * and calls setupMosaicEditor, which must build the adapter and view model before starting the
 * LiveData observer that uses them. Each database emission passes through LoadAndApplyCoroutine,
 * which checks files on disk and rebuilds the shared lists, while clicking a not-yet-downloaded
 * item starts a WorkManager download tracked by DownloadObserver. The isDownloading flag, the two
 * item lists and editState are shared by these paths; the lists themselves are only changed on the
 * main thread.
 */
package com.fenvaro.lib.photos.editor.view

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.fenvaro.lib.photos.download.remote.DownLoadSingleFileWork
import app.editor.DrawableResources
import app.editor.EditorIdRes
import app.editor.EditorLayoutRes
import app.editor.EditorStringRes
import app.editor.FirstIdBlock
import app.editor.SecondIdBlock
import app.editor.ThirdIdBlock
import app.entity.TrackItem
import app.sticker.dao.Dao
import app.sticker.dao.DataViewModel
import app.sticker.dao.StickerDatabase
import app.editor2.MosaicAdapter
import editor.callback.BlurEditCallback
import editor.callback.EditorHost
import editor.callback.MosaicController
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import editing.EditSession
import editing.Effect
import editing.ImageProcParams
import params.MosaicEditState
import settings.BlurSettings
import blur.BlurParams
import util.DisplayUtils

/**
 * Also acts as its own CoroutineScope backed by MainScope, so its launches start on the main
 * thread and are cancelled together in onDestroyView; it listens to its own buttons and the size
 * seekbar, and receives item clicks from MosaicAdapter and undo codes through BlurEditCallback.
 */
class MosaicEditorFragment : Fragment(), View.OnClickListener, SeekBar.OnSeekBarChangeListener,
    BlurEditCallback, MosaicAdapter.MosaicItemListener, CoroutineScope {
    private val scope = MainScope()
    private lateinit var cancelButton: AppCompatImageButton
    private lateinit var okButton: AppCompatImageButton
    /**
     * Passed to every launch in loadDefaultMosaics, so a failure inside LoadAndApplyCoroutine ends
     * up logged by MosaicErrorHandler.
     */
    private val exceptionHandler = MosaicErrorHandler(this)

    private var mosaicController: MosaicController? = null
    private lateinit var mosaicRecycler: RecyclerView
    private var mosaicAdapter: MosaicAdapter? = null
    private lateinit var mosaicSeekbar: AppCompatSeekBar
    private lateinit var degreeSeekbar: AppCompatSeekBar
    private lateinit var brushIcon: AppCompatImageView
    private lateinit var eraserIcon: AppCompatImageView
    private lateinit var undoButton: AppCompatImageButton
    private lateinit var redoButton: AppCompatImageButton
    private lateinit var titleText: AppCompatTextView
    private var requestOptions: RequestOptions? = null
    private var roundedRadius = 0
    private lateinit var compareIcon: AppCompatImageView
    /**
     * Set by the OK and cancel paths; while false, onDestroyView treats leaving the screen as a
     * cancel and discards the controller's drawing.
     */
    private var finished = false
    private var editorHost: EditorHost? = null
    private var typeStyle = EditorHost.ThemeStyle.DEFAULT
    private var textColor = Color.BLACK
    private lateinit var mainLayout: LinearLayoutCompat
    private var backgroundColor = Color.WHITE

    /**
     * Starts at UndoStateConfig.none(), which is 3, so updateUndoRedo disables both undo and redo
     * until the controller reports a state.
     */
    private var undoState = UndoStateConfig.none()
    /**
     * Percent for the downloading row; DownloadObserver copies it into the item's mode after each
     * WorkInfo update.
     */
    private var downloadProgress = 0
    /**
     * Set when a download reports RUNNING and cleared on failure or by the next
     * LoadAndApplyCoroutine run; while set, database emissions rebuild allMosaics but leave
     * displayedMosaics as shown.
     */
    private var isDownloading = false
    private var dataViewModel: DataViewModel? = null
    private var mosaicDao: Dao? = null
    private lateinit var sizeText: AppCompatTextView
    private lateinit var moreIcon: AppCompatImageView
    /**
     * Pattern choice sent to the controller: its list position, a file path for downloaded
     * patterns or a resource id for built-in ones, plus blur parameters.
     */
    private var editState = MosaicEditState()
    /**
     * Starts as 30 and is passed through DisplayUtils.dpToPx in setupMosaicEditor; later values
     * come from the size seekbar through the same conversion.
     */
    private var brushSize = 30F
    private var thumbColor = Color.BLACK
    private var progressColor = Color.BLACK

    /**
     * Index of the last clicked pattern; the adapter reselects it when switching from eraser back
     * to brush.
     */
    private var selectedPosition = 0

    /**
     * Supplied by the host through setCropRect and copied into the effect's procParams by
     * applyMosaic.
     */
    private var cropRect = RectF()
    /**
     * Either SizeModeConfig.size() or degree(); decides which of the two seekbars is visible and
     * is flipped by the more icon and the size label.
     */
    private var sizeMode = SizeModeConfig.size()
    /**
     * Mosaic degree, sent to the controller only when the degree seekbar is released.
     */
    private var degree = 10

    /**
     * Resource ids of the three built-in patterns; loadDefaultMosaics turns each into a list item,
     * and the first one is recorded in editState after each ordinary database emission.
     */
    private var defaultMosaicIds = intArrayOf(
        ThirdIdBlock.editor_mosaic_default_1,
        ThirdIdBlock.editor_mosaic_default_2,
        ThirdIdBlock.editor_mosaic_default_3
    )

    /**
     * Children of the session's current effect, copied in onCreate and attached as children of the
     * new Effect so earlier steps travel with it.
     */
    private val existingProcs = ArrayList<Effect>()
    private var mosaicParams = BlurParams()

    private val procParams = ImageProcParams()

    /**
     * Every Effect built by applyMosaic; the OK handler passes this list to the session's
     * filterItems.
     */
    private val procList = ArrayList<Effect>()
    /**
     * Defaults used only when the fragment has no arguments bundle; readArguments replaces them
     * otherwise.
     */
    private var imageWidth = 720
    private var imageHeight = 1280
    private var viewWidth = 720F
    private var viewHeight = 1280F
    /**
     * Rows currently given to the adapter: the built-in items followed by the database items. Kept
     * apart from allMosaics so that a download in progress does not reshuffle the visible rows.
     */
    private val displayedMosaics = ArrayList<TrackItem>()
    /**
     * Latest full list, rebuilt on every database emission; onItemClick and findDownloadedMosaic
     * read from it, and it has to line up position by position with displayedMosaics.
     */
    private val allMosaics = ArrayList<TrackItem>()
    /**
     * Built-in items, prepended to both other lists on each emission.
     */
    private val defaultMosaics = ArrayList<TrackItem>()

    /**
     * Delegating to the MainScope makes plain launch calls in this class run on the main
     * dispatcher and fall under cancelChildren in onDestroyView.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    /**
     * Needs bindViews to have run first, since it writes to the recycler and seekbars. Brush mode
     * is selected by default and the undo buttons are set from the initial undo code before the
     * pattern list starts loading.
     */
    fun setupMosaicEditor() {
        thumbColor = ContextCompat.getColor(requireContext(), FirstIdBlock.editor_seekbar_thumb)
        progressColor = ContextCompat.getColor(requireContext(), FirstIdBlock.editor_seekbar_progress)
        brushSize = DisplayUtils.dpToPx(
            requireContext(),
            brushSize.toFloat()
        )
        roundedRadius = resources.getDimensionPixelOffset(SecondIdBlock.editor_mosaic_item_radius)
        val coil =
            resources.getDimensionPixelSize(SecondIdBlock.editor_mosaic_item_size)
        // Thumbnails load at the item size in both directions, then are center-cropped and
        // rounded; MultiTransformation applies them in that order, so the corners are rounded on
        // the cropped square.
        requestOptions = RequestOptions()
            .transform(
                MultiTransformation(
                    CenterCrop(),
                    RoundedCorners(roundedRadius)
                )
            )
            .override(coil, coil)
        val layoutMgr =
            LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        mosaicRecycler.layoutManager = layoutMgr
        mosaicAdapter =
            MosaicAdapter(
                requireContext(),
                requestOptions
            )
        mosaicRecycler.adapter = mosaicAdapter
        mosaicAdapter!!.setItemListener(this)
        // Dao used by the background threads started in checkMosaicFiles to store reset items.
        mosaicDao = StickerDatabase.getInstance(activity).dao
        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
        // Scoped to this fragment, so the view model lives as long as the fragment rather than the
        // activity.
        dataViewModel = ViewModelProvider(this, factory).get(DataViewModel::class.java)
        brushIcon.isSelected = true
        eraserIcon.isSelected = false
        updateUndoRedo()
        if (mosaicParams == null) {
            mosaicParams = BlurParams()
        }
        // The pattern type is set to MOSAIC each time setup runs.
        mosaicParams.type = BlurSettings.BlurType.MOSAIC

        // Only the release of the degree seekbar is acted on, so the controller gets one degree
        // per drag instead of one per step.
        degreeSeekbar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seek: SeekBar) {
                degree = seek.progress
                mosaicController?.setDegree(degree)
            }

            override fun onProgressChanged(seek: SeekBar, prog: Int, user: Boolean) { // NOOP
            }

            override fun onStartTrackingTouch(seek: SeekBar?) { // NOOP
            }
        })
        loadDefaultMosaics()
        applyTheme()
    }

    /**
     * Runs checkMosaicFiles on the IO dispatcher, because it touches the disk, then rebuilds both
     * lists and updates the adapter and controller on the main thread. Runs once per emission of the
     * downloaded-mosaic LiveData.
     */
    private class LoadAndApplyCoroutine(
        private val fragment: MosaicEditorFragment,
        private val fetchedMosaics: List<TrackItem>
    ) {
        /**
         * Items are validated on IO first so both lists below are built from already reset items;
         * the two main-thread blocks run one after the other, so the second sees the lists the
         * first rebuilt.
         */
        suspend fun run() {
            withContext(Dispatchers.IO) {
                fragment.checkMosaicFiles(fetchedMosaics)
            }
            withContext(Dispatchers.Main) {
                // While a download is running the shown list is left untouched.
                if (!fragment.isDownloading) {
                    fragment.displayedMosaics.clear()
                    fragment.displayedMosaics.addAll(fragment.defaultMosaics)
                    fragment.displayedMosaics.addAll(fetchedMosaics)
                }
                // allMosaics is rebuilt even during a download, so a finished item can be found by
                // guid and selected by position there before the visible list catches up.
                fragment.allMosaics.clear()
                fragment.allMosaics.addAll(fragment.defaultMosaics)
                fragment.allMosaics.addAll(fetchedMosaics)
            }
            withContext(Dispatchers.Main) {
                // An emission that arrives while isDownloading is set is treated as the end of
                // that download: the item at the remembered edit position is applied with its
                // cover path, and the flag is cleared so the next emission refreshes the visible
                // list. If the position is past the end of allMosaics, only the flag is cleared.
                if (fragment.isDownloading) {
                    if (fragment.allMosaics != null && fragment.editState.position < fragment.allMosaics.size) {
                        fragment.selectedPosition = fragment.editState.position
                        val item: TrackItem =
                            fragment.allMosaics[fragment.editState.position]
                        fragment.editState.path = item.cover
                        fragment.mosaicController!!.setMosaicState(fragment.editState, false)
                    }
                    fragment.isDownloading = false
                } else {
                    // Outside a download, the adapter gets the rebuilt visible list.
                    fragment.mosaicAdapter!!.setData(fragment.displayedMosaics)
                    // Runs only when a controller exists. It records the first built-in pattern in
                    // editState, which applyMosaic later copies, commits the brush size and
                    // enables painting. Each such emission writes that pattern again, whatever was
                    // picked before.
                    fragment.mosaicController?.apply {
                        fragment.editState.mosaicRes = fragment.defaultMosaicIds[0]
                        setBrushSize(fragment.brushSize.toFloat(), true)
                        setMosaicEnabled(true)
                    }
                }
            }
        }
    }

    /**
     * Follows one WorkManager download for the row at position and writes its state into the item.
     * mode holds the percent; speed is 1 while running, 2 after success and 0 after failure. order
     * drops to 0 on success or returns to 1 on failure, so the row can be downloaded again.
     */
    private class DownloadObserver(
        private val mosaic: TrackItem?,
        private val fragment: MosaicEditorFragment,
        private val position: Int
    ) : (WorkInfo?) -> Unit {
        override fun invoke(info: WorkInfo?) {
            val data = info!!.progress
            if (null != mosaic) {
                // Starting from the item's stored mode means that states without a branch, such as
                // ENQUEUED, write the same value back, leaving the shown progress unchanged.
                fragment.downloadProgress = mosaic.mode
                when (info.state) {
                    WorkInfo.State.RUNNING -> {
                        fragment.isDownloading = true
                        // A progress value missing from the work data reads as 0.
                        fragment.downloadProgress =
                            data.getInt("key-download-progress", 0)
                        mosaic.speed = 1
                    }
                    WorkInfo.State.SUCCEEDED -> {
                        fragment.downloadProgress = 100
                        mosaic.order = 0
                        mosaic.speed = 2
                        // The row is replaced with the matching entry from allMosaics when one has
                        // the same guid. displayedMosaics is copied from allMosaics because
                        // emissions during the download only rebuilt allMosaics. isDownloading
                        // stays set until the next database emission.
                        val fetchedSticker = fragment.findDownloadedMosaic(mosaic)
                        fragment.displayedMosaics.clear()
                        fragment.displayedMosaics.addAll(fragment.allMosaics)
                        fragment.mosaicAdapter!!.updateItem(fetchedSticker, position)
                    }
                    WorkInfo.State.FAILED -> {
                        // Failure clears the flag and resets the item to its not-downloaded
                        // values, so a later click passes downloadMosaic's speed check and
                        // enqueues again.
                        fragment.isDownloading = false
                        mosaic.order = 1
                        mosaic.mode = 0
                        mosaic.speed = 0
                        fragment.downloadProgress = 0
                        Toast.makeText(
                            fragment.activity, "Download failed ",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    else -> { // NOOP
                    }
                }
                // Written for every state. After success the row keeps the matched item set above.
                mosaic.mode = fragment.downloadProgress
                if (info.state != WorkInfo.State.SUCCEEDED) {
                    fragment.mosaicAdapter!!.updateItem(mosaic, position)
                }
            }
        }
    }

    /**
     * Stored by reference and read when applyMosaic builds the effect, so the rect's values at
     * save time are the ones used.
     */
    fun setCropRect(r: RectF) {
        cropRect = r
    }

    /**
     * Dispatches every click by view id. OK saves through applyMosaic and applies procList to the
     * session, or closes when nothing was drawn. Cancel closes, undo and redo take the new code
     * from the controller, and the more icon and size label toggle between size and degree.
     */
    override fun onClick(view: View) {
        val id = view.id
        if (id == EditorIdRes.editor_mosaic_brush) {
            brushIcon.isSelected = true
            eraserIcon.isSelected = false
            mosaicAdapter!!.setSelectedPosition(selectedPosition)
            mosaicController?.useBrush()
        } else if (id == EditorIdRes.editor_mosaic_eraser) {
            brushIcon.isSelected = false
            eraserIcon.isSelected = true
            // Position -1 clears the list highlight while erasing.
            mosaicAdapter!!.setSelectedPosition(-1)
            mosaicController?.useEraser()
        } else if (id == EditorIdRes.editor_mosaic_ok) {
            // finished is set before saving so that onDestroyView will not discard the drawing
            // being saved.
            finished = true
            mosaicController?.setSaving(true)
            if (applyMosaic()) {
                editorHost?.let { host ->
                    host.sessionState?.let {
                        host.applyEffects(
                            it.filterItems(
                                procList,
                                true, false
                            )
                        )
                    }
                }
                mosaicController?.onSaved()
            } else {
                mosaicController?.setSaving(false)
// Simulate cancel.
                closeEditor()
            }
        } else if (id == EditorIdRes.editor_mosaic_cancel) {
            closeEditor()
        } else if (id == EditorIdRes.editor_mosaic_undo) {
            // The undo and redo results use the same codes as updateUndoRedo.
            undoState = mosaicController?.undo()!!
            updateUndoRedo()
        } else if (id == EditorIdRes.editor_mosaic_redo) {
            undoState = mosaicController?.redo()!!
            updateUndoRedo()
        } else if (id == EditorIdRes.editor_mosaic_more || id == EditorIdRes.editor_mosaic_size_text) {
            // Example: in size mode a tap hides the size seekbar, shows the degree seekbar and
            // switches the label; the next tap reverses it.
            if (sizeMode == SizeModeConfig.size()) {
                mosaicSeekbar.visibility = View.GONE
                degreeSeekbar.visibility = View.VISIBLE
                sizeText.setText(EditorStringRes.editor_mosaic_degree)
                sizeMode = SizeModeConfig.degree()
            } else {
                mosaicSeekbar.visibility = View.VISIBLE
                degreeSeekbar.visibility = View.GONE
                sizeText.setText(EditorStringRes.editor_mosaic_size)
                sizeMode = SizeModeConfig.size()
            }
        }
    }

    /**
     * Only an activity implementing EditorHost supplies the theme, controller and existing child
     * effects; with any other activity these stay null or at their defaults.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val act = activity
        if (act is EditorHost) {
            editorHost = act
        }
        editorHost?.let {
            typeStyle = it.themeStyle
            mosaicController = it.mosaicController
            it.editSession?.let { curSession ->
                curSession.currentEffect?.let { editEfct ->
                    existingProcs.addAll(editEfct.children as List<Effect>)
                }
            }
        }
        // The white theme swaps in its own text and background colors; other themes keep black on
        // white here.
        if (typeStyle == EditorHost.ThemeStyle.WHITE) {
            textColor = ContextCompat.getColor(act!!, FirstIdBlock.editor_white_text)
            backgroundColor = ContextCompat.getColor(act, FirstIdBlock.editor_white_background)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(EditorLayoutRes.editor_fragment_mosaic, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments first, then views, then setup, since setup needs the bound views.
        readArguments()
        bindViews(view)
        setupMosaicEditor()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels only the running jobs, not the scope, so database work started for this view
        // stops when the view goes.
        scope.coroutineContext.cancelChildren()
        // Leaving without OK or cancel runs the same discard and restore steps as closeEditor;
        // release happens in every case.
        if (!finished) {
            mosaicController?.discard()
            editorHost?.let {
                it.sessionState?.let { curSession ->
                    it.updateEffects(
                        curSession.items,
                        true
                    )
                }
                it.closeFragment(this)
            }
        }
        mosaicController?.release()
    }

    /**
     * Only drags by the user resize the brush; each step sends the size with false, and the
     * release below sends it with true.
     */
    override fun onProgressChanged(
        seek: SeekBar, prog: Int,
        user: Boolean
    ) {
        if (user) {
            brushSize = DisplayUtils.dpToPx(
                requireContext(),
                seek.progress.toFloat()
            )
            mosaicController!!.setBrushSize(brushSize, false)
        }
    }

    override fun onStartTrackingTouch(seek: SeekBar) {}
    override fun onStopTrackingTouch(seek: SeekBar) {
        brushSize = DisplayUtils.dpToPx(
            requireContext(),
            seek.progress.toFloat()
        )
        mosaicController!!.setBrushSize(brushSize, true)
    }

    /**
     * Receives the undo code from the controller through BlurEditCallback and refreshes both
     * buttons.
     */
    override fun onUndoStateChanged(state: Int) {
        undoState = state
        updateUndoRedo()
    }

    /**
     * position must be valid in both allMosaics and displayedMosaics. A row whose order changed
     * since it was shown is refreshed and brush mode is forced. The item then either starts
     * downloading when its order is 1 or is applied. Built-in items carry their resource id in
     * selectedIndex, so a positive value takes the resource branch; others use their cover path,
     * or an empty path when none is stored.
     */
    override fun onItemClick(position: Int) {
        selectedPosition = position
        val current = allMosaics[position]
        val original = displayedMosaics[position]
        if (current.order != original.order) {
            mosaicAdapter!!.updateItem(current, position)
        }
        if (!brushIcon.isSelected()) {
            brushIcon.setSelected(true)
            eraserIcon.isSelected = false
            mosaicController?.useBrush()
        }
        editState.position = position
        if (current.order == 1) {
            downloadMosaic(current, position)
        } else {
            mosaicController?.apply {
                if (current.selectedIndex > 0) {
                    mosaicParams.position = position
                    editState.path = ""
                    editState.mosaicRes = current.selectedIndex
                    editState.blurParams = mosaicParams
                } else if (editState != null && !TextUtils.isEmpty(current.cover)) {
                    editState.path = current.cover
                } else {
                    editState.path = ""
                }
                setMosaicState(editState, false)
            }
        }
    }

    /**
     * Returns false when the controller or host is missing or nothing has been drawn, which the OK
     * handler turns into a close. Otherwise it packs the controller's paths with their sizes,
     * modes and styles, the image and view sizes, the crop rect and the chosen pattern into a new
     * MOSAIC Effect, records it in procList and adds it to the host.
     */
    private fun applyMosaic(): Boolean {
        mosaicController?.let {
            editorHost?.let { host ->
                val path = it.paths
                if (path.isNotEmpty()) {
                    val effect = Effect()
                    effect.type = EditSession.EffectType.MOSAIC

                    effect.setMasks(ArrayList<Any>())

                    // Shares the existingProcs list itself, so the new effect carries the steps
                    // that were under the current effect when the editor opened.
                    effect.children = existingProcs
                    effect.blurParams = mosaicParams

                    val procParams = ImageProcParams()
                    procParams.width = imageWidth
                    procParams.height = imageHeight

                    procParams.type = EditSession.EffectType.MOSAIC
                    procParams.drawingData = path
                    procParams.pathSizes = it.pathSizes
                    procParams.pathModes = it.pathModes
                    procParams.pathStyles = it.pathStyles

                    procParams.viewWidth = viewWidth
                    procParams.viewHeight = viewHeight
                    // Stroke width is 10 dp, converted to pixels by DisplayUtils.dpToPx.
                    val border = DisplayUtils.dpToPx(
                        activity,
                        10f
                    )
                    procParams.strokeWidth = border

                    val p: MosaicEditState = editState
                    procParams.position = p.position
                    procParams.mosaicRes = p.mosaicRes

                    procParams.cropRect = cropRect
                    effect.procParams = procParams
                    procList.add(effect)
// Apply this Effect
                    host.addEffect(effect)
                    return true
                }
            }
        }
        return false
    }

// Read the image and view sizes from the fragment arguments.
    private fun readArguments() {
        // Bundle getters return 0 for a missing key, so a bundle without these keys sets all four
        // sizes to 0 instead of keeping 720 by 1280.
        val args = arguments
        if (args != null) {
            imageWidth =
                args.getInt("key_image_width")
            imageHeight =
                args.getInt("key_image_height")
            viewWidth =
                args.getFloat("key_view_width")
            viewHeight =
                args.getFloat("key_view_height")
        }
    }

    /**
     * Linear search by guid; the download item itself is returned when allMosaics has no entry
     * with that guid, for example before any emission included it.
     */
    private fun findDownloadedMosaic(mosaic: TrackItem): TrackItem {
        allMosaics.indices.forEach {
            val potentialMatch: TrackItem = allMosaics[it]
            if (potentialMatch.guid.equals(mosaic.guid)) {
                return potentialMatch
            }
        }
        return mosaic
    }

    /**
     * All clickable controls report to this fragment's onClick, and the size seekbar to its
     * seekbar callbacks.
     */
    private fun bindViews(v: View) {
        brushIcon = v.findViewById(EditorIdRes.editor_mosaic_brush)
        eraserIcon = v.findViewById(EditorIdRes.editor_mosaic_eraser)
        mosaicRecycler = v.findViewById(EditorIdRes.editor_mosaic_recycler)
        mosaicSeekbar = v.findViewById(EditorIdRes.editor_mosaic_seekbar)
        cancelButton = v.findViewById(EditorIdRes.editor_mosaic_cancel)
        okButton = v.findViewById(EditorIdRes.editor_mosaic_ok)
        titleText = v.findViewById(EditorIdRes.editor_mosaic_title)
        undoButton = v.findViewById(EditorIdRes.editor_mosaic_undo)
        redoButton = v.findViewById(EditorIdRes.editor_mosaic_redo)
        compareIcon = v.findViewById(EditorIdRes.editor_mosaic_compare)
        mainLayout = v.findViewById(EditorIdRes.editor_mosaic_main)
        sizeText = v.findViewById(EditorIdRes.editor_mosaic_size_text)
        moreIcon = v.findViewById(EditorIdRes.editor_mosaic_more)
        degreeSeekbar = v.findViewById(EditorIdRes.editor_mosaic_degree_seekbar)
        cancelButton.setOnClickListener(this)
        okButton.setOnClickListener(this)
        brushIcon.setOnClickListener(this)
        eraserIcon.setOnClickListener(this)
        mosaicSeekbar.setOnSeekBarChangeListener(this)
        undoButton.setOnClickListener(this)
        redoButton.setOnClickListener(this)
        compareIcon.setOnClickListener(this)
        sizeText.setOnClickListener(this)
        moreIcon.setOnClickListener(this)
        // Pressing shows the unedited image and lifting shows the edit again; returning true
        // consumes the touch, so compareIcon's click listener never sees it.
        compareIcon.setOnTouchListener(View.OnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                mosaicController?.showOriginal(true)
            } else if (event.action == MotionEvent.ACTION_UP) {
                mosaicController?.showOriginal(false)
            }
            true
        })
    }

    /**
     * finished is set first so the later onDestroyView does not repeat the discard; the session's
     * items are pushed back to the host before the fragment is closed.
     */
    private fun closeEditor() {
        finished = true
        mosaicController?.discard()
        editorHost?.let {
            it.sessionState?.let { curSession ->
                it.updateEffects(
                    curSession.items,
                    true
                )
            }
            it.closeFragment(this)
        }
    }

    /**
     * Empty paths are ignored, and a failed delete is not reported.
     */
    private fun deleteFile(path: String) {
        if (!TextUtils.isEmpty(path)) {
            File(path).delete()
        }
    }

    /**
     * speed 0 means no download is running or finished for this item, so a second click during a
     * download enqueues nothing. speed is set to 1 before enqueuing, and the observer is bound to
     * the view lifecycle, so it stops with the view.
     */
    private fun downloadMosaic(mosaic: TrackItem?, position: Int) {
        if (mosaic != null && mosaic.speed == 0) {
            mosaic.speed = 1
            val liveData = DownLoadSingleFileWork.enqueueSingleFile(
                activity,
                mosaic
            )
            liveData?.observe(
                viewLifecycleOwner,
                Observer(DownloadObserver(mosaic, this, position))
            )
        }
    }

    /**
     * Adds one item per built-in id, marked order 0 so clicks apply it without downloading, then
     * observes the database list. Every emission launches a LoadAndApplyCoroutine on the
     * fragment's scope with exceptionHandler.
     */
    private fun loadDefaultMosaics() {
        for (id in defaultMosaicIds) {
            var mosaic = TrackItem(-1L, "", "")
            mosaic.selectedIndex = id
            mosaic.order = 0
            defaultMosaics.add(mosaic)
        }
        dataViewModel!!.observeMosaics().observe(
            viewLifecycleOwner, Observer<List<TrackItem>> { list ->
                launch(exceptionHandler) {
                    LoadAndApplyCoroutine(
                        this@MosaicEditorFragment, list
                    ).run()
                }
            })
    }

    /**
     * Only non-default themes restyle the screen; the default theme keeps the layout's own colors
     * and icons.
     */
    private fun applyTheme() {
        if (typeStyle != EditorHost.ThemeStyle.DEFAULT) {
            mainLayout.setBackgroundColor(backgroundColor)
            sizeText.setTextColor(textColor)
            tintSeekBar(mosaicSeekbar)
            brushIcon.setColorFilter(textColor)
            eraserIcon.setColorFilter(textColor)
            cancelButton.setColorFilter(textColor)
            okButton.setColorFilter(textColor)
            titleText.setTextColor(textColor)
            compareIcon.setImageResource(DrawableResources.editor_ic_compare_light)
            undoButton.setImageResource(ThirdIdBlock.editor_ic_undo_light)
            redoButton.setImageResource(ThirdIdBlock.editor_ic_redo_light)
        }
    }

    /**
     * SRC_ATOP keeps each drawable's shape and alpha while replacing its color.
     */
    private fun tintSeekBar(seek: SeekBar) {
        val thumb: Drawable? = seek.thumb
        thumb?.setColorFilter(thumbColor, PorterDuff.Mode.SRC_ATOP)
        val bar = seek.progressDrawable
        bar?.setColorFilter(progressColor, PorterDuff.Mode.SRC_ATOP)
    }

    // 1: only redo possible, 2: only undo possible, 3: neither, else both.
    private fun updateUndoRedo() {
        when (undoState) {
            1 -> {
                redoButton.isEnabled = true
                undoButton.isEnabled = false
            }
            2 -> {
                redoButton.isEnabled = false
                undoButton.isEnabled = true
            }
            3 -> {
                undoButton.isEnabled = false
                redoButton.isEnabled = false
            }
            else -> {
                undoButton.isEnabled = true
                redoButton.isEnabled = true
            }
        }
    }

    /**
     * Runs on the IO dispatcher and changes the emitted items in place, so lists built afterwards
     * hold the reset values. Only items with order 2 are checked.
     */
    private fun checkMosaicFiles(fetchedMosaics: List<TrackItem>) {
        val n = fetchedMosaics.size
// Downloaded mosaics whose file is missing or too small are reset.
        for (i in 0 until n) {
            val mosaic = fetchedMosaics[i]
            if (mosaic.order == 2) {
                if (!TextUtils.isEmpty(mosaic.cover)) {
                    val f = File(mosaic.cover)
                    // Example: a cover file of 600 bytes is under the 1000-byte limit, so the item
                    // goes back to order 1 with mode and speed 0, the file is deleted and the path
                    // cleared.
                    if (!f.exists() || f.length() < 1000) {
                        mosaic.order = 1
                        mosaic.mode = 0
                        mosaic.speed = 0
                        if (!f.exists() || f.length() < 1000) {
                            f.delete()
                        }
                        mosaic.cover = ""
                        // Each reset item is written back through the Dao on its own thread; with
                        // no Dao, nothing is stored.
                        Thread { refreshMosaic(this, mosaic) }.start()
                    }
                } else { // No local path: reset it, so that the
                    
// mosaic can be downloaded again.
                    mosaic.order = 1
                    mosaic.mode = 0
                    mosaic.speed = 0
                    deleteFile(mosaic.cover)
                    Thread { resetMosaic(this, mosaic) }.start()
                }
            }
        }
    }

    /**
     * Registered under the CoroutineExceptionHandler key, so launch uses it for uncaught
     * exceptions; it logs the message under the fragment's tag.
     */
    private class MosaicErrorHandler(private val fragment: MosaicEditorFragment) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e(fragment.tag, "error  =" + exception.message)
        }
    }

    /**
     * Holds the undo codes read by updateUndoRedo; only none() is exposed.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class UndoStateConfig {
        companion object {
            private var REDO_ONLY = 1
            private var UNDO_ONLY = 2
            private var NONE = 3
            fun none(): Int = NONE
        }
    }

    /**
     * Holds the two seekbar modes; sizeMode is compared against size() to choose which seekbar to
     * show.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class SizeModeConfig {
        companion object {
            private var SIZE = 0
            private var DEGREE = 1
            fun degree(): Int = DEGREE
            fun size(): Int = SIZE
        }
    }

    companion object {
        /**
         * Both helpers store the item through the fragment's Dao and run on the threads started in
         * checkMosaicFiles.
         */
        private fun refreshMosaic(
            fragment: MosaicEditorFragment,
            mosaic: TrackItem
        ) {
            fragment.mosaicDao?.updateMosaic(mosaic)
        }

        private fun resetMosaic(
            fragment: MosaicEditorFragment,
            mosaic: TrackItem
        ) {
            fragment.mosaicDao?.updateMosaic(mosaic)
        }
    }
}
