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

/**
 * B2, B3, B5: the camera's thumbnail opens the just-taken photo in the camera detail screen, which
 * shows it; Share hands its content Uri to a chooser; Delete asks, then asks the system, and once
 * the system confirms the photo leaves the gallery database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CameraDetailTest {
    @Before
    fun setUp() {
        GalleryTestSupport.installMediaStore()
        GalleryTestSupport.resetGallery()
    }

    private fun openDetail(): Pair<CameraSimpleDetailActivity, android.net.Uri> {
        FakeMediaStore.insertImage(app().contentResolver, cameraFile("IMG_0.jpg").path, "IMG_0", 1_000L)
        val uri = FakeMediaStore.insertImage(app().contentResolver, cameraFile("IMG_1.jpg").path, "IMG_1", 2_000L)
        SimpleGallery.getInstance().init(app())
        waitUntil { !repository().hasMore() }

        // The camera screen's thumbnail opens the capture through the gallery open callback.
        val camera = Robolectric.buildActivity(Activity::class.java).setup().get()
        com.fenvaro.camera17.callback.GalleryOpenCallback().open(camera, uri, "DCIM/Camera")
        val intent: Intent = shadowOf(camera).nextStartedActivity
        val activity = Robolectric.buildActivity(CameraSimpleDetailActivity::class.java, intent).setup().get()
        waitUntil { activity.findViewById<TextView>(GalleryIds.titleView)?.text?.toString() == "IMG_1" }
        return activity to uri
    }

    @Test
    fun opensCapturedPhotoAndShares() {
        val (activity, uri) = openDetail()
        assertEquals("IMG_1", activity.findViewById<TextView>(GalleryIds.titleView).text.toString())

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
        callback.CallbackProxyHolder.setProxy(object : gallery.ImageEditorHost {
            override fun openInEditor(activity: Activity, uri: android.net.Uri, path: String, mimeType: String, editorMode: Int) {}
            override fun onImageEdit(activity: Activity, uri: android.net.Uri, mimeType: String, editorMode: Int) {
                edited += uri to mimeType
            }
        })
        try {
            val (activity, uri) = openDetail()
            activity.findViewById<android.view.View>(GalleryIds.detailEdit).performClick()
            assertEquals(listOf(uri to "image/jpeg"), edited)
        } finally {
            callback.CallbackProxyHolder.setProxy(null)
        }
    }

    /** Taps "More", then the popup menu's entry [index] (attach, info, rename, print). */
    private fun chooseMoreEntry(activity: CameraSimpleDetailActivity, index: Int) {
        activity.findViewById<android.view.View>(GalleryIds.detailMore).performClick()
        ShadowLooper.idleMainLooper()
        val popup = shadowOf(app()).latestPopupWindow
        val list = findList(popup.contentView)!!
        list.performItemClick(list.adapter.getView(index, null, list), index, list.adapter.getItemId(index))
        ShadowLooper.idleMainLooper()
    }

    private fun findList(view: android.view.View): android.widget.ListView? = when (view) {
        is android.widget.ListView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun renameFromTheMenuRenamesTheFile() {
        val (activity, uri) = openDetail()
        val id = ContentUris.parseId(uri).toInt()
        waitUntil { runCatching { readDatabase { it.mediaItemDao().queryImageItem(id) } }.getOrNull() != null }

        chooseMoreEntry(activity, 2)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<android.widget.EditText>(GalleryIds.renameInput)!!.setText("beach")
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Android 11+: the system's write request is started for the user to confirm.
        assertNotNull(shadowOf(activity).nextStartedActivityForResult)
        Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(activity, 3, Activity.RESULT_OK, null)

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
        assertTrue(message, message.contains(java.io.File(app().filesDir, "DCIM/Camera/IMG_1.jpg").path))
    }

    @Test
    fun deleteAsksThenRemovesThePhoto() {
        val (activity, uri) = openDetail()
        val id = ContentUris.parseId(uri).toInt()
        waitUntil { runCatching { readDatabase { it.mediaItemDao().queryImageItem(id) } }.getOrNull() != null }

        activity.findViewById<android.view.View>(GalleryIds.detailDelete).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Android 11+: the system's delete request is started for the user to confirm.
        assertNotNull(shadowOf(activity).nextStartedActivityForResult)

        // The system deleted the row and reports success.
        app().contentResolver.delete(uri, null, null)
        Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(activity, 2, Activity.RESULT_OK, null)
        waitUntil { runCatching { readDatabase { it.mediaItemDao().queryImageItem(id) } }.getOrNull() == null }
        assertNull(readDatabase { it.mediaItemDao().queryImageItem(id) })
    }
}
