package com.fenvaro.photos.gallery.simple.ui.children

import android.app.Application
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.testing.TestWorkerBuilder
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
import com.fenvaro.promotion.statistics.worker.StatisticsEventWorker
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
import java.util.concurrent.Executors

/**
 * B8: the cutout album lists the app's cutout PNGs; a tap opens one in its detail; long press, select all, delete (confirmed)
 * removes them all and leaves the other albums alone. A24: sharing them stores a usage event for upload.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CutoutAlbumTest {
    @Before
    fun setUp() {
        GalleryTestSupport.installMediaStore()
        GalleryTestSupport.resetGallery()
    }

    /** Three cutout PNGs and a camera photo in the gallery; the cutout album open on its grid. */
    private fun openAlbum(): Pair<CutoutAlbumChildrenActivity, ScaleRecyclerView> {
        for (i in 1..3) {
            val png = File(dir(), "cutout_$i.png").apply { writeBytes(ByteArray(16)) }
            FakeMediaStore.insertImage(app().contentResolver, png.path, "cutout_$i", 1_000L * i)
        }
        FakeMediaStore.insertImage(app().contentResolver, cameraFile("IMG_0.jpg").path, "IMG_0", 500L)
        SimpleGallery.getInstance().init(app())
        waitUntil { !repository().hasMore() }

        val intent = Intent(app(), CutoutAlbumChildrenActivity::class.java)
            .putExtra("key-album-path", dir().path)
            .putExtra("args-media-type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
            .putExtra("key-file-source-type", 1)
        val activity = Robolectric.buildActivity(CutoutAlbumChildrenActivity::class.java, intent).setup().get()
        val grid = activity.findViewById<ScaleRecyclerView>(R.id.recycler_view)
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

        grid.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        activity.findViewById<View>(GalleryIds.selectTopAll).performClick()
        activity.findViewById<View>(GalleryIds.cutoutBarDelete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val album = { runBlocking { repository().loadAlbumMedia(dir.path, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 1) } }
        waitUntil { album().isEmpty() }
        val left = app().contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE)) else null }.toList() }
        assertEquals(listOf("IMG_0"), left)
    }

    /** A24: sharing the selection stores a "share" event, which the statistics worker uploads to the statistics server. */
    @Test
    fun shareStoresAnEventThatTheWorkerUploads() {
        val server = MockWebServer()
        server.start()
        val background = Executors.newSingleThreadExecutor()
        try {
            app().getSharedPreferences("statistics", 0).edit()
                .putString("statistics_base_url", server.url("/").toString()).commit()
            val (activity, grid) = openAlbum()
            grid.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
            activity.findViewById<View>(GalleryIds.selectTopAll).performClick()
            activity.findViewById<View>(GalleryIds.cutoutBarShare).performClick()
            assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
            val dao = StatisticsDatabase.getInstance(app()).statisticsDao()
            waitUntil { background.submit<Int> { dao.queryEventGroups()["share"]?.size ?: 0 }.get() == 1 }

            server.enqueue(MockResponse().setBody("{\"head\":{\"code\":200}}"))
            val worker = TestWorkerBuilder.from(app(), StatisticsEventWorker::class.java, background)
                .setInputData(Data.Builder().putString("app_name", "camera").build()).build()
            assertEquals(ListenableWorker.Result.success(), worker.startWork().get())
            val body = URLDecoder.decode(server.takeRequest().body.readUtf8(), "UTF-8")
            assertTrue(body, body.contains("evn=share"))
        } finally {
            background.shutdown()
            server.shutdown()
        }
    }
}
