package com.fenvaro.photos.gallery.simple.ui.select

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.camera17.R
import com.fenvaro.photos.gallery.FakeMediaStore
import com.fenvaro.photos.gallery.GalleryTestSupport
import com.fenvaro.photos.gallery.GalleryTestSupport.app
import com.fenvaro.photos.gallery.GalleryTestSupport.cameraFile
import com.fenvaro.photos.gallery.GalleryTestSupport.repository
import com.fenvaro.photos.gallery.GalleryTestSupport.waitUntil
import com.fenvaro.photos.gallery.simple.GalleryIds
import com.fenvaro.photos.gallery.simple.SimpleGallery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * A caller opens the picker for up to nine photos, the user taps two photos of the grid and
 * confirms, and the caller gets both back, in the order picked. A video template's picker fills
 * one slot per duration, each only with a video at least that long.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectPickTest {
    @Before
    fun setUp() {
        GalleryTestSupport.installMediaStore()
        GalleryTestSupport.resetGallery()
    }

    /** Three photos in the gallery and the picker opened for up to nine of them, as request 7. */
    private fun openPhotoPicker(): Pair<List<Uri>, CGallerySelectActivity> {
        val uris = (1..3).map {
            FakeMediaStore.insertImage(app().contentResolver, cameraFile("IMG_$it.jpg").path, "IMG_$it", it * 1_000L)
        }
        SimpleGallery.getInstance().init(app())
        waitUntil { !repository().hasMore() }

        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        SimpleGallery.startSelectForResult(caller, 7, 1, 1, 9, true, true)
        val request = shadowOf(caller).nextStartedActivityForResult
        assertEquals(7, request.requestCode)
        val picker = Robolectric.buildActivity(CGallerySelectActivity::class.java, request.intent).setup().get()
        waitUntil { picker.findViewById<RecyclerView>(R.id.recycler_view).childCount == 3 }
        return uris to picker
    }

    @Test
    fun picksTwoPhotosForTheCaller() {
        val (uris, picker) = openPhotoPicker()
        val grid = picker.findViewById<RecyclerView>(R.id.recycler_view)
        // Newest first: IMG_3, IMG_2, IMG_1. Pick IMG_1, then IMG_3.
        grid.getChildAt(2).performClick()
        grid.getChildAt(0).performClick()
        waitUntil { picker.findViewById<TextView>(GalleryIds.MULTI_COUNT).text.toString() == "2" }
        val next = picker.findViewById<android.view.View>(GalleryIds.MULTI_NEXT)
        assertTrue(next.isEnabled)
        next.performClick()

        assertTrue(picker.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        val result = shadowOf(picker).resultIntent
        assertEquals(listOf(uris[0], uris[2]), result.getParcelableArrayListExtra("key-select-uris", Uri::class.java))
        assertEquals(2, result.clipData!!.itemCount)
    }

    @Test
    fun fillsEachVideoSlotOnlyWithALongEnoughVideo() {
        val short = FakeMediaStore.insertVideo(app().contentResolver, cameraFile("VID_4.mp4").path, "VID_4", 1_000L, 4_000L)
        val long = FakeMediaStore.insertVideo(app().contentResolver, cameraFile("VID_6.mp4").path, "VID_6", 2_000L, 6_000L)
        SimpleGallery.getInstance().init(app())
        waitUntil { !repository().hasMore() }

        // A video template asks for two slots, of 3 s and 5 s, from the videos.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        SimpleGallery.startSelectForResult(caller, 8, 4, 2, 2, true, true)
        val intent = shadowOf(caller).nextStartedActivityForResult.intent.putExtra("key-select-video-times", longArrayOf(3_000L, 5_000L))
        val picker = Robolectric.buildActivity(CGallerySelectActivity::class.java, intent).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { grid.childCount == 2 }
        val next = picker.findViewById<android.view.View>(GalleryIds.MULTI_NEXT)

        // Newest first: VID_6, VID_4. The 4 s video fills the 3 s slot, but not the 5 s one.
        grid.getChildAt(1).performClick()
        grid.getChildAt(1).performClick()
        assertTrue(!next.isEnabled)
        grid.getChildAt(0).performClick()
        assertTrue(next.isEnabled)
        next.performClick()

        val result = shadowOf(picker).resultIntent
        assertEquals(listOf(short, long), result.getParcelableArrayListExtra("key-select-uris", Uri::class.java))
    }

    @Test
    fun aPickedPhotoThatMovesUpWhileGrowingInEndsFullSize() {
        val picker = openPhotoPicker().second
        val grid = picker.findViewById<RecyclerView>(R.id.recycler_view)

        // Two photos picked, then the first dropped from the picked strip while the second still
        // grows in there (50 ms into it; frames wait for the clock meanwhile), so the second moves
        // up into its place. It ends full size.
        grid.getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        ShadowChoreographer.setPaused(true)
        grid.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        val picked = picker.findViewById<RecyclerView>(GalleryIds.PICKED_LIST)
        picked.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        ShadowChoreographer.setPaused(false)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)

        assertEquals(1, picked.childCount)
        assertEquals(1f, picked.getChildAt(0).scaleX, 0f)
        assertEquals(1f, picked.getChildAt(0).scaleY, 0f)
    }
}
