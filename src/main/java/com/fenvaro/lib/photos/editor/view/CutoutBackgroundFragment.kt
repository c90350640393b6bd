/*
 * Builds one picture from three layers: an optional background stretched over the frame, a tinted
 * ring for the chosen stroke, and the subject centred on top. Picking a background or a stroke
 * rebuilds it and shows it in the preview. The first preview is drawn in onViewCreated, so
 * setCutoutBitmap has to come before the view appears, or the preview stays empty until something
 * is picked. onViewCreated wires the three horizontal lists, then on the main-thread scope runs
 * LoadCutoutItems and BindCutoutItems in turn before showing the selected group. A download's
 * WorkInfo updates are followed until success, which triggers a database lookup for the stored
 * cover.
 */
package com.fenvaro.lib.photos.editor.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import app.editor.EditorIdRes
import app.editor2.BackgroundAdapter
import app.editor2.CutoutTitleAdapter
import app.editor2.FreeBackgroundAdapter
import app.entity.StickerItem
import app.sticker.dao.DataViewModel
import app.sticker.dao.StickerDatabase
import com.fenvaro.lib.photos.download.remote.DownLoadSingleFileWork
import editor.R
import editor.callback.EditorHost
import java.util.function.Consumer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.ThumbnailItem
import model.TitleItem

/**
 * Puts the cut-out subject on a background and draws a stroke around it: titles pick a group of
 * backgrounds (the CutoutBackground rows whose group is the title), a background not yet on the
 * device is downloaded first, and a stroke style is picked below. OK hands the picture, of the
 * size given with the subject, to the apply callback.
 */
