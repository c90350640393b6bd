/*
 * Drives the camera detail screen under Robolectric. Each test inserts rows into the fake
 * MediaStore and loads them into the gallery index. The camera's open callback then builds the
 * launching intent, and the screen is started from it and waited on until its title names the
 * expected capture. Taps on share, edit, delete, the More popup menu and the video controls are
 * then checked against started intents, dialogs, the gallery database, the PlayerController
 * instance and the recording print shadow. Wherever a delay, reload or playback must pass, the
 * main looper is idled by hand.
 */
package com.fenvaro.photos.gallery.simple.ui.detail.camera

import android.app.Activity
import android.app.Application
import android.content.ContentUris
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.fenvaro.photos.gallery.FakeMediaStore
import com.fenvaro.photos.gallery.GalleryTestSupport
import com.fenvaro.photos.gallery.GalleryTestSupport.app
import com.fenvaro.photos.gallery.GalleryTestSupport.cameraFile
import com.fenvaro.photos.gallery.GalleryTestSupport.readDatabase
import com.fenvaro.photos.gallery.GalleryTestSupport.repository
import com.fenvaro.photos.gallery.GalleryTestSupport.waitUntil
import com.fenvaro.photos.gallery.simple.GalleryIds
import com.fenvaro.photos.gallery.simple.SimpleGallery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowLooper
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import com.fenvaro.photos.gallery.simple.widget.video.PlayerController
import com.fenvaro.photos.gallery.simple.widget.video.frame.VideoThumbnailView

