/*
 * Drives the cutout album screen against the fake media provider. openAlbum indexes three cutout
 * PNGs and one camera photo, opens the album on the cutout folder and waits for its grid. The
 * tests then act through grid item views and the selection bar. A tap must start exactly one
 * detail screen, and a confirmed select-all delete must empty the folder but keep the camera
 * photo. A share must leave one event, which the statistics upload keeps until the server answers
 * with code 200.
 */
package com.fenvaro.photos.gallery.simple.ui.children

import android.app.Application
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.fenvaro.camera17.CameraApplication
import com.fenvaro.camera17.R
import com.fenvaro.photos.gallery.FakeMediaStore
import com.fenvaro.photos.gallery.GalleryTestSupport
import com.fenvaro.photos.gallery.GalleryTestSupport.app
import com.fenvaro.photos.gallery.GalleryTestSupport.cameraFile
import com.fenvaro.photos.gallery.GalleryTestSupport.repository
import com.fenvaro.photos.gallery.GalleryTestSupport.waitUntil
import com.fenvaro.photos.gallery.simple.GalleryIds
import com.fenvaro.photos.gallery.simple.SimpleGallery
import com.fenvaro.photos.gallery.simple.ui.detail.cutout.CutoutDetailActivity
import com.fenvaro.photos.gallery.simple.widget.ScaleRecyclerView
import com.fenvaro.promotion.statistics.db.StatisticsDatabase
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The cutout album lists the app's cutout PNGs; a tap opens one in its detail; long press, select all, delete (confirmed)
 * removes them all and leaves the other albums alone. Sharing them stores a usage event for upload.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CutoutAlbumTest {
    /**
     * Each test installs a fresh provider and clears the gallery singletons before anything runs,
     * so openAlbum's init builds a new repository.
     */
    @Before
    fun setUp() {
        GalleryTestSupport.installMediaStore()
        GalleryTestSupport.resetGallery()
    }

    /** Three cutout PNGs and a camera photo in the gallery; the cutout album open on its grid. */
    private fun openAlbum(): Pair<CutoutAlbumChildrenActivity, ScaleRecyclerView> {
        // The photos are taken at 1000, 2000 and 3000 ms, so cutout_2 sits in the middle whichever
        // way the grid sorts. That is why position 1 shows it.
        for (i in 1..3) {
            val png = File(dir(), "cutout_$i.png").apply { writeBytes(ByteArray(16)) }
            FakeMediaStore.insertImage(app().contentResolver, png.path, "cutout_$i", 1_000L * i)
        }
        // The camera photo lives in DCIM/Camera, outside the album folder. The grid must therefore
        // count 3 items, not 4, and the photo must survive the delete.
        FakeMediaStore.insertImage(app().contentResolver, cameraFile("IMG_0.jpg").path, "IMG_0", 500L)
        SimpleGallery.getInstance().init(app())
        waitUntil { !repository().hasMore() }

        val intent = Intent(app(), CutoutAlbumChildrenActivity::class.java)
            .putExtra("key-album-path", dir().path)
            .putExtra("args-media-type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
            .putExtra("key-file-source-type", 1)
        val activity = Robolectric.buildActivity(CutoutAlbumChildrenActivity::class.java, intent).setup().get()
        val grid = activity.findViewById<ScaleRecyclerView>(R.id.recycler_view)
        // The wait also requires a holder at position 1, so the rows are laid out before the tests
        // click them.
        waitUntil { grid.adapter?.itemCount == 3 && grid.findViewHolderForAdapterPosition(1) != null }
        return activity to grid
    }

    private fun dir() = File(app().filesDir, "Pictures/Cutout").apply { mkdirs() }

    @Test
    fun tapOpensTheCutoutInItsDetail() {
        val (activity, grid) = openAlbum()
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CutoutDetailActivity::class.java.name, started.component!!.className)
        assertNull(shadowOf(activity).nextStartedActivity)
        val detail = Robolectric.buildActivity(CutoutDetailActivity::class.java, started).setup().get()
        waitUntil { detail.findViewById<TextView>(GalleryIds.tv_title)?.text?.toString() == "cutout_2" }
    }

    @Test
    fun selectAllThenDeleteRemovesTheCutouts() {
        val (activity, grid) = openAlbum()
        val dir = dir()

        // Long press starts selecting and select-all marks every cutout. The delete goes ahead
        // only once the confirmation dialog's positive button is pressed.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        activity.findViewById<View>(GalleryIds.selectTopAll).performClick()
        activity.findViewById<View>(GalleryIds.cutoutBarDelete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // This reloads the album with the same folder, media type and source value that the intent
        // passed, until the album comes back empty.
        val album = { runBlocking { repository().loadAlbumMedia(dir.path, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 1) } }
        waitUntil { album().isEmpty() }
        // This collects every title left in the provider's images table, and only the camera photo
        // may remain.
        val left = app().contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE)) else null }.toList() }
        assertEquals(listOf("IMG_0"), left)
    }

    /**
     * Sharing the selection stores a "share" event; the upload that the application's start queues posts it to the
     * statistics server, and the event is kept until the server accepts it.
     */
    @Test
    @Config(application = CameraApplication::class)
    fun shareStoresAnEventThatTheUploadQueuedAtEachStartSends() {
        val server = MockWebServer()
        server.start()
        val background = Executors.newSingleThreadExecutor()
        try {
            // Storing the mock server's URL under this preferences key makes the upload post to
            // the mock server.
            app().getSharedPreferences("statistics", 0).edit()
                .putString("statistics_base_url", server.url("/").toString()).commit()
            // Robolectric started the application before WorkManager's test driver was in place; start() starts it again.
            WorkManagerTestInitHelper.initializeTestWorkManager(app(), Configuration.Builder().setExecutor(background).build(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS)
            // start reruns Application.onCreate, which queues the unique "statistics" work, and
            // returns the one entry not yet finished. single fails if there is no such entry or
            // more than one.
            fun start(): UUID {
                app().onCreate()
                return WorkManager.getInstance(app()).getWorkInfosForUniqueWork("statistics").get().single { !it.state.isFinished }.id
            }
            val (activity, grid) = openAlbum()
            grid.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
            activity.findViewById<View>(GalleryIds.selectTopAll).performClick()
            activity.findViewById<View>(GalleryIds.cutoutBarShare).performClick()
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
            val dao = StatisticsDatabase.getInstance(app()).statisticsDao()
            // This counts stored events in the "share" group, with the read running on the
            // background executor rather than the main thread.
            val shares = { background.submit<Int> { dao.queryEventGroups()["share"]?.size ?: 0 }.get() }
            waitUntil { shares() == 1 }
            val user = background.submit<String> { dao.queryUsers()[0].uuid }.get()

            // In the first round the server answers code 500 and the event must stay, with 1 left.
            // In the second round it answers 200 and the event must be gone, with 0 left.
            for ((code, left) in listOf(500 to 1, 200 to 0)) {
                val upload = start()
                // The response is queued before the work is released, because takeRequest below
                // uses a zero timeout and needs the request to have arrived already.
                server.enqueue(MockResponse().setBody("{\"head\":{\"code\":$code}}"))
                WorkManagerTestInitHelper.getTestDriver(app())!!.setAllConstraintsMet(upload)
                waitUntil { WorkManager.getInstance(app()).getWorkInfoById(upload).get()!!.state.isFinished }
                val body = URLDecoder.decode(server.takeRequest(0, TimeUnit.SECONDS)!!.body.readUtf8(), "UTF-8")
                for (field in listOf("uu=$user", "evn=share", "ii=Camera 17", "val=1")) {
                    assertTrue(body, body.split("&").contains(field))
                }
                assertEquals(left, shares())
            }
        } finally {
            // Both the executor behind WorkManager and the mock server are shut down, even when an
            // assertion fails.
            background.shutdown()
            server.shutdown()
        }
    }
}