class CutoutBackgroundFragment : Fragment(), CoroutineScope, View.OnClickListener,
    CutoutTitleAdapter.CutoutTitleListener, FreeBackgroundAdapter.FreeBackgroundListener,
    BackgroundAdapter.BackgroundSelectListener {

    /** The stroke entry that starts selected. */
    enum class PaletteType(val position: Int) {
        DEFAULT(0)
    }

    val backgroundFragmentTag = "CutoutBackgroundFragment"
    /**
     * Cancelled in onDestroyView. A cancelled scope launches nothing, so onViewCreated swaps in a
     * new one when the view comes back.
     */
    private var scope = MainScope()
    /**
     * Read through the getter so launch always uses the current scope, not the one the fragment
     * started with.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    var lastUpdateTime = 0L
    /** The title strings; editor_cutout_title holds the same strings in the same order. */
    val titles = intArrayOf(R.string.editor_cutout_bg_nature, R.string.editor_cutout_bg_texture)
    val titleTypes = intArrayOf(0, 1)
    val groupList: MutableList<TitleItem?> = ArrayList()
    /**
     * Each entry's selected flag drives both the stroke list's highlight and the stroke compose
     * draws.
     */
    val strokeStyles: MutableList<ThumbnailItem> = ArrayList()
    var selectedGroup: TitleItem? = null
    var titleAdapter: CutoutTitleAdapter? = null
    var strokeAdapter: BackgroundAdapter? = null
    var backgroundAdapter: FreeBackgroundAdapter? = null
    var downloadProgress = 0
    var autoSelectPending = false

    private var subject: Bitmap? = null
    /**
     * Zero or less means the subject's own size is used.
     */
    private var outWidth = 0
    private var outHeight = 0
    private var background: Bitmap? = null
    private var backgrounds: LiveData<*>? = null
    private var onApply: Consumer<Bitmap>? = null
    private var preview: ImageView? = null

    /** The cut-out subject and the size of the picture to make. */
    fun setCutoutBitmap(bitmap: Bitmap, width: Int, height: Int) {
        subject = bitmap
        outWidth = width
        outHeight = height
    }

    fun setOnApply(onApply: Consumer<Bitmap>) {
        this.onApply = onApply
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.editor_fragment_cutout_background, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!scope.isActive) scope = MainScope()
        val context = requireContext()
        val style = (activity as? EditorHost)?.themeStyle ?: EditorHost.ThemeStyle.DEFAULT
        preview = view.findViewById(R.id.cutout_background_preview)
        titleAdapter = CutoutTitleAdapter(context, style).also { it.setListener(this) }
        backgroundAdapter = FreeBackgroundAdapter(context, null).also { it.setListener(this) }
        strokeAdapter = object : BackgroundAdapter(context, null) {
            // Binds straight from strokeStyles, so that list has to be the one the adapter counts.
            // Style 0 is the same no-stroke marker that compose skips.
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // A stroke shows as a swatch of its colour; "none" as grey; the picked one selected.
                val item = strokeStyles[position]
                val image = holder.itemView.findViewById<ImageView>(EditorIdRes.backgroundImage)
                image.setImageDrawable(ColorDrawable(if (item.style == 0) Color.GRAY else item.color))
                image.isSelected = item.selected
            }
        }.also { it.setListener(this) }
        bindList(view, R.id.cutout_background_titles, titleAdapter!!)
        bindList(view, R.id.cutout_background_list, backgroundAdapter!!)
        bindList(view, R.id.cutout_background_strokes, strokeAdapter!!)
        view.findViewById<View>(R.id.cutout_background_ok).setOnClickListener(this)
        view.findViewById<View>(R.id.cutout_background_cancel).setOnClickListener(this)
        showPreview()
        // Runs the two loaders in order. selectedGroup is read only after both have finished, so
        // whatever it holds by then is the group shown.
        launch(CoroutineErrorLogger(this)) {
            LoadCutoutItems(this@CutoutBackgroundFragment)()
            BindCutoutItems(this@CutoutBackgroundFragment)()
            selectedGroup?.let { showGroup(it) }
        }
    }

    private fun bindList(root: View, id: Int, adapter: RecyclerView.Adapter<*>) {
        val list = root.findViewById<RecyclerView>(id)
        list.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        list.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        scope.cancel()
    }

    /** Lists the backgrounds of the group, following its rows as downloads update them. */
    private fun showGroup(group: TitleItem) {
        // Dropping the previous group's observer stops a late update from that group, such as a
        // finished download, from replacing the list now shown.
        backgrounds?.removeObservers(viewLifecycleOwner)
        val data = ViewModelProvider(this)[DataViewModel::class.java].observeCutoutBackgroundsByGroup(group.text)
        backgrounds = data
        data.observe(viewLifecycleOwner) { items ->
            backgroundAdapter!!.setItems(items as List<*>?)
            // Every emission clears the highlight, including one caused by a row that a download
            // changed.
            backgroundAdapter!!.setSelectedPosition(-1)
        }
    }

    override fun onTitleClick(position: Int) {
        // A null entry highlights the title but leaves the background list as it was.
        selectedGroup = groupList[position]
        titleAdapter!!.setSelectedPosition(position)
        selectedGroup?.let { showGroup(it) }
    }

    /** A downloaded background is applied at once; another one is downloaded, then applied. */
    override fun onItemClick(index: Int, item: StickerItem) {
        val local = item.cover
        // An item with isLocked set and a cover path is decoded right away, without a download.
        if (item.isLocked && local != null) {
            applyBackground(local)
            return
        }
        autoSelectPending = false
        val work = DownLoadSingleFileWork.enqueueSingleFile(requireContext(), item) as LiveData<WorkInfo?>
        // Every WorkInfo update goes to DownloadProgressObserver2 first; only a SUCCEEDED one goes
        // on to apply.
        work.observe(viewLifecycleOwner) { info ->
            if (info == null) return@observe
            DownloadProgressObserver2(item, this, index)(info)
            if (info.state == WorkInfo.State.SUCCEEDED) {
                launch(CoroutineErrorLogger(this)) {
                    // The row is looked up off the main thread, using the item's title as its
                    // download path. If no row or no cover comes back, nothing is applied.
                    val stored = withContext(Dispatchers.IO) {
                        StickerDatabase.getInstance(requireContext()).dao.findCutoutBackgroundByDownloadPath(item.title)
                    }
                    stored?.cover?.let { applyBackground(it) }
                }
            }
        }
    }

    private fun applyBackground(path: String) {
        // decodeFile gives null for an unreadable file, which leaves the picture without a
        // background.
        background = BitmapFactory.decodeFile(path)
        showPreview()
    }

    /** Picks the stroke at position. */
    override fun onBackgroundItemClick(position: Int) {
        // An in-range position sets exactly one flag. A position out of range clears them all, so
        // no stroke is drawn.
        strokeStyles.forEachIndexed { i, item -> item.selected = i == position }
        strokeAdapter!!.setSelectedPosition(position)
        showPreview()
    }

    private fun showPreview() {
        // With no subject, the preview keeps its last image.
        compose()?.let { preview?.setImageBitmap(it) }
    }

    /**
     * The background fills the picture; the subject sits in its middle, with the chosen stroke
     * drawn around its outline.
     */
    private fun compose(): Bitmap? {
        val cutout = subject ?: return null
        val width = if (outWidth > 0) outWidth else cutout.width
        val height = if (outHeight > 0) outHeight else cutout.height
        // A fresh bitmap on each call, so the preview and what OK passes on never share one.
        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        // A null source rect scales the whole background to the frame, so its aspect ratio is not
        // kept.
        background?.let { canvas.drawBitmap(it, null, Rect(0, 0, width, height), Paint(Paint.FILTER_BITMAP_FLAG)) }
        // The subject is centred: a 1080-wide frame with an 800-wide subject gives left 140. A
        // subject larger than the frame gets a negative offset and is clipped.
        val left = (width - cutout.width) / 2f
        val top = (height - cutout.height) / 2f
        val stroke = strokeStyles.firstOrNull { it.selected }
        if (stroke != null && stroke.style != 0 && stroke.width > 0) {
            // extractAlpha keeps only the alpha, so drawing it with the paint gives a silhouette
            // in the stroke colour.
            val outline = cutout.extractAlpha()
            val paint = Paint().apply { color = stroke.color }
            // Draws 24 copies, at 0, 15 and so on up to 345 degrees, each shifted by width along a
            // circle; with width 6 the copy at 90 degrees lands 6 px lower. Together they form a
            // ring around the outline.
            for (angle in 0 until 360 step 15) {
                val radians = Math.toRadians(angle.toDouble())
                canvas.drawBitmap(outline, left + (Math.cos(radians) * stroke.width).toFloat(),
                    top + (Math.sin(radians) * stroke.width).toFloat(), paint)
            }
        }
        // Drawn last so the subject covers the middle of the silhouettes and only the ring shows.
        canvas.drawBitmap(cutout, left, top, null)
        return out
    }

    /**
     * Both OK and cancel close through the host. OK first passes on a freshly composed picture, or
     * nothing if there is no subject.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.cutout_background_ok) {
            compose()?.let { onApply?.accept(it) }
        }
        (activity as? EditorHost)?.closeFragment(this)
    }
}
