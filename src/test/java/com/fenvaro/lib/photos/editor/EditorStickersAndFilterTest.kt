/*
 * Drives the photo editor from its tool strip under Robolectric with native graphics, and checks
 * what the canvas shows and what the save writes. Helpers open a one-colour photo through the
 * gallery's edit entry, lay the window out at 1080x1920, map picture points to screen pixels, drag
 * on the canvas, pick list items once laid out, and save through EditorMediaStore, which is
 * registered as the media provider before each test. Sticker rows are written on a single io
 * thread, which tearDown also uses to clear them. Colours are compared with near, since JPEG and
 * blending shift them.
 */
package com.fenvaro.lib.photos.editor

import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.editor.EditorIdRes
import app.effect.EffectFragment
import app.effect.FilterTables
import app.entity.DocumentItem
import app.entity.TimeRangeItem
import app.resources2.StringIds
import app.sticker.dao.StickerDatabase
import app.welnono.StickerPickerFragment
import com.fenvaro.lib.photos.editor.view.SaveFragment
import com.fenvaro.photoeditor.PhotoEditorImpl
import com.fenvaro.photos.gallery.FakeMediaStore
import com.fenvaro.photos.gallery.GalleryTestSupport
import com.fenvaro.photos.gallery.GalleryTestSupport.app
import com.fenvaro.photos.gallery.GalleryTestSupport.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.Executors

