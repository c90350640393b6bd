package com.fenvaro.lib.photos.editor

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.camera17.callback.GalleryOpenCallback
import com.fenvaro.camera17.callback.ImageEditorCallback
import com.fenvaro.camera17.dynamic.DynamicManager
import com.fenvaro.lib.photos.editor.view.PosterOperateFragment
import com.fenvaro.lib.photos.editor.view.SaveFragment
import com.fenvaro.photoeditor.PhotoEditorImpl
import com.fenvaro.photos.gallery.FakeMediaStore
import com.fenvaro.photos.gallery.GalleryTestSupport
import com.fenvaro.photos.gallery.GalleryTestSupport.app
import com.fenvaro.photos.gallery.GalleryTestSupport.repository
import com.fenvaro.photos.gallery.GalleryTestSupport.waitUntil
import com.fenvaro.photos.gallery.simple.GalleryIds
import com.fenvaro.photos.gallery.simple.SimpleGallery
import com.fenvaro.photos.gallery.simple.ui.detail.camera.CameraSimpleDetailActivity
import editor.callback.EditorHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileNotFoundException
import java.time.Duration

/**
 * The gallery's Edit opens the photo editor module (PhotoEditorImpl) on the photo, and Save
 * writes the result into the MediaStore behind the save screen; go2Collage opens it on several
 * photos, one a collage cell, moved by touch. A curve drawn in the editor brightens the
 * picture that is saved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PhotoEditorTest {
    private val grey = Color.rgb(100, 100, 100)

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(EditorMediaStore::class.java, "media")
        GalleryTestSupport.resetGallery()
    }

    /** A 40x30 JPEG of one colour (grey by default; its right half another if given) in the camera folder, with its MediaStore row. */
    private fun photo(name: String = "IMG_1", colour: Int = grey, right: Int = colour): Uri {
        val file = File(app().filesDir, "DCIM/Camera/$name.jpg").apply { parentFile!!.mkdirs() }
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply {
            eraseColor(colour)
            Canvas(this).drawRect(20f, 0f, 40f, 30f, android.graphics.Paint().apply { color = right })
        }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return FakeMediaStore.insertImage(app().contentResolver, file.path, name, 2_000L)
    }

    /** The editor's canvas as the screen shows it. */
    private fun screen(editor: PhotoEditorActivity): Bitmap {
        val view = editor.findViewById<View>(app.editor.R.id.editor_image)
        assertTrue(view.width > 0)
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
    }

    private fun openEditor(intent: Intent): PhotoEditorActivity {
        val resolved = app().packageManager.resolveActivity(intent, 0)!!
        assertEquals(PhotoEditorActivity::class.java.name, resolved.activityInfo.name)
        val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, intent).setup().get()
        waitUntil { editor.isReady }
        return editor
    }

    /** Taps Save and returns the saved file, once the save screen shows it. */
    private fun save(editor: PhotoEditorActivity): File {
        editor.findViewById<View>(app.editor.R.id.editor_save).performClick()
        val saveScreen = editor.supportFragmentManager.findFragmentById(app.editor.R.id.editor_fragment_container) as SaveFragment
        waitUntil { saveScreen.savedUri != null }
        assertEquals("100%", saveScreen.requireView().findViewById<TextView>(app.editor.R.id.save_progress_text).text.toString())
        app().contentResolver.query(saveScreen.savedUri!!, arrayOf(MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE),
            null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            assertEquals("image/jpeg", it.getString(1))
            return File(it.getString(0))
        }
    }

    private fun pixel(file: File): Int {
        val saved = BitmapFactory.decodeFile(file.path)
        assertNotNull(saved)
        assertEquals(40, saved.width)
        assertEquals(30, saved.height)
        return saved.getPixel(20, 15)
    }

    private fun near(expected: Int, actual: Int) = listOf(Color::red, Color::green, Color::blue)
        .all { Math.abs(it(expected) - it(actual)) <= 40 }

    /** go2Collage on a red (its right half as given), a green and a blue photo. */
    private fun openCollage(redRight: Int = Color.RED): PhotoEditorActivity {
        val photos = arrayListOf(photo("IMG_R", Color.RED, redRight), photo("IMG_G", Color.GREEN), photo("IMG_B", Color.BLUE))
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        PhotoEditorImpl().go2Collage(caller, photos)
        val editor = openEditor(shadowOf(caller).nextStartedActivity)
        assertEquals(EditorHost.ImageMode.Collage, editor.imageMode)
        return editor
    }

    /** The screen point of a point of the square 1080 canvas, which is fitted in the view. */
    private fun onScreen(editor: PhotoEditorActivity, x: Float, y: Float): Pair<Float, Float> {
        val view = editor.findViewById<View>(app.editor.R.id.editor_image)
        val scale = minOf(view.width, view.height) / 1080f
        return Pair((view.width - 1080 * scale) / 2 + x * scale, (view.height - 1080 * scale) / 2 + y * scale)
    }

    /** The colour shown at a point of the canvas. */
    private fun shownAt(editor: PhotoEditorActivity, x: Float, y: Float): Int {
        val (sx, sy) = onScreen(editor, x, y)
        return screen(editor).getPixel(sx.toInt(), sy.toInt())
    }

    /** A finger going down at a point of the canvas, along dx, and up. */
    private fun drag(editor: PhotoEditorActivity, x: Float, y: Float, dx: Float) {
        val now = SystemClock.uptimeMillis()
        for ((action, along) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to dx / 3,
                MotionEvent.ACTION_MOVE to dx, MotionEvent.ACTION_UP to dx)) {
            val (sx, sy) = onScreen(editor, x + along, y)
            val event = MotionEvent.obtain(now, now, action, sx, sy, 0)
            editor.findViewById<View>(app.editor.R.id.editor_image).dispatchTouchEvent(event)
            event.recycle()
        }
    }

    @Test
    fun collageShowsEachPhotoInItsCellMovesOneByTouchAndSavesThemAll() {
        val editor = openCollage()
        // Two cells above, one below.
        assertTrue(near(Color.RED, shownAt(editor, 270f, 270f)))
        assertTrue(near(Color.GREEN, shownAt(editor, 810f, 270f)))
        assertTrue(near(Color.BLUE, shownAt(editor, 540f, 810f)))
        assertTrue(near(Color.RED, shownAt(editor, 100f, 270f)))

        // Drag the red photo 300 canvas pixels to the right: the background shows at its cell's left.
        drag(editor, 270f, 270f, 300f)
        assertTrue(near(Color.WHITE, shownAt(editor, 100f, 270f)))

        val saved = BitmapFactory.decodeFile(save(editor).path)
        assertEquals(1080, saved.width)
        assertTrue(near(Color.WHITE, saved.getPixel(100, 270)))
        assertTrue(near(Color.RED, saved.getPixel(450, 270)))
        assertTrue(near(Color.GREEN, saved.getPixel(810, 270)))
        assertTrue(near(Color.BLUE, saved.getPixel(540, 810)))
    }

    @Test
    fun galleryEditOpensTheEditorAndSaveWritesIntoMediaStore() {
        val uri = photo()
        SimpleGallery.getInstance().init(app())
        waitUntil { !repository().hasMore() }
        // As CameraApplication sets up: the module manager and the gallery's edit callback.
        DynamicManager.initialize(app())
        callback.CallbackProxyHolder.setProxy(ImageEditorCallback())
        try {
            DynamicManager.startInstall(DynamicManager.photoEditorModuleName) { _, _ -> }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

            val camera = Robolectric.buildActivity(Activity::class.java).setup().get()
            GalleryOpenCallback().open(camera, uri, "DCIM/Camera")
            val detail = Robolectric.buildActivity(CameraSimpleDetailActivity::class.java,
                shadowOf(camera).nextStartedActivity).setup().get()
            waitUntil { detail.findViewById<TextView>(GalleryIds.titleView)?.text?.toString() == "IMG_1" }
            detail.findViewById<View>(GalleryIds.detailEdit).performClick()

            val editor = openEditor(shadowOf(detail).nextStartedActivity)
            assertEquals(EditorHost.ImageMode.Single, editor.imageMode)
            // The photo's layer fills the middle of the canvas.
            val shown = screen(editor)
            assertEquals(grey, shown.getPixel(shown.width / 2, shown.height / 2))

            val file = save(editor)
            assertTrue(file.path, file.length() > 0)
            // Saved unedited: the grey comes back, give or take the JPEG rounding.
            val red = Color.red(pixel(file))
            assertTrue("red $red", Math.abs(red - 100) <= 3)
        } finally {
            callback.CallbackProxyHolder.setProxy(null)
        }
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        val event = MotionEvent.obtain(now, now, action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun curveDrawnInTheEditorBrightensTheSavedPicture() {
        val uri = photo()
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        PhotoEditorImpl().onImageEdit(caller, uri, "image/jpeg", 0)
        val editor = openEditor(shadowOf(caller).nextStartedActivity)

        editor.findViewById<View>(app.editor.R.id.editor_curves_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val curves = editor.curvesView
        assertEquals(View.VISIBLE, curves.visibility)
        // Lift the middle of the RGB curve well above the diagonal, then apply.
        val w = curves.width.toFloat()
        val h = curves.height.toFloat()
        assertTrue(w > 0)
        touch(curves, MotionEvent.ACTION_DOWN, w * 0.4f, h * 0.6f)
        touch(curves, MotionEvent.ACTION_MOVE, w * 0.4f, h * 0.3f)
        touch(curves, MotionEvent.ACTION_UP, w * 0.4f, h * 0.3f)
        editor.findViewById<View>(app.editor.R.id.editor_curves_apply).performClick()
        assertEquals(View.INVISIBLE, curves.visibility)

        val red = Color.red(pixel(save(editor)))
        assertTrue("red $red", red > 130)
    }

    /** Lays a list out wide enough to show all its items. */
    private fun layOut(list: RecyclerView) {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0)
        list.layout(0, 0, 8000, 200)
    }

    /** Taps the tool at position of the editor's strip; returns the panel it opened. */
    private fun tool(editor: PhotoEditorActivity, position: Int): androidx.fragment.app.Fragment {
        val strip = editor.findViewById<RecyclerView>(app.editor.R.id.editor_tools)
        layOut(strip)
        strip.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return editor.supportFragmentManager.findFragmentById(app.editor.R.id.editor_fragment_container)!!
    }

    /** The panel's list, laid out, and a tap on its item at position. */
    private fun tapItem(panel: androidx.fragment.app.Fragment, listId: Int, position: Int, inner: Int = 0) {
        val list = panel.requireView().findViewById<RecyclerView>(listId)
        layOut(list)
        val item = list.findViewHolderForAdapterPosition(position)!!.itemView
        (if (inner == 0) item else item.findViewById(inner)).performClick()
    }

    /** A finger dragging the seek bar from its start to the fraction of its width. */
    private fun slide(bar: android.widget.SeekBar, fraction: Float) {
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY))
        bar.layout(0, 0, 1000, 40)
        touch(bar, MotionEvent.ACTION_DOWN, bar.paddingLeft.toFloat(), 20f)
        touch(bar, MotionEvent.ACTION_MOVE, bar.paddingLeft + (1000 - bar.paddingLeft - bar.paddingRight) * fraction, 20f)
        touch(bar, MotionEvent.ACTION_UP, bar.paddingLeft + (1000 - bar.paddingLeft - bar.paddingRight) * fraction, 20f)
    }

    @Test
    fun collageStripPicksLayoutRatioAndBordersAndTheSavedPictureShowsThem() {
        val editor = openCollage()
        // The strip's layouts panel opens on the collage's layouts; its top row switches to the posters and back.
        val layoutsPanel = tool(editor, 0)
        assertTrue(layoutsPanel is com.fenvaro.lib.photos.editor.view.LayoutsFragment)
        fun shown() = layoutsPanel.childFragmentManager.findFragmentById(app.editor.R.id.editor_layout_content)
        // Its bottom row opens the sticker sources in place of the rows, and its first entry brings them back.
        tapItem(layoutsPanel, app.editor.R.id.editor_layout_bottom, 3)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(layoutsPanel.childFragmentManager.findFragmentById(app.editor.R.id.editor_layout_fragment) is com.fenvaro.lib.photos.editor.view.StickerFragment)
        tapItem(layoutsPanel, app.editor.R.id.editor_layout_bottom, 0)
        tapItem(layoutsPanel, app.editor.R.id.editor_layout_top, 0)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shown() is com.fenvaro.lib.photos.editor.view.PosterCoverFragment)
        tapItem(layoutsPanel, app.editor.R.id.editor_layout_top, 1)
        shadowOf(Looper.getMainLooper()).idle()
        // The collage panel lists its border, ratio and edit controls, then the layouts.
        val collage = shown()!!
        assertTrue(collage is com.fenvaro.lib.photos.editor.view.CollageFragment)
        val layouts = collage.requireView().findViewById<RecyclerView>(app.editor.R.id.multiple_collage_recycler)
        waitUntil { (layouts.adapter?.itemCount ?: 0) == 7 }
        // The second layout: the photos in rows.
        tapItem(collage, app.editor.R.id.multiple_collage_recycler, 4)
        assertTrue(near(Color.GREEN, shownAt(editor, 540f, 540f)))

        // Ratio 3:4: the canvas becomes 810x1080.
        val ratio = tool(editor, 1)
        tapItem(ratio, app.editor.R.id.ratio_recycler, 3, app.editor.R.id.ratio_icon)

        // Borders: a margin round the canvas and gaps between the rows.
        val border = tool(editor, 2)
        slide(border.requireView().findViewById(app.editor.R.id.outerBorderSeekBar), 0.5f)
        slide(border.requireView().findViewById(app.editor.R.id.innerBorderSeekBar), 1f)

        val saved = BitmapFactory.decodeFile(save(editor).path)
        assertEquals(810, saved.width)
        assertEquals(1080, saved.height)
        assertTrue(near(Color.RED, saved.getPixel(405, 200)))
        assertTrue(near(Color.GREEN, saved.getPixel(405, 540)))
        assertTrue(near(Color.BLUE, saved.getPixel(405, 880)))
        // The margin and the gap between the first two rows show the white background.
        assertTrue(near(Color.WHITE, saved.getPixel(25, 540)))
        assertTrue(near(Color.WHITE, saved.getPixel(405, 25)))
        assertTrue(near(Color.WHITE, saved.getPixel(405, 376)))
    }

    /** From the layouts panel: its category row and its fx row each list the filter groups; the filter chosen reaches the first photo. */
    @Test
    fun filtersChosenInTheLayoutsPanelsCategoryAndFxRowsShowInTheSavedPicture() {
        val editor = openCollage()
        val layoutsPanel = tool(editor, 0)
        // After the 11 filter-table groups, the legacy group: invert at 2, black and white at 5.
        for ((row, effect, colour) in listOf(Triple(1, 2, Color.CYAN), Triple(2, 5, Color.rgb(76, 76, 76)))) {
            tapItem(layoutsPanel, app.editor.R.id.editor_layout_bottom, row)
            shadowOf(Looper.getMainLooper()).idle()
            val picker = layoutsPanel.childFragmentManager.findFragmentById(app.editor.R.id.editor_layout_fragment)!!
            assertEquals(14, picker.requireView().findViewById<RecyclerView>(app.resources2.StringIds.categoryList).adapter!!.itemCount)
            tapItem(picker, app.resources2.StringIds.categoryList, 11)
            tapItem(picker, app.resources2.StringIds.effectList, effect)
            waitUntil { near(colour, shownAt(editor, 270f, 270f)) }
        }
        val saved = BitmapFactory.decodeFile(save(editor).path)
        assertTrue(near(Color.rgb(76, 76, 76), saved.getPixel(270, 270)))
        assertTrue(near(Color.GREEN, saved.getPixel(810, 270)))
    }

    /** From the layouts panel: its sticker row's custom type opens the sticker panel on the own stickers; one tapped goes on its own layer. */
    @Test
    fun stickerFromTheLayoutsPanelsStickerRowShowsInTheSavedPicture() {
        val own = File(app().getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "stickerCustom/own.png").apply { parentFile!!.mkdirs() }
        own.outputStream().use { Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.YELLOW) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val editor = openCollage()
        val layoutsPanel = tool(editor, 0)
        tapItem(layoutsPanel, app.editor.R.id.editor_layout_bottom, 3)
        shadowOf(Looper.getMainLooper()).idle()
        tapItem(layoutsPanel.childFragmentManager.findFragmentById(app.editor.R.id.editor_layout_fragment)!!, app.editor.R.id.multiple_sticker_recycler, 2)
        val stickers = editor.supportFragmentManager.findFragmentById(app.editor.R.id.editor_fragment_container)
        assertTrue(stickers is app.welnono.StickerPickerFragment)
        var grid: RecyclerView? = null
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            grid = stickers!!.childFragmentManager.fragments.filterIsInstance<app.welnono.StickerCustomShowFragment>()
                .firstOrNull()?.view?.findViewById(com.fenvaro.camera17.R.id.custom_sticker_recycler)
            (grid?.adapter?.itemCount ?: 0) == 2
        }
        layOut(grid!!)
        grid!!.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { near(Color.YELLOW, shownAt(editor, 540f, 540f)) }
        assertTrue(near(Color.YELLOW, BitmapFactory.decodeFile(save(editor).path).getPixel(540, 540)))
    }

    /** On a collage with a margin, the strip's last tool: the category background panel. */
    private fun backgroundPanel(editor: PhotoEditorActivity): androidx.fragment.app.Fragment {
        slide(tool(editor, 2).requireView().findViewById(app.editor.R.id.outerBorderSeekBar), 0.5f)
        val background = tool(editor, editor.findViewById<RecyclerView>(app.editor.R.id.editor_tools).adapter!!.itemCount - 1)
        assertTrue(background is com.fenvaro.lib.photos.editor.view.CategoryBackgroundFragment)
        return background
    }

    /** The saved picture, once the panel's choice shows in the margin and is confirmed. */
    private fun savedWith(editor: PhotoEditorActivity, panel: androidx.fragment.app.Fragment): Bitmap {
        waitUntil { !near(Color.WHITE, shownAt(editor, 25f, 540f)) }
        panel.requireView().findViewById<View>(app.editor.R.id.confirm).performClick()
        return BitmapFactory.decodeFile(save(editor).path)
    }

    /** The layouts panel's free type, the outer border widened, and the free layout's background panel opened from its button. */
    private fun freeBackgroundPanel(editor: PhotoEditorActivity): androidx.fragment.app.Fragment {
        tapItem(tool(editor, 0), app.editor.R.id.editor_layout_top, 2)
        waitUntil { editor.imageMode == EditorHost.ImageMode.Free && editor.isReady }
        slide(tool(editor, 2).requireView().findViewById(app.editor.R.id.outerBorderSeekBar), 0.5f)
        tool(editor, 0).requireView().findViewById<View>(app.editor.R.id.ll_layout_background).performClick()
        val panel = editor.supportFragmentManager.findFragmentById(app.editor.R.id.editor_fragment_container)
        assertTrue(panel is com.fenvaro.lib.photos.editor.view.FreeBackgroundFragment)
        return panel!!
    }

    /** The test run with the rows that store puts in the shop's catalogue, which is emptied after it. */
    private fun withCatalogue(store: (app.sticker.dao.Dao) -> Unit, test: () -> Unit) {
        val database = app.sticker.dao.StickerDatabase.getInstance(app())
        val io = java.util.concurrent.Executors.newSingleThreadExecutor()
        io.submit { store(database.dao) }.get()
        try {
            test()
        } finally {
            io.submit { database.clearAllTables() }.get()
            io.shutdown()
        }
    }

    /** Free layout: the layouts panel's free type opens the photos on a free background; a photo picked in its panel shows in the saved margin. */
    @Test
    fun freeLayoutBackgroundTakesAPickedPhoto() {
        val editor = openCollage()
        val panel = freeBackgroundPanel(editor)
        panel.requireView().findViewById<View>(app.editor.R.id.clearButton).performClick()
        val pick = shadowOf(editor).nextStartedActivityForResult
        val picked = File(app().filesDir, "cyan.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.CYAN) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("key-select-paths", arrayListOf(picked.path)))
        waitUntil { near(Color.CYAN, shownAt(editor, 25f, 540f)) }
        panel.requireView().findViewById<View>(app.editor.R.id.confirmButton).performClick()
        assertTrue(near(Color.CYAN, BitmapFactory.decodeFile(save(editor).path).getPixel(25, 540)))
    }

    /**
     * Free layout: in its background panel's shop a background is downloaded (MockWebServer,
     * through the download worker), taken on its detail page and handed back; the saved margin shows it.
     */
    @Test
    fun freeLayoutBackgroundDownloadedInItsShopShowsInTheSavedPicture() {
        val png = java.io.ByteArrayOutputStream().also {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.MAGENTA) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val server = okhttp3.mockwebserver.MockWebServer()
        server.dispatcher = object : okhttp3.mockwebserver.Dispatcher() {
            override fun dispatch(request: okhttp3.mockwebserver.RecordedRequest) = if (request.path == "/cdn/photolib/free/bg1.png")
                okhttp3.mockwebserver.MockResponse().setBody(okio.Buffer().write(png.toByteArray()))
            else okhttp3.mockwebserver.MockResponse().setResponseCode(404)
        }
        server.start()
        config.AppConfig.useChinaServer = false
        config.AppConfig.storageUrl = server.url("/origin/").toString()
        config.AppConfig.cdnStorageUrl = server.url("/cdn/").toString()
        // Two backgrounds of the catalogue, not downloaded yet.
        withCatalogue({ dao -> dao.insertFreeStickers((1..2).map { n -> app.entity.TransitionItem(n.toLong(), "free_background", "bg$n.png").apply {
            title = "free/bg$n.png"; category = "free/bg${n}_thumb.png"; zoom = 1; pitch = n } }) }) {
            val editor = openCollage()
            val panel = freeBackgroundPanel(editor)
            panel.requireView().findViewById<View>(app.editor.R.id.shopButton).performClick()
            val shop = shadowOf(editor).nextStartedActivityForResult
            assertEquals(com.fenvaro.lib.photos.stickershop.activity.FreeBackgroundActivity::class.java.name, shop.intent.component!!.className)
            takenOnItsDetailPage(editor, shop, com.fenvaro.camera17.R.id.shop_recycler_view) { items ->
                fun icon() = items.getChildAt(0).findViewById<View>(com.fenvaro.camera17.R.id.actionIcon)
                icon().performClick()
                val work = androidx.work.WorkManager.getInstance(app())
                waitUntil { work.getWorkInfosByTag("free/bg1.png").get().isNotEmpty() }
                androidx.work.testing.WorkManagerTestInitHelper.getTestDriver(app())!!
                    .setAllConstraintsMet(work.getWorkInfosByTag("free/bg1.png").get()[0].id)
                waitUntil { icon().visibility == View.GONE }
            }
            waitUntil { near(Color.MAGENTA, shownAt(editor, 25f, 540f)) }
            panel.requireView().findViewById<View>(app.editor.R.id.confirmButton).performClick()
            assertTrue(near(Color.MAGENTA, BitmapFactory.decodeFile(save(editor).path).getPixel(25, 540)))
            server.shutdown()
        }
    }

    @Test
    fun backgroundToolsColourShowsInTheSavedCollagesMargin() {
        val editor = openCollage()
        // A palette colour.
        val background = backgroundPanel(editor)
        background.requireView().findViewById<View>(app.editor.R.id.colorToggle).performClick()
        tapItem(background, app.editor.R.id.colorList, 3)
        val colour = (background.requireView().findViewById<RecyclerView>(app.editor.R.id.colorList).adapter
            as app.editor2.BrushColorAdapter).getSelectedColor(3)
        assertTrue(near(colour, savedWith(editor, background).getPixel(25, 540)))
    }

    @Test
    fun backgroundToolsPatternBlurredOwnPhotoAndPickedPhotoShowInTheSavedCollagesMargin() {
        // The second pattern of the first category.
        var editor = openCollage()
        var panel = backgroundPanel(editor)
        val categories = panel.requireView().findViewById<RecyclerView>(app.editor.R.id.thumbnailList)
        waitUntil { (categories.adapter?.itemCount ?: 0) == 2 }
        tapItem(panel, app.editor.R.id.thumbnailList, 0)
        val effects = panel.requireView().findViewById<RecyclerView>(app.editor.R.id.effectList)
        waitUntil { (effects.adapter?.itemCount ?: 0) == 2 }
        tapItem(panel, app.editor.R.id.effectList, 1)
        assertTrue(near(Color.rgb(250, 200, 60), savedWith(editor, panel).getPixel(25, 540)))

        // The own photo (the first: red on its left half, blue on its right), blurred
        // by the radius slid to its end: the halves run into each other in the top margin.
        editor = openCollage(redRight = Color.BLUE)
        panel = backgroundPanel(editor)
        slide(panel.requireView().findViewById(app.editor.R.id.radiusSeekBar), 1f)
        panel.requireView().findViewById<View>(app.editor.R.id.customImage).performClick()
        val own = savedWith(editor, panel)
        for (x in listOf(480, 600)) assertTrue(Integer.toHexString(own.getPixel(x, 25)), Color.red(own.getPixel(x, 25)) > 40 && Color.blue(own.getPixel(x, 25)) > 40)

        // A photo picked in the gallery.
        editor = openCollage()
        panel = backgroundPanel(editor)
        panel.requireView().findViewById<View>(app.editor.R.id.pickImage).performClick()
        val pick = shadowOf(editor).nextStartedActivityForResult
        assertEquals(com.fenvaro.photos.gallery.simple.ui.select.CGallerySelectActivity::class.java.name, pick.intent.component!!.className)
        val picked = File(app().filesDir, "yellow.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.YELLOW) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("key-select-paths", arrayListOf(picked.path)))
        assertTrue(near(Color.YELLOW, savedWith(editor, panel).getPixel(25, 540)))
    }

    @Test
    fun posterOperationsFromTheStripFlipAndTurnTheTouchedCell() {
        // The first photo is red on its left half, yellow on its right.
        val editor = openCollage(redRight = Color.YELLOW)
        drag(editor, 270f, 270f, 0f)
        val panel = tool(editor, 4)
        assertTrue(panel is PosterOperateFragment)
        // Flip horizontally (yellow now on the left), then turn clockwise: the left half goes on top.
        tapItem(panel, app.editor.R.id.rv_poster_operate, 2)
        tapItem(panel, app.editor.R.id.rv_poster_operate, 4)
        assertTrue(near(Color.YELLOW, shownAt(editor, 270f, 100f)))

        val saved = BitmapFactory.decodeFile(save(editor).path)
        assertTrue(near(Color.YELLOW, saved.getPixel(270, 100)))
        assertTrue(near(Color.RED, saved.getPixel(270, 440)))
        assertTrue(near(Color.GREEN, saved.getPixel(810, 270)))
    }

    @Test
    fun layoutThumbnailTappedLaysTheCollageOut() {
        val editor = openCollage()
        val panel = tool(editor, 6)
        assertTrue(panel is com.fenvaro.lib.photos.editor.view.ThumbnailListFragment)
        // The second layout: the photos in rows.
        tapItem(panel, app.editor.R.id.thumbnailList, 1)
        assertTrue(near(Color.RED, shownAt(editor, 540f, 180f)))
        assertTrue(near(Color.GREEN, shownAt(editor, 540f, 540f)))
        assertTrue(near(Color.BLUE, shownAt(editor, 540f, 900f)))
    }

    /** A downloaded poster for three photos: its picture of one colour and, beside it, its template's cells. */
    private fun poster(id: Long, colour: Int, cells: String): app.entity.EffectItem {
        val picture = File(app().filesDir, "download/poster/posterCollage3/poster_$id.png").apply { parentFile!!.mkdirs() }
        picture.outputStream().use {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        File(picture.parentFile, "poster_$id.json").writeText("""{"CELLS":[$cells]}""")
        return app.entity.EffectItem(id, "poster", "poster_$id.png").apply {
            hue = 2
            saturation = id.toInt()
            lineCount = 2
            cover = picture.path
            isLocked = true
            thumbnail = "posterCollage3"
        }
    }

    private fun cell(l: Float, t: Float, r: Float, b: Float) = """{"LEFT":$l,"TOP":$t,"RIGHT":$r,"BOTTOM":$b}"""

    @Test
    fun posterChosenFillsTheCollageAndThePosterShopsChoiceIsApplied() {
        // Two posters: magenta with the photos in a column, cyan with them in a row.
        val column = poster(1, Color.MAGENTA, listOf(cell(0.1f, 0.05f, 0.9f, 0.3f), cell(0.1f, 0.35f, 0.9f, 0.6f), cell(0.1f, 0.65f, 0.9f, 0.9f)).joinToString(","))
        val row = poster(2, Color.CYAN, listOf(cell(0.05f, 0.3f, 0.32f, 0.7f), cell(0.365f, 0.3f, 0.635f, 0.7f), cell(0.68f, 0.3f, 0.95f, 0.7f)).joinToString(","))
        withCatalogue({ it.insertPosterStickers(listOf(column, row)) }) {
            val editor = openCollage()
            val panel = tool(editor, 3)
            assertTrue(panel is com.fenvaro.lib.photos.editor.view.PosterCoverFragment)
            // The first poster is applied as the panel opens; the shop comes back with the second.
            firstTemplateThenTheShops(editor, panel, app.editor.R.id.ll_poster_shop,
                com.fenvaro.lib.photos.stickershop.activity.PosterShopActivity::class.java, "posterCollage3", com.fenvaro.camera17.R.id.store_rv_poster)
        }
    }

    /**
     * A template panel on the three photos (red, green, blue): its first template (magenta, photos
     * stacked) shows as it opens; its shop opens on the group, where the second (cyan, photos
     * side by side) is taken on its detail page and comes back, and the saved picture shows it.
     */
    private fun firstTemplateThenTheShops(editor: PhotoEditorActivity, panel: androidx.fragment.app.Fragment, shopButton: Int,
                                          shopActivity: Class<*>, group: String, shopList: Int) {
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            near(Color.MAGENTA, shownAt(editor, 20f, 20f))
        }
        assertTrue(near(Color.RED, shownAt(editor, 540f, 190f)))
        assertTrue(near(Color.GREEN, shownAt(editor, 540f, 520f)))
        assertTrue(near(Color.MAGENTA, shownAt(editor, 540f, 350f)))

        panel.requireView().findViewById<View>(shopButton).performClick()
        val shop = shadowOf(editor).nextStartedActivityForResult
        assertEquals(shopActivity.name, shop.intent.component!!.className)
        assertEquals(group, shop.intent.getStringExtra("groupName"))
        takenOnItsDetailPage(editor, shop, shopList)
        waitUntil { near(Color.CYAN, shownAt(editor, 20f, 20f)) }

        val saved = BitmapFactory.decodeFile(save(editor).path)
        assertTrue(near(Color.CYAN, saved.getPixel(540, 150)))
        assertTrue(near(Color.RED, saved.getPixel(200, 540)))
        assertTrue(near(Color.GREEN, saved.getPixel(540, 540)))
        assertTrue(near(Color.BLUE, saved.getPixel(880, 540)))
    }

    /**
     * The shop started for a result lists its group, the last stored first; that item opens its
     * detail page, whose full bar (the item is downloaded) takes it: the page hands its path to the
     * shop, and the shop to the editor. A download, if given, runs on the list before the tap; its
     * worker runs off the main thread, where it may read the database.
     */
    @Suppress("UNCHECKED_CAST")
    private fun takenOnItsDetailPage(editor: Activity, shopStart: org.robolectric.shadows.ShadowActivity.IntentForResult, list: Int,
                                     download: (RecyclerView) -> Unit = {}) {
        val workers = java.util.concurrent.Executors.newSingleThreadExecutor()
        androidx.work.testing.WorkManagerTestInitHelper.initializeTestWorkManager(app(), androidx.work.Configuration.Builder()
            .setExecutor(workers).build(), androidx.work.testing.WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS)
        val controller = Robolectric.buildActivity(Class.forName(shopStart.intent.component!!.className) as Class<Activity>, shopStart.intent).setup()
        val shop = controller.get()
        val items = shop.findViewById<RecyclerView>(list)
        waitUntil { items.childCount == 2 }
        download(items)
        items.getChildAt(0).performClick()
        val detailStart = shadowOf(shop).nextStartedActivityForResult
        val detail = Robolectric.buildActivity(com.fenvaro.lib.photos.stickershop.activity.ShopDetailActivity::class.java, detailStart.intent).setup().get()
        val bar = detail.findViewById<View>(com.fenvaro.camera17.R.id.detail_download_progress)
        waitUntil { bar.visibility == View.VISIBLE }
        // The bar ignores a tap within half a second of the last one, which an earlier test of
        // this class may have made at a later time of the (reset) clock.
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            bar.performClick()
            detail.isFinishing
        }
        shadowOf(shop).receiveResult(detailStart.intent, shadowOf(detail).resultCode, shadowOf(detail).resultIntent)
        assertTrue(shop.isFinishing)
        shadowOf(editor).receiveResult(shopStart.intent, shadowOf(shop).resultCode, shadowOf(shop).resultIntent)
        controller.pause().stop().destroy()
        workers.shutdown()
    }

    /** A downloaded splicing cover for three photos: its picture of one colour, clear in its strips, and beside it its template. */
    private fun splicing(id: Long, colour: Int, strips: List<android.graphics.RectF>): app.entity.FrameItem {
        val picture = File(app().filesDir, "download/splicing/splicingCollage3/splicing_$id.png").apply { parentFile!!.mkdirs() }
        val clear = android.graphics.Paint().apply { xfermode = android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR) }
        picture.outputStream().use {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply {
                eraseColor(colour)
                strips.forEach { r -> Canvas(this).drawRect(r.left * 100, r.top * 100, r.right * 100, r.bottom * 100, clear) }
            }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        File(picture.parentFile, "splicing_$id.json").writeText("""{"CELLS":[${strips.joinToString(",") { cell(it.left, it.top, it.right, it.bottom) }}]}""")
        return app.entity.FrameItem(id, "splicing_cover", picture.path).apply {
            priority = 2
            cover = picture.path
            isLocked = true
            thumbnail = "splicingCollage3"
        }
    }

    /** The test run with two covers, laid over the photos: magenta with the photos stacked in strips, cyan with them side by side. */
    private fun withSplicingCovers(test: () -> Unit) {
        val stacked = splicing(1, Color.MAGENTA, listOf(android.graphics.RectF(0.1f, 0.05f, 0.9f, 0.3f), android.graphics.RectF(0.1f, 0.35f, 0.9f, 0.6f), android.graphics.RectF(0.1f, 0.65f, 0.9f, 0.9f)))
        val side = splicing(2, Color.CYAN, listOf(android.graphics.RectF(0.05f, 0.3f, 0.32f, 0.7f), android.graphics.RectF(0.365f, 0.3f, 0.635f, 0.7f), android.graphics.RectF(0.68f, 0.3f, 0.95f, 0.7f)))
        withCatalogue({ it.insertSplicingStickers(listOf(stacked, side)) }, test)
    }

    @Test
    fun splicingCoverChosenSplicesThePhotosAndTheSplicingShopsChoiceIsApplied() {
        withSplicingCovers {
            val editor = openCollage()
            val panel = tool(editor, 5)
            assertTrue(panel is com.fenvaro.lib.photos.editor.view.CategorySplicingCoverFragment)
            // The first cover is applied once the panel has listed its covers; the shop comes back with the second.
            firstTemplateThenTheShops(editor, panel, app.editor.R.id.splicingShop,
                com.fenvaro.lib.photos.stickershop.activity.SplicingShopActivity::class.java, "splicingCollage3", com.fenvaro.camera17.R.id.shop_recycler_view)
        }
    }

    /** The layouts panel's free row lists the layouts; its splicing row lists the covers, each tapped splices the photos, and the collage row drops the cover. */
    @Test
    fun layoutsPanelsFreeRowListsTheLayoutsAndItsSplicingRowsCoversSpliceThePhotos() {
        withSplicingCovers {
            val editor = openCollage()
            val panel = tool(editor, 0)
            val row = panel.requireView().findViewById<RecyclerView>(app.editor.R.id.editor_layout_center)
            tapItem(panel, app.editor.R.id.editor_layout_top, 2)
            waitUntil { editor.imageMode == EditorHost.ImageMode.Free && editor.isReady && row.adapter!!.itemCount == 4 }
            tapItem(panel, app.editor.R.id.editor_layout_top, 3)
            waitUntil { editor.imageMode == EditorHost.ImageMode.Collage && editor.isReady && row.adapter!!.itemCount == 2 }
            // The first cover, selected, is applied on the switch; the second tapped: the photos side by side in its strips.
            waitUntil {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                near(Color.MAGENTA, shownAt(editor, 20f, 20f))
            }
            tapItem(panel, app.editor.R.id.editor_layout_center, 1)
            waitUntil {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                near(Color.CYAN, shownAt(editor, 20f, 20f))
            }
            assertTrue(near(Color.RED, shownAt(editor, 200f, 540f)))
            assertTrue(near(Color.GREEN, shownAt(editor, 540f, 540f)))
            // The first tapped again: stacked.
            tapItem(panel, app.editor.R.id.editor_layout_center, 0)
            waitUntil { near(Color.MAGENTA, shownAt(editor, 20f, 20f)) }
            assertTrue(near(Color.MAGENTA, shownAt(editor, 540f, 350f)))
            assertTrue(near(Color.RED, shownAt(editor, 540f, 190f)))
            assertTrue(near(Color.GREEN, shownAt(editor, 540f, 520f)))
            assertTrue(near(Color.BLUE, shownAt(editor, 540f, 840f)))
            // Back to the collage type: the saved picture has the collage's own layout, and no cover.
            tapItem(panel, app.editor.R.id.editor_layout_top, 1)
            waitUntil { editor.isReady }
            val saved = BitmapFactory.decodeFile(save(editor).path)
            assertTrue(near(Color.RED, saved.getPixel(20, 20)))
            assertTrue(near(Color.GREEN, saved.getPixel(810, 270)))
            assertTrue(near(Color.BLUE, saved.getPixel(540, 810)))
        }
    }

    /** A media store whose disk is full: rows insert, files do not write. */
    class FullMediaStore : EditorMediaStore() {
        override fun openFile(uri: Uri, mode: String): android.os.ParcelFileDescriptor {
            if (mode.contains("w")) throw FileNotFoundException("no space left")
            return super.openFile(uri, mode)
        }
    }

    @Test
    fun failedSaveLeavesNoRowAndTheSaveScreenOpensNothing() {
        Robolectric.setupContentProvider(FullMediaStore::class.java, "media")
        val uri = photo()
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        PhotoEditorImpl().onImageEdit(caller, uri, "image/jpeg", 0)
        val editor = openEditor(shadowOf(caller).nextStartedActivity)

        editor.findViewById<View>(app.editor.R.id.editor_save).performClick()
        val saveScreen = editor.supportFragmentManager.findFragmentById(app.editor.R.id.editor_fragment_container) as SaveFragment
        val progress = saveScreen.requireView().findViewById<TextView>(app.editor.R.id.save_progress_text)
        waitUntil { progress.text.toString() == "100%" }
        assertNull(saveScreen.savedUri)
        app().contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use {
            assertEquals(1, it.count)
        }
        // Neither the picture (zoom) nor Share opens anything for a save that did not happen.
        saveScreen.requireView().findViewById<View>(app.editor.R.id.save_image).performClick()
        saveScreen.requireView().findViewById<View>(app.editor.R.id.save_share).performClick()
        assertNull(shadowOf(editor).nextStartedActivity)
    }
}
