/*
 * Seeds the fake media provider with one photo, starts the gallery and polls the gallery's own
 * Room database until the photo's row appears under the same id. A second insert then has to
 * arrive through the provider's change notification alone, without another init call.
 */
package com.fenvaro.photos.gallery

import android.app.Application
import android.content.ContentUris
import com.fenvaro.photos.gallery.GalleryTestSupport.app
import com.fenvaro.photos.gallery.GalleryTestSupport.cameraFile
import com.fenvaro.photos.gallery.GalleryTestSupport.readDatabase
import com.fenvaro.photos.gallery.GalleryTestSupport.repository
import com.fenvaro.photos.gallery.GalleryTestSupport.waitUntil
import com.fenvaro.photos.gallery.simple.SimpleGallery
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Once the camera has the storage permission it initialises the gallery; MediaStore is then
 * mirrored into the gallery database, and a later capture reaches it through the registered
 * MediaStore observer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GalleryIndexTest {
    @Before
    fun setUp() {
        GalleryTestSupport.installMediaStore()
        GalleryTestSupport.resetGallery()
    }

    @Test
    fun initIndexesMediaStoreAndFollowsNewCaptures() {
        val resolver = app().contentResolver
        val first = FakeMediaStore.insertImage(resolver, cameraFile("IMG_1.jpg").path, "IMG_1", 1_000_000L)

        SimpleGallery.getInstance().init(app())
        // runCatching turns both a read that throws and a missing row into null, so the poll keeps
        // going while indexing is still under way.
        waitUntil { runCatching { readDatabase { it.mediaItemDao().queryImageItem(ContentUris.parseId(first).toInt()) } }.getOrNull() != null }
        val stored = readDatabase { it.mediaItemDao().queryImageItem(ContentUris.parseId(first).toInt()) }
        assertEquals("IMG_1", stored.title)

        // A new capture: MediaStore tells the observer, which reloads a second later.
        val second = FakeMediaStore.insertImage(resolver, cameraFile("IMG_2.jpg").path, "IMG_2", 2_000_000L)
        // This advances the main looper's clock by 1.1 seconds, so a reload posted with a
        // one-second delay becomes due.
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS)
        // The reload counts as over only when the repository reports nothing more to load and the
        // second photo's row can be read.
        waitUntil { !repository().hasMore() && runCatching { readDatabase { it.mediaItemDao().queryImageItem(ContentUris.parseId(second).toInt()) } }.getOrNull() != null }
        assertNotNull(readDatabase { it.mediaItemDao().queryImageItem(ContentUris.parseId(second).toInt()) })
    }
}