/**
 * From the editor's tool strip, on a photo opened for editing: stickers from the sticker
 * panel and a text each go on a layer, the layer list removes one, and a filter from the filter
 * panel changes the picture; the saved picture shows each.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorStickersAndFilterTest {
    /**
     * Photo colour for the sticker test; each of its channels is more than 40 away from red, blue
     * and white in at least one channel, so near never confuses them.
     */
    private val grey = Color.rgb(100, 100, 100)
    /**
     * Database inserts and the final clear run on this thread, never the main one, and are awaited
     * with get().
     */
    private val io = Executors.newSingleThreadExecutor()

    @Before
    fun setUp() {
        // Registered under the authority media, the MediaStore one, so content resolver calls on
        // MediaStore URIs, the save included, reach EditorMediaStore.
        Robolectric.setupContentProvider(EditorMediaStore::class.java, "media")
        GalleryTestSupport.resetGallery()
    }

    @After
    fun tearDown() {
        io.submit { StickerDatabase.getInstance(app()).clearAllTables() }.get()
        io.shutdown()
    }

    private fun png(name: String, colour: Int): String {
        // Writes a 20x20 one-colour sticker image under the app's files; the returned path becomes
        // the sticker's cover.
        val file = File(app().filesDir, "download/sticker/shapes/$name.png").apply { parentFile!!.mkdirs() }
        file.outputStream().use {
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        return file.path
    }

    /** A 400x200 photo of one colour, opened in the editor as the gallery's Edit opens it. */
    private fun openEditor(colour: Int): PhotoEditorActivity {
        val file = File(app().filesDir, "DCIM/Camera/IMG_1.jpg").apply { parentFile!!.mkdirs() }
        file.outputStream().use {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
        // The photo is saved as JPEG, so its colour comes back only near the one asked for; the
        // gallery fake gives it a content URI to edit.
        val uri = FakeMediaStore.insertImage(app().contentResolver, file.path, "IMG_1", 2_000L)
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The edit entry starts an activity on the caller, and that started intent is what the
        // editor is built from, so the editor opens the way the gallery opens it.
        PhotoEditorImpl().onImageEdit(caller, uri, "image/jpeg", 0)
        val editor = Robolectric.buildActivity(PhotoEditorActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        waitUntil { editor.isReady }
        return editor
    }

    /** Lays the whole screen out as a phone's, as the panels' pagers need. */
    private fun layOut(editor: PhotoEditorActivity) {
        val root = editor.window.decorView
        // Exact specs force a 1080x1920 size, so the canvas view and the panels' pagers get real
        // widths and heights.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    private fun tool(editor: PhotoEditorActivity, position: Int) {
        val strip = editor.findViewById<RecyclerView>(app.editor.R.id.editor_tools)
        layOut(editor)
        // The strip item must be laid out first, or findViewHolderForAdapterPosition returns null
        // and the !! throws.
        strip.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        waitUntil { true }
    }

    private fun panel(editor: PhotoEditorActivity): Fragment? =
        editor.supportFragmentManager.findFragmentById(app.editor.R.id.editor_fragment_container)

    /** The screen point of a point of the 400x200 picture, which is fitted in the canvas view. */
    private fun onScreen(editor: PhotoEditorActivity, x: Float, y: Float): Pair<Float, Float> {
        val view = editor.findViewById<View>(app.editor.R.id.editor_image)
        // The picture is scaled to fit the view and centred. Example: a 1080x900 view gives scale
        // min(2.7, 4.5) = 2.7 and a 1080x540 picture area 180 pixels from the top, so picture
        // point (200, 100) lands at screen (540, 450).
        val scale = minOf(view.width / 400f, view.height / 200f)
        return Pair((view.width - 400 * scale) / 2 + x * scale, (view.height - 200 * scale) / 2 + y * scale)
    }

    private fun shownAt(editor: PhotoEditorActivity, x: Float, y: Float): Int {
        val view = editor.findViewById<View>(app.editor.R.id.editor_image)
        // The whole canvas view is drawn again on each call, so the read shows its current state;
        // coordinates are truncated to whole pixels.
        val screen = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        val (sx, sy) = onScreen(editor, x, y)
        return screen.getPixel(sx.toInt(), sy.toInt())
    }

    private fun drag(editor: PhotoEditorActivity, x: Float, y: Float, dx: Float) {
        val now = SystemClock.uptimeMillis()
        // Down at x, moves to a third of dx and then all of dx, then up at dx, all in picture
        // coordinates and sharing one time. With dx -120 from 200, the finger goes to 160 and then
        // 80, where the test later finds the red sticker.
        for ((action, along) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to dx / 3,
                MotionEvent.ACTION_MOVE to dx, MotionEvent.ACTION_UP to dx)) {
            val (sx, sy) = onScreen(editor, x + along, y)
            val event = MotionEvent.obtain(now, now, action, sx, sy, 0)
            editor.findViewById<View>(app.editor.R.id.editor_image).dispatchTouchEvent(event)
            event.recycle()
        }
    }

    /**
     * Red, green and blue may each differ by at most 40; alpha is not compared.
     */
    private fun near(expected: Int, actual: Int) = listOf(Color::red, Color::green, Color::blue)
        .all { Math.abs(it(expected) - it(actual)) <= 40 }

    private fun save(editor: PhotoEditorActivity): Bitmap {
        // Save replaces the panel with SaveFragment, whose savedUri stays null until the picture
        // is written; the row's data column, filled by EditorMediaStore, names the file that is
        // decoded.
        editor.findViewById<View>(app.editor.R.id.editor_save).performClick()
        val saveScreen = panel(editor) as SaveFragment
        waitUntil { saveScreen.savedUri != null }
        app().contentResolver.query(saveScreen.savedUri!!, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            return BitmapFactory.decodeFile(it.getString(0))
        }
    }

    /** The sticker grid of the group page shown. */
    private fun stickerGrid(pages: ViewPager): RecyclerView? = (0 until pages.childCount).map { pages.getChildAt(it) }
        .filter { it.left == pages.scrollX }
        .mapNotNull { it.findViewById<RecyclerView>(com.fenvaro.camera17.R.id.custom_sticker_recycler) }
        .firstOrNull { it.childCount == 2 }

    private fun <T : View> find(root: View, type: Class<T>): T? {
        // Searches depth first with children in order; the return inside the inlined forEach
        // leaves find itself with the first match.
        if (type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) (0 until root.childCount).forEach { i -> find(root.getChildAt(i), type)?.let { return it } }
        return null
    }

    @Test
    fun stickersAndATextGoOnLayersAndTheLayerListRemovesOne() {
        val red = png("red", Color.RED)
        val blue = png("blue", Color.BLUE)
        val group = DocumentItem(5, "sticker", "shapes").apply { setLocked(true) }
        // The stickers carry shapes as their thumbnail, as the group does, and their covers point
        // at the two PNGs; the rows go in before the editor opens so the panel can list them.
        val stickers = listOf(red, blue).mapIndexed { i, path ->
            TimeRangeItem(11L + i, "sticker", "s$i.png").apply { setThumbnail("shapes"); setCover(path) }
        }
        io.submit {
            StickerDatabase.getInstance(app()).dao.insertStickerGroups(listOf(group))
            StickerDatabase.getInstance(app()).dao.insertStickers(stickers)
        }.get()
        val editor = openEditor(grey)

        // Strip position 1 opens the sticker panel.
        tool(editor, 1)
        assertTrue(panel(editor) is StickerPickerFragment)
        val pages = editor.findViewById<ViewPager>(com.fenvaro.camera17.R.id.view_page)
        // Lays out on every try, since the pager's pages need a size before the grid is bound.
        waitUntil { layOut(editor); stickerGrid(pages) != null }
        // The red sticker goes in the middle; dragged 120 to the left, then the blue one in the middle.
        stickerGrid(pages)!!.getChildAt(0).performClick()
        waitUntil { near(Color.RED, shownAt(editor, 200f, 100f)) }
        drag(editor, 200f, 100f, -120f)
        stickerGrid(pages)!!.getChildAt(1).performClick()
        waitUntil { near(Color.BLUE, shownAt(editor, 200f, 100f)) }
        // The red sticker, moved 120 left of the middle, now sits at picture x 80.
        assertTrue(near(Color.RED, shownAt(editor, 80f, 100f)))
        // The panel's close button closes the panel, not the editor.
        editor.findViewById<View>(com.fenvaro.camera17.R.id.button_pick).performClick()
        assertNull(panel(editor))
        assertFalse(editor.isFinishing)

        // Two texts one after the other; the second, longer one reaches past the first's ends.
        for (line in listOf("MMMM", "MMMMMMMMMMMM")) {
            tool(editor, 2)
            // Strip position 2 opens an AlertDialog with a text field, and its positive button
            // places the text.
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertTrue(dialog.isShowing)
            find(dialog.window!!.decorView, EditText::class.java)!!.setText(line)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            waitUntil { true }
        }

        // The layer list: the blue sticker's row removes it; a second tap before the list lays out
        // again removes nothing more.
        editor.findViewById<View>(app.editor.R.id.editor_layers_button).performClick()
        val layers = editor.findViewById<RecyclerView>(app.editor.R.id.editor_layers)
        layOut(editor)
        // Four rows: two stickers and two texts.
        assertEquals(4, layers.childCount)
        val close = layers.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(EditorIdRes.layerClose)
        close.performClick()
        close.performClick()
        waitUntil { true }
        // The adapter count is read because the rows on screen may not have been laid out again
        // yet.
        assertEquals(3, layers.adapter!!.itemCount)
        // The red sticker's eye hides it and shows it again.
        val eye = { layOut(editor); layers.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(EditorIdRes.layerEye) }
        eye().performClick()
        assertTrue(near(grey, shownAt(editor, 80f, 100f)))
        eye().performClick()
        assertTrue(near(Color.RED, shownAt(editor, 80f, 100f)))

        val saved = save(editor)
        // The picture is saved at the photo's own 400 pixel width, so picture coordinates index
        // the saved bitmap directly.
        assertEquals(400, saved.width)
        assertTrue(near(Color.RED, saved.getPixel(80, 100)))
        assertTrue(near(grey, saved.getPixel(200, 140)))
        // The text, white, stands on the middle line where the blue sticker was.
        var white = 0
        // The band 150 to 250 by 80 to 100 must hold no blue, since the blue sticker was removed,
        // and more than 20 near-white text pixels.
        for (x in 150 until 250) for (y in 80 until 100) {
            val p = saved.getPixel(x, y)
            assertFalse(near(Color.BLUE, p))
            if (Color.red(p) > 220 && Color.blue(p) > 220) white++
        }
        assertTrue("white $white", white > 20)
        // Only the longer second text reaches x 250 to 300.
        assertTrue("second text", (250 until 300).any { x -> (80 until 100).any { y -> near(Color.WHITE, saved.getPixel(x, y)) } })
    }

    /** The list's item at position, scrolled to and laid out. */
    /** Opens the strip's filter panel, its 14 groups listed. */
    private fun openFilterPicker(editor: PhotoEditorActivity): EffectFragment {
        // Strip position 0 opens the filter panel, whose only child fragment is the
        // EffectFragment; 14 category rows mean all groups are bound.
        tool(editor, 0)
        val picker = panel(editor)!!.childFragmentManager.fragments.single() as EffectFragment
        val categories = picker.requireView().findViewById<RecyclerView>(StringIds.categoryList)
        waitUntil { (categories.adapter?.itemCount ?: 0) == 14 }
        return picker
    }

    /** Opens the strip's filter panel and chooses invert: after the 11 filter-table groups, the legacy group, at 2. */
    private fun chooseInvert(editor: PhotoEditorActivity): EffectFragment {
        val picker = openFilterPicker(editor)
        // Category 11, then effect 2, each scrolled into view and laid out before the click.
        item(editor, picker.requireView().findViewById(StringIds.categoryList), 11).performClick()
        item(editor, picker.requireView().findViewById(StringIds.effectList), 2).performClick()
        return picker
    }

    private fun item(editor: PhotoEditorActivity, list: RecyclerView, position: Int): View {
        // Scrolling alone may leave the holder unbound until a layout pass, so the wait lays out
        // on every try.
        list.scrollToPosition(position)
        waitUntil {
            layOut(editor)
            list.findViewHolderForAdapterPosition(position) != null
        }
        // The last idle may lay the list out again at the window's size: read the holder of the phone's layout.
        layOut(editor)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun filterChosenInTheFilterPanelShowsInTheSavedPicture() {
        val editor = openEditor(Color.RED)
        val picker = chooseInvert(editor)
        val categories = picker.requireView().findViewById<RecyclerView>(StringIds.categoryList)
        // Invert turns the red photo cyan.
        waitUntil { near(Color.CYAN, shownAt(editor, 200f, 100f)) }

        // The first filter of two table groups: the photo mixed (0.6) with the item's own table.
        var mixed = 0
        for (group in listOf(4, 9)) {
            picker.requireView().findViewById<View>(StringIds.cancelButton).performClick()
            item(editor, categories, group).performClick()
            item(editor, picker.requireView().findViewById(StringIds.effectList), 1).performClick()
            val table = BitmapFactory.decodeResource(editor.resources, FilterTables.intensities[group][0]).getPixel(0, 0)
            // The expected colour starts from the red photo, not the cyan one: 2/5 of its red 255
            // is 102, and 3/5 of each channel of the table bitmap's top-left pixel is added.
            // Integer division drops fractions, which near absorbs. Only the last group's colour
            // is kept for the saved check.
            mixed = Color.rgb(102 + Color.red(table) * 3 / 5, Color.green(table) * 3 / 5, Color.blue(table) * 3 / 5)
            waitUntil { near(mixed, shownAt(editor, 200f, 100f)) }
        }

        val saved = save(editor)
        assertTrue(near(mixed, saved.getPixel(200, 100)))
    }

    /** The seven filters of the travel group (after ORIGINAL) each show their own picture. */
    @Test
    fun travelFiltersEachShowTheirOwnPicture() {
        val editor = openEditor(Color.RED)
        val picker = openFilterPicker(editor)
        // Category 5 is the travel group; positions 1 to 7 skip the item at 0.
        item(editor, picker.requireView().findViewById(StringIds.categoryList), 5).performClick()
        val effects = picker.requireView().findViewById<RecyclerView>(StringIds.effectList)
        val pictures = (1..7).map { position ->
            val icon = item(editor, effects, position).findViewById<android.widget.ImageView>(StringIds.effectIcon)
            // The resource id each icon drawable was decoded from; seven distinct ids mean no two
            // filters share a picture.
            shadowOf(icon.drawable).createdFromResId
        }
        assertEquals(7, pictures.toSet().size)
    }

    /** Invert, a mosaic stroke applied (its result becomes the picture), then invert again: the photo comes back. */
    @Test
    fun filterChosenAfterAToolStartsFromTheToolsResult() {
        val editor = openEditor(Color.RED)
        // Round one inverts red to cyan and applies a mosaic. Round two inverts again and expects
        // red, which comes back only if the filter starts from the mosaic's cyan result and not
        // from the original photo.
        for (expected in listOf(Color.CYAN, Color.RED)) {
            chooseInvert(editor)
            waitUntil { near(expected, shownAt(editor, 200f, 100f)) }
            if (expected == Color.CYAN) {
                // TOOL_MOSAIC is counted from strip position 3.
                tool(editor, 3 + PhotoEditorActivity.TOOL_MOSAIC)
                val mosaic = panel(editor)!!.requireView()
                // The mosaic panel is ready once its list holds three items.
                waitUntil { mosaic.findViewById<RecyclerView>(com.fenvaro.camera17.R.id.editor_mosaic_recycler).adapter!!.itemCount == 3 }
                val brush = editor.findViewById<android.widget.ImageView>(app.editor.R.id.editor_brush_image)
                for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex()) {
                    // Picture points at x 150, 200 and 250 on the middle line are mapped through
                    // the brush view's image matrix. Padding is added because that matrix maps
                    // into the area inside the padding, while touches use view coordinates.
                    val point = floatArrayOf(150f + 50f * i, 100f).also { brush.imageMatrix.mapPoints(it) }
                    val now = SystemClock.uptimeMillis()
                    MotionEvent.obtain(now, now, action, point[0] + brush.paddingLeft, point[1] + brush.paddingTop, 0)
                        .also { brush.dispatchTouchEvent(it) }.recycle()
                }
                mosaic.findViewById<View>(com.fenvaro.camera17.R.id.editor_mosaic_ok).performClick()
                // OK applies the stroke and closes the panel.
                waitUntil { panel(editor) == null }
            }
        }
        assertTrue(near(Color.RED, save(editor).getPixel(200, 100)))
    }
}