/**
 * The camera's thumbnail opens the just-taken photo in the camera detail screen, which
 * shows it; a video plays, scrubs and keeps its mute; Share hands its content Uri to a chooser; Delete asks, then asks the system, and once
 * the system confirms the photo leaves the gallery database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraDetailTest {
    @Before
    fun setUp() {
        // Runs before each test so that rows and indexed items left by one test do not show up in
        // the next; the media store is installed first, then the gallery is reset.
        GalleryTestSupport.installMediaStore()
        GalleryTestSupport.resetGallery()
    }

    /**
     * Inserts two photos, the second newer by its date value (2000 against 1000), and opens the
     * detail screen on the second one, IMG_1. It returns the activity together with the Uri that
     * was opened.
     */
    private fun openDetail(withExtras: Boolean = true): Pair<CameraSimpleDetailActivity, android.net.Uri> {
        FakeMediaStore.insertImage(app().contentResolver, cameraFile("IMG_0.jpg").path, "IMG_0", 1_000L)
        val uri = FakeMediaStore.insertImage(app().contentResolver, cameraFile("IMG_1.jpg").path, "IMG_1", 2_000L)
        return openDetail(uri, "IMG_1", withExtras)
    }

    /** Without extras the detail screen gets the capture's uri alone. */
    private fun openDetail(uri: android.net.Uri, title: String, withExtras: Boolean = true): Pair<CameraSimpleDetailActivity, android.net.Uri> {
        // init loads the gallery index from the media store, and waitUntil blocks until the
        // repository reports no more pages, so the capture is already indexed when the screen
        // starts.
        SimpleGallery.getInstance().init(app())
        waitUntil { !repository().hasMore() }

        // The camera screen's thumbnail opens the capture through the gallery open callback.
        val camera = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The callback only starts an activity from the camera screen; the intent it started is
        // read back from the shadow instead of being launched, so the test can alter it and build
        // the detail activity itself.
        com.fenvaro.camera17.callback.GalleryOpenCallback().open(camera, uri, "DCIM/Camera")
        val intent: Intent = shadowOf(camera).nextStartedActivity
        // replaceExtras with null drops every extra, while the intent's action and data stay as
        // they are.
        if (!withExtras) intent.replaceExtras(null as android.os.Bundle?)
        val activity = Robolectric.buildActivity(CameraSimpleDetailActivity::class.java, intent).setup().get()
        // The screen binds its content asynchronously. A title equal to the expected name shows
        // that the requested item, not merely the first item, is on screen, so every test waits
        // for it before acting.
        waitUntil { activity.findViewById<TextView>(GalleryIds.titleView)?.text?.toString() == title }
        return activity to uri
    }

    @Test
    fun justTakenPhotoStaysShownWhenItsDateArrives() {
        FakeMediaStore.insertImage(app().contentResolver, cameraFile("IMG_A.jpg").path, "IMG_A", 1_000L)
        FakeMediaStore.insertImage(app().contentResolver, cameraFile("IMG_B.jpg").path, "IMG_B", 2_000L)
        // Opened while its save is still being published: no date taken yet, so it sorts last.
        val uri = FakeMediaStore.insertImage(app().contentResolver, cameraFile("IMG_C.jpg").path, "IMG_C", 0L)
        // At open time IMG_C has date 0, so it sorts after IMG_B (2000) and IMG_A (1000), that is,
        // last of the three.
        val (activity, _) = openDetail(uri, "IMG_C")

        // The date arrives; MediaStore's change reloads the index a second later, and the newest
        // photo moves to the front of the list.
        app().contentResolver.update(uri, android.content.ContentValues().apply {
            put(android.provider.MediaStore.Images.Media.DATE_TAKEN, 3_000L)
        }, null, null)
        // Idling 1500 ms of main-looper time covers the one-second reload; the repository then
        // pages the index again, and the twenty further idle rounds let the list and the screen
        // rebind.
        ShadowLooper.idleMainLooper(1_500, java.util.concurrent.TimeUnit.MILLISECONDS)
        waitUntil { !repository().hasMore() }
        repeat(20) { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(20) }
        // IMG_C moved from last position to first (date 3000 beats 2000), and the title must still
        // name it, so the screen has to follow the item rather than its old position.
        assertEquals("IMG_C", activity.findViewById<TextView>(GalleryIds.titleView).text.toString())
    }

    @Test
    fun opensThePhotoOfAnIntentWithOnlyItsUri() {
        val (activity, _) = openDetail(withExtras = false)
        assertEquals("IMG_1", activity.findViewById<TextView>(GalleryIds.titleView).text.toString())
    }

    @Test
    fun opensCapturedPhotoAndShares() {
        val (activity, uri) = openDetail()
        assertEquals("IMG_1", activity.findViewById<TextView>(GalleryIds.titleView).text.toString())

        // Share starts a chooser. The real send intent sits inside it as EXTRA_INTENT and must
        // carry the opened Uri as its stream.
        activity.findViewById<android.view.View>(GalleryIds.detailShare).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java))
    }

    @Test
    fun editHandsThePhotoToTheHostEditor() {
        val edited = ArrayList<Pair<android.net.Uri, String>>()
        // The proxy holder is global, so it is set back to null in finally; otherwise later tests
        // would still reach this host.
        callback.CallbackProxyHolder.setProxy(object : gallery.ImageEditorHost {
            override fun openInEditor(activity: Activity, uri: android.net.Uri, path: String, mimeType: String, editorMode: Int) {}
            override fun onImageEdit(activity: Activity, uri: android.net.Uri, mimeType: String, editorMode: Int) {
                edited += uri to mimeType
            }
        })
        try {
            val (activity, uri) = openDetail()
            activity.findViewById<android.view.View>(GalleryIds.detailEdit).performClick()
            // Only onImageEdit records anything, so the edit button has to reach the host through
            // that method, passing the opened Uri with the jpeg MIME type.
            assertEquals(listOf(uri to "image/jpeg"), edited)
        } finally {
            callback.CallbackProxyHolder.setProxy(null)
        }
    }

    /** Taps "More", then the popup menu's entry [index] (attach, info, rename, print). */
    private fun chooseMoreEntry(activity: CameraSimpleDetailActivity, index: Int) {
        // More opens a popup window; its ListView is found in the popup's content view and clicked
        // through performItemClick, which runs the menu's item listener as a tap would. The looper
        // is idled after each step, so first the popup and then the entry's action can run.
        activity.findViewById<android.view.View>(GalleryIds.detailMore).performClick()
        ShadowLooper.idleMainLooper()
        val popup = shadowOf(app()).latestPopupWindow
        val list = findList(popup.contentView)!!
        // getView builds the row for the index, so the click has a view to hand to the listener
        // along with its position and id.
        list.performItemClick(list.adapter.getView(index, null, list), index, list.adapter.getItemId(index))
        ShadowLooper.idleMainLooper()
    }

    /**
     * Searches depth-first and returns the first ListView found under the view, or null when there
     * is none.
     */
    private fun findList(view: android.view.View): android.widget.ListView? = when (view) {
        is android.widget.ListView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun renameFromTheMenuRenamesTheFile() {
        val (activity, uri) = openDetail()
        val id = ContentUris.parseId(uri).toInt()
        // Waits until the database holds the photo's row, counting a failing query as absent, so
        // the path checked after the rename belongs to a row that existed before it.
        waitUntil { runCatching { readDatabase { it.mediaItemDao().queryImageItem(id) } }.getOrNull() != null }

        chooseMoreEntry(activity, 2)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<android.widget.EditText>(GalleryIds.renameInput)!!.setText("beach")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Android 11+: the system's write request is started for the user to confirm.
        assertNotNull(shadowOf(activity).nextStartedActivityForResult)
        // onActivityResult is protected on Activity, so reflection makes it accessible and calls
        // it with RESULT_OK and no data, as the answer to the write request that was just started.
        Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(activity, 3, Activity.RESULT_OK, null)

        // The file keeps its folder and extension: IMG_1.jpg becomes beach.jpg under
        // filesDir/DCIM/Camera. The wait needs both the renamed file on disk and the row's path
        // pointing at it.
        val renamed = java.io.File(app().filesDir, "DCIM/Camera/beach.jpg")
        waitUntil { renamed.exists() && runCatching { readDatabase { it.mediaItemDao().queryImageItem(id) } }.getOrNull()?.getPath() == renamed.path }
        assertEquals("beach.jpg", readDatabase { it.mediaItemDao().queryImageItem(id) }.getDisplayName())
    }

    @Test
    fun detailsShowTheFileOfThePhoto() {
        val (activity, _) = openDetail()
        chooseMoreEntry(activity, 1)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        // Entry 1 opens the details dialog; its message must contain the photo's full path under
        // the app files directory, where the photo's file lives.
        assertTrue(message, message.contains(java.io.File(app().filesDir, "DCIM/Camera/IMG_1.jpg").path))
    }

    @Test
    fun detailsShowTheSizeOfAVideoOverTwoGigabytes() {
        val uri = FakeMediaStore.insertVideo(app().contentResolver, cameraFile("VID_1.mp4").path, "VID_1", 3_000L, 10_000L)
        app().contentResolver.update(uri, android.content.ContentValues().apply {
            // 3,000,000,000 bytes is above Int.MAX_VALUE (2,147,483,647), so the dialog shows the
            // right size only if the value stays a Long all the way through. The expected text
            // comes from the platform formatter, so the check follows its locale and units.
            put(android.provider.MediaStore.Video.Media.SIZE, 3_000_000_000L)
        }, null, null)
        val (activity, _) = openDetail(uri, "VID_1")
        chooseMoreEntry(activity, 1)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val message = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        assertTrue(message, message.contains(android.text.format.Formatter.formatFileSize(app(), 3_000_000_000L)))
    }

    @Test
    fun deleteAsksThenRemovesThePhoto() {
        val (activity, uri) = openDetail()
        val id = ContentUris.parseId(uri).toInt()
        // The delete check at the end is meaningful only if the row existed beforehand, so the
        // test waits for it first.
        waitUntil { runCatching { readDatabase { it.mediaItemDao().queryImageItem(id) } }.getOrNull() != null }

        activity.findViewById<android.view.View>(GalleryIds.detailDelete).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Android 11+: the system's delete request is started for the user to confirm.
        assertNotNull(shadowOf(activity).nextStartedActivityForResult)

        // The system deleted the row and reports success.
        app().contentResolver.delete(uri, null, null)
        // Delivers the delete request's result as RESULT_OK with no data, through the protected
        // onActivityResult reached by reflection.
        Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(activity, 2, Activity.RESULT_OK, null)
        // The row is removed after the result arrives, not synchronously, so the test polls until
        // the query returns null or fails before asserting.
        waitUntil { runCatching { readDatabase { it.mediaItemDao().queryImageItem(id) } }.getOrNull() == null }
        assertNull(readDatabase { it.mediaItemDao().queryImageItem(id) })
    }

    @Test
    fun videoPlaysScrubsAndKeepsMute() {
        val video = cameraFile("VID_1.mp4")
        val uri = FakeMediaStore.insertVideo(app().contentResolver, video.path, "VID_1", 3_000L, 10_000L)
        // Gives every MediaPlayer source a duration of 10000 ms with no preparation delay, which
        // is why the total time reads 0:10.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
        val frame = android.graphics.Bitmap.createBitmap(200, 112, android.graphics.Bitmap.Config.ARGB_8888)
        // Registers a 200x112 frame at time 0 for the video's data source, so the metadata
        // retriever has a bitmap to hand to the frame strip.
        ShadowMediaMetadataRetriever.addScaledFrame(DataSource.toDataSource(app(), uri), 0L, 200, 112, frame)
        val (activity, _) = openDetail(uri, "VID_1")
        assertEquals("0:10", activity.findViewById<TextView>(GalleryIds.totalTimeView).text.toString())

        // The frame strip loads its first frame through the thumbnail Glide module.
        val strip = activity.findViewById<VideoThumbnailView>(GalleryIds.thumbList)
        // The wait ends once the cell at adapter position 1 shows a BitmapDrawable, meaning a
        // decoded frame has reached the strip.
        waitUntil { (strip.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<android.widget.ImageView>(GalleryIds.video_thumb)?.drawable) is android.graphics.drawable.BitmapDrawable }

        // Play: the surface comes with the video view's first frame.
        val play = activity.findViewById<android.view.View>(GalleryIds.playButton)
        play.performClick()
        val texture = findView(activity.window.decorView, android.view.TextureView::class.java)!!
        // Robolectric provides no surface to the TextureView by itself, so the listener is called
        // by hand with an 8x8 SurfaceTexture, and the test then waits for playback.
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(android.graphics.SurfaceTexture(false), 8, 8)
        val player = PlayerController.getInstance(app())
        waitUntil { player.isPlaying() }
        // 2500 ms of looper time advances the player; the label shows whole seconds, so 2.5 s
        // reads 0:02.
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals("0:02", activity.findViewById<TextView>(GalleryIds.currentTimeView).text.toString())

        // Scrub: a finger on the strip pauses, dragging it seeks.
        strip.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertTrue(!player.isPlaying())
        // Scrolling two item widths to the right must seek the paused player past 2000 ms, the
        // point where the touch paused it.
        strip.scrollBy(strip.mItemWidth * 2, 0)
        ShadowLooper.idleMainLooper()
        assertTrue(player.position() > 2_000L)

        // Mute is kept for the next time.
        activity.findViewById<android.view.View>(GalleryIds.muteButton).performClick()
        // The mute flag is read through a newly built SelectionStore, so it has to be persisted
        // and not only held by the screen.
        assertTrue(store.SelectionStore(app()).isVideoMuted())
    }

    @Test
    fun replayedVideoShowsItsTimeAgain() {
        val uri = FakeMediaStore.insertVideo(app().contentResolver, cameraFile("VID_1.mp4").path, "VID_1", 3_000L, 10_000L)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(10_000, 0) }
        val (activity, _) = openDetail(uri, "VID_1")
        val play = activity.findViewById<android.view.View>(GalleryIds.playButton)
        play.performClick()
        findView(activity.window.decorView, android.view.TextureView::class.java)!!
            .surfaceTextureListener!!.onSurfaceTextureAvailable(android.graphics.SurfaceTexture(false), 8, 8)
        val player = PlayerController.getInstance(app())
        waitUntil { player.isPlaying() }

        // Played to its end, the bars hidden; a tap on the picture brings back the play button.
        ShadowLooper.idleMainLooper(10_500, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue(!player.isPlaying())
        activity.findViewById<android.view.View>(GalleryIds.detailImage).performClick()
        assertEquals(android.view.View.VISIBLE, play.visibility)

        // Played again: the time follows the playback.
        play.performClick()
        ShadowLooper.idleMainLooper(2500, java.util.concurrent.TimeUnit.MILLISECONDS)
        // After replay the current-time label must advance again, to 0:02 after 2500 ms, instead
        // of keeping the value it showed at the end.
        assertEquals("0:02", activity.findViewById<TextView>(GalleryIds.currentTimeView).text.toString())
        // Releases the controller obtained through getInstance once the test is done with it.
        player.release()
    }

    /**
     * Searches depth-first, checks the view itself before its children, and returns the first
     * match cast to the requested type, or null.
     */
    private fun <T : android.view.View> findView(view: android.view.View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findView(view.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun setAsOffersThePhotoToOtherApps() {
        val (activity, uri) = openDetail()
        // Entry 0 opens a chooser wrapping an ACTION_ATTACH_DATA intent whose data is the opened
        // Uri.
        chooseMoreEntry(activity, 0)
        val chooser = shadowOf(activity).nextStartedActivity
        val attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.action)
        assertEquals(uri, attach.data)
    }

    @Test
    @Config(shadows = [RecordingPrintManager::class])
    fun printSendsThePhotoToThePrintService() {
        val (activity, _) = openDetail()
        // jobs is one list shared by all tests; it is cleared after the screen opens, so only the
        // job started by the print entry is counted.
        RecordingPrintManager.jobs.clear()
        chooseMoreEntry(activity, 3)
        // The print job is named after the photo's title, so exactly one job named IMG_1 is
        // expected.
        assertEquals(listOf("IMG_1"), RecordingPrintManager.jobs)
    }
}

/** The system print service: records the jobs handed to it. */
@Implements(android.print.PrintManager::class)
class RecordingPrintManager {
    /**
     * Takes the place of PrintManager.print for tests that list this shadow. It records only the
     * job name and returns null, so no job is actually created.
     */
    @Implementation
    fun print(printJobName: String, documentAdapter: android.print.PrintDocumentAdapter, attributes: android.print.PrintAttributes?): android.print.PrintJob? {
        jobs += printJobName
        return null
    }

    companion object {
        /**
         * Lives in the companion object, so jobs recorded by any shadow instance land in one list.
         */
        val jobs = ArrayList<String>()
    }
}
