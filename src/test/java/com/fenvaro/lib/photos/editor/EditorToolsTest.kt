package com.fenvaro.lib.photos.editor

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.editor.EditorIdRes
import app.entity.StickerItem
import app.entity.TrackItem
import app.sticker.dao.StickerDatabase
import com.fenvaro.camera17.R
import com.fenvaro.cutout.view.CutoutView2
import com.fenvaro.lib.photos.editor.view.CutoutBackgroundFragment
import com.fenvaro.lib.photos.editor.view.CutoutFragment
import com.fenvaro.lib.photos.editor.view.SaveFragment
import com.fenvaro.photoeditor.PhotoEditorImpl
import com.fenvaro.photos.gallery.FakeMediaStore
import com.fenvaro.photos.gallery.GalleryTestSupport
import com.fenvaro.photos.gallery.GalleryTestSupport.app
import com.fenvaro.photos.gallery.GalleryTestSupport.waitUntil
import config.AppConfig
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import picker.ImagePicker
import picker.StickerManager
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The editor's tools, opened on a photo as the gallery's Edit opens the editor; each time the
 * saved picture shows what the tool did. The cut-out subject on a downloaded background with
 * a stroke. A blur and a mosaic (a built-in one, a downloaded one) painted by hand. A second photo blended over the picture, and taken
 * away again where the brush went; a blend cancelled leaves the picture as it was. A sticker cut
 * from a photo is listed when the custom sticker page opens again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorToolsTest {

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(EditorMediaStore::class.java, "media")
        GalleryTestSupport.resetGallery()
    }

    @After
    fun tearDown() {
        StickerManager.getPickerManager().setImagePicker(null)
    }

    private fun png(width: Int, height: Int, draw: (Canvas) -> Unit): ByteArray {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }

    /** A white 200x150 photo with a red block at x 60-139, y 40-109, with its MediaStore row. */
    private fun photo(): Uri {
        val file = File(app().filesDir, "DCIM/Camera/IMG_1.png").apply { parentFile!!.mkdirs() }
        file.writeBytes(png(200, 150) {
            it.drawColor(Color.WHITE)
            it.drawRect(60f, 40f, 140f, 110f, Paint().apply { color = Color.RED })
        })
        return FakeMediaStore.insertImage(app().contentResolver, file.path, "IMG_1", 2_000L)
    }

    private fun openEditor(): PhotoEditorActivity {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        PhotoEditorImpl().onImageEdit(caller, photo(), "image/png", 0)
        val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        waitUntil { editor.isReady }
        return editor
    }

    /** Taps Save and returns the saved picture. */
    private fun save(editor: PhotoEditorActivity): Bitmap {
        editor.findViewById<View>(app.editor.R.id.editor_save).performClick()
        val saveScreen = editor.supportFragmentManager.findFragmentById(app.editor.R.id.editor_fragment_container) as SaveFragment
        waitUntil { saveScreen.savedUri != null }
        app().contentResolver.query(saveScreen.savedUri!!, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            return BitmapFactory.decodeFile(it.getString(0))
        }
    }

    private fun tap(list: RecyclerView, position: Int) {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 200)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun near(pixel: Int, color: Int) = Math.abs(Color.red(pixel) - Color.red(color)) < 40 &&
        Math.abs(Color.green(pixel) - Color.green(color)) < 40 && Math.abs(Color.blue(pixel) - Color.blue(color)) < 40

    /**
     * Runs test with the resource server (MockWebServer) serving one file under the CDN's
     * photolib folder, and WorkManager on a test executor that also takes the database writes.
     */
    private fun withServer(name: String, file: ByteArray, test: (ExecutorService) -> Unit) {
        val server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) =
                    if (request.path == "/cdn/photolib/$name") MockResponse().setBody(Buffer().write(file))
                    else MockResponse().setResponseCode(404)
            }
            start()
        }
        val background = Executors.newSingleThreadExecutor()
        try {
            AppConfig.useChinaServer = false
            AppConfig.cdnStorageUrl = server.url("/cdn/").toString()
            AppConfig.storageUrl = server.url("/origin/").toString()
            WorkManagerTestInitHelper.initializeTestWorkManager(app(), Configuration.Builder().setExecutor(background).build(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS)
            test(background)
        } finally {
            background.submit { StickerDatabase.getInstance(app()).clearAllTables() }.get()
            background.shutdown()
            server.shutdown()
        }
    }

    /** The network is there: the download queued under tag starts. */
    private fun startDownload(tag: String) {
        val work = WorkManager.getInstance(app()).getWorkInfosByTag(tag).get()[0].id
        WorkManagerTestInitHelper.getTestDriver(app())!!.setAllConstraintsMet(work)
    }

    @Test
    fun cutoutSubjectGoesOnADownloadedBackgroundWithAStroke() {
        withServer("cutout/meadow.png", png(50, 50) { it.drawColor(Color.GREEN) }) { database ->
            // One background of the "Nature" group, not downloaded yet.
            val meadow = StickerItem(7, "cutout_background", "meadow.png").apply {
                title = "cutout/meadow.png"
                label = "Nature"
                sortIndex = 1
            }
            database.submit { StickerDatabase.getInstance(app()).dao.insertCutoutBackgrounds(listOf(meadow)) }.get()
            val editor = openEditor()

            tapTool(editor, PhotoEditorActivity.TOOL_CUTOUT)
            shadowOf(Looper.getMainLooper()).idle()
            val cutout = editor.supportFragmentManager.findFragmentByTag("CutoutFragment") as CutoutFragment
            waitUntil(20_000) { cutout.view != null && cutout.cutoutView.isReady() }
            // the user looks at the photo a moment before tapping OK
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            cutout.requireView().findViewById<View>(EditorIdRes.editor_cutout_ok).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            val panel = editor.supportFragmentManager.findFragmentById(app.editor.R.id.editor_fragment_container) as CutoutBackgroundFragment
            val list = panel.requireView().findViewById<RecyclerView>(R.id.cutout_background_list)
            waitUntil { list.adapter!!.itemCount == 1 }
            tap(list, 0)
            startDownload("cutout/meadow.png")
            val preview = panel.requireView().findViewById<ImageView>(R.id.cutout_background_preview)
            waitUntil { near((preview.drawable as BitmapDrawable).bitmap.getPixel(5, 5), Color.GREEN) }
            // The last stroke is blue.
            tap(panel.requireView().findViewById<RecyclerView>(R.id.cutout_background_strokes), 5)
            panel.requireView().findViewById<View>(R.id.cutout_background_ok).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            val saved = save(editor)
            assertTrue("background", near(saved.getPixel(5, 5), Color.GREEN))
            assertTrue("subject", near(saved.getPixel(100, 75), Color.RED))
            assertTrue("stroke", near(saved.getPixel(57, 75), Color.BLUE))
        }
    }

    /**
     * Taps a tool on the editor's strip. On one photo the strip holds the filter, sticker and text
     * tools, then the four tools in the order of their TOOL_ numbers.
     */
    private fun tapTool(editor: PhotoEditorActivity, tool: Int) {
        val strip = editor.findViewById<RecyclerView>(app.editor.R.id.editor_tools)
        shadowOf(Looper.getMainLooper()).idle()
        strip.measure(0, 0)
        strip.layout(0, 0, 8000, 200)
        strip.findViewHolderForAdapterPosition(3 + tool)!!.itemView.performClick()
    }

    /** Drags a finger along the picture's row y from x0 to x1, in picture pixels. */
    private fun stroke(editor: PhotoEditorActivity, y: Float, x0: Float, x1: Float) {
        val view = editor.findViewById<ImageView>(app.editor.R.id.editor_brush_image)
        val steps = 8
        for (i in 0..steps + 1) {
            val point = floatArrayOf(x0 + (x1 - x0) * Math.min(i, steps) / steps, y)
            view.imageMatrix.mapPoints(point)
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                steps + 1 -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            val now = SystemClock.uptimeMillis()
            val event = MotionEvent.obtain(now, now, action, point[0] + view.paddingLeft, point[1] + view.paddingTop, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    @Test
    fun blurPaintedByHandSoftensThePaintedEdgeOnly() {
        val editor = openEditor()
        tapTool(editor, PhotoEditorActivity.TOOL_BLUR)
        val panel = editor.supportFragmentManager.findFragmentById(app.editor.R.id.editor_fragment_container)!!.requireView()
        panel.findViewById<View>(R.id.cateHand).performClick()
        // Across the red block's left edge at x 60.
        stroke(editor, 75f, 40f, 80f)
        assertTrue(panel.findViewById<View>(R.id.cateUndo).isEnabled)
        panel.findViewById<View>(R.id.cateApply).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val saved = save(editor)
        val painted = saved.getPixel(59, 75)
        val untouched = saved.getPixel(59, 100)
        assertTrue(Integer.toHexString(painted), Color.red(painted) > 220 && Color.green(painted) < 200)
        assertTrue(Integer.toHexString(untouched), Color.green(untouched) > 225)
    }

    /** The gallery's picker as the double exposure panel asks for it: a pick activity for a result. */
    private val picker = object : ImagePicker {
        override fun getIconResId() = -1
        override fun start(context: Context) {}
        override fun openPicker(activity: Activity, fragment: Fragment, requestCode: Int, count: Int) {
            fragment.startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), requestCode)
        }
        override fun handlePickResult(activity: Activity, data: Intent, groupName: String) {}
        override fun launch(activity: Activity, itemType: String, layoutType: Int, itemIndex: Int) {}
        override fun handleResult(activity: Activity, position: Int, requestCode: Int, data: Intent, collageType: String,
            styleName: String, localPath: String) {}
    }

    /** Opens the double exposure panel, picks the photo and taps the blend thumbnail; returns the panel. */
    private fun blend(editor: PhotoEditorActivity, photo: File, thumbnail: Int): View {
        tapTool(editor, PhotoEditorActivity.TOOL_DOUBLE_EXPOSURE)
        val panel = editor.supportFragmentManager.findFragmentById(app.editor.R.id.editor_fragment_container)!!.requireView()
        val thumbnails = panel.findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil { thumbnails.adapter!!.itemCount == 7 }

        panel.findViewById<View>(R.id.pickButton).performClick()
        val pick = shadowOf(editor).nextStartedActivityForResult
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("key-select-paths", arrayListOf(photo.path)))
        waitUntil { panel.findViewById<View>(R.id.pickButton).background is BitmapDrawable }
        tap(thumbnails, thumbnail)
        return panel
    }

    @Test
    fun secondPhotoIsBlendedOverThePictureExceptWhereBrushed() {
        val blue = File(app().filesDir, "blue.png").apply { writeBytes(png(40, 30) { it.drawColor(Color.BLUE) }) }
        val green = File(app().filesDir, "green.png").apply { writeBytes(png(40, 30) { it.drawColor(Color.GREEN) }) }
        StickerManager.getPickerManager().setImagePicker(picker)
        val editor = openEditor()
        // A green photo laid over the picture (Normal), cancelled: the picture stays as it was, also
        // when the panel opened again is applied without a photo.
        blend(editor, green, 0).findViewById<View>(R.id.cancelButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(editor.supportFragmentManager.findFragmentById(app.editor.R.id.editor_fragment_container))
        tapTool(editor, PhotoEditorActivity.TOOL_DOUBLE_EXPOSURE)
        shadowOf(Looper.getMainLooper()).idle()
        editor.supportFragmentManager.findFragmentById(app.editor.R.id.editor_fragment_container)!!.requireView()
            .findViewById<View>(R.id.applyButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The second thumbnail is the Screen blend.
        val panel = blend(editor, blue, 1)
        // In the brush tab, a stroke along the red block's lower part takes the blend away there.
        panel.findViewById<View>(R.id.blendTab).performClick()
        stroke(editor, 100f, 70f, 130f)
        panel.findViewById<View>(R.id.applyButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(editor.supportFragmentManager.findFragmentById(app.editor.R.id.editor_fragment_container))

        val saved = save(editor)
        val blended = saved.getPixel(100, 60)
        val brushed = saved.getPixel(100, 100)
        assertTrue(Integer.toHexString(blended), Color.red(blended) > 200 && Color.blue(blended) > 150)
        assertTrue(Integer.toHexString(brushed), Color.red(brushed) > 200 && Color.green(brushed) < 60 && Color.blue(brushed) < 60)
        assertTrue(Integer.toHexString(saved.getPixel(20, 20)), near(saved.getPixel(20, 20), Color.WHITE))
    }

    /** The custom sticker page of the strip's sticker panel (with no sticker group downloaded, its only page). */
    private fun customStickers(editor: PhotoEditorActivity): RecyclerView {
        tap(editor.findViewById(app.editor.R.id.editor_tools), 1)
        var grid: RecyclerView? = null
        waitUntil {
            editor.window.decorView.apply {
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
            }
            grid = editor.findViewById(R.id.custom_sticker_recycler)
            grid?.adapter?.itemCount ?: 0 > 0
        }
        return grid!!
    }

    @Test
    fun stickerCutFromAPhotoIsListedWhenTheCustomStickersOpenAgain() {
        StickerManager.getPickerManager().setImagePicker(picker)
        val editor = openEditor()
        // The add tile picks the photo, which opens the cutout on it; its OK saves the red block.
        customStickers(editor).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val pick = shadowOf(editor).nextStartedActivityForResult
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("key-select-paths",
            arrayListOf(File(app().filesDir, "DCIM/Camera/IMG_1.png").path)))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        waitUntil(20_000) { dialog.findViewById<CutoutView2>(R.id.cutout_view).isReady() }
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        editor.findViewById<View>(R.id.button_pick).performClick()

        assertEquals(2, customStickers(editor).adapter!!.itemCount)
    }

    @Test
    fun mosaicPaintedByHandTurnsThePaintedEdgeIntoCells() {
        val editor = openEditor()
        tapTool(editor, PhotoEditorActivity.TOOL_MOSAIC)
        val panel = editor.supportFragmentManager.findFragmentById(app.editor.R.id.editor_fragment_container)!!.requireView()
        waitUntil { panel.findViewById<RecyclerView>(R.id.editor_mosaic_recycler).adapter!!.itemCount == 3 }
        // Across the red block's left edge at x 60; the first mosaic's cells are 13 pixels wide.
        stroke(editor, 75f, 40f, 80f)
        assertTrue(panel.findViewById<View>(R.id.editor_mosaic_undo).isEnabled)
        panel.findViewById<View>(R.id.editor_mosaic_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(editor.supportFragmentManager.findFragmentById(app.editor.R.id.editor_fragment_container))

        val saved = save(editor)
        val painted = saved.getPixel(62, 75)
        val untouched = saved.getPixel(62, 100)
        assertTrue(Integer.toHexString(painted), Color.green(painted) > 200)
        assertTrue(Integer.toHexString(untouched), Color.red(untouched) > 200 && Color.green(untouched) < 60)
    }

    @Test
    fun saveWhileABrushPanelIsOpenSavesThePictureAsItStands() {
        val editor = openEditor()
        tapTool(editor, PhotoEditorActivity.TOOL_MOSAIC)
        // The save screen takes the panel's place; the panel leaves without its OK.
        val saved = save(editor)
        assertTrue(Color.red(saved.getPixel(100, 75)) > 200 && Color.green(saved.getPixel(100, 75)) < 60)
    }

    @Test
    fun downloadedMosaicPaintsWithItsImage() {
        // The panel takes a mosaic file under 1000 bytes as broken.
        withServer("mosaic/dots.png", png(8, 8) { it.drawColor(Color.BLUE) } + ByteArray(2000)) { database ->
            val dao = StickerDatabase.getInstance(app()).dao
            database.submit { dao.insertMosaics(listOf(TrackItem(11, "mosaic", "dots.png").apply {
                title = "mosaic/dots.png"
                order = 1
            })) }.get()
            val editor = openEditor()
            tapTool(editor, PhotoEditorActivity.TOOL_MOSAIC)
            var panel = editor.supportFragmentManager.findFragmentById(app.editor.R.id.editor_fragment_container)!!.requireView()
            var list = panel.findViewById<RecyclerView>(R.id.editor_mosaic_recycler)
            waitUntil { list.adapter!!.itemCount == 4 }
            tap(list, 3)
            startDownload("mosaic/dots.png")
            waitUntil { database.submit<Int> { dao.findMosaicByDownloadPath("mosaic/dots.png").order }.get() == 2 }
            panel.findViewById<View>(R.id.editor_mosaic_cancel).performClick()

            // Next time the panel opens, the downloaded mosaic is there to paint with.
            tapTool(editor, PhotoEditorActivity.TOOL_MOSAIC)
            panel = editor.supportFragmentManager.findFragmentById(app.editor.R.id.editor_fragment_container)!!.requireView()
            list = panel.findViewById(R.id.editor_mosaic_recycler)
            waitUntil { list.adapter!!.itemCount == 4 }
            tap(list, 3)
            stroke(editor, 75f, 40f, 80f)
            panel.findViewById<View>(R.id.editor_mosaic_ok).performClick()
            shadowOf(Looper.getMainLooper()).idle()

            val painted = save(editor).getPixel(50, 75)
            assertTrue(Integer.toHexString(painted), near(painted, Color.BLUE))
        }
    }
}
