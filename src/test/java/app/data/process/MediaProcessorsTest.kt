/*
 * Tests the gallery's delete and rename workers against a fake MediaStore and an in-memory Room
 * database, both rebuilt for each test. storedImage writes a camera file, inserts it into the fake
 * MediaStore and stores an ImageItem whose id comes from the returned Uri. The rename test checks
 * the file, the database row and the MediaStore display name. The delete test checks that a failed
 * item keeps its row, that progress is reported and that the run completes without errors.
 */
package app.data.process

import android.app.Application
import android.content.ContentUris
import android.provider.MediaStore
import androidx.room.Room
import com.fenvaro.photos.gallery.FakeMediaStore
import com.fenvaro.photos.gallery.GalleryTestSupport
import com.fenvaro.photos.gallery.GalleryTestSupport.app
import com.fenvaro.photos.gallery.GalleryTestSupport.cameraFile
import com.fenvaro.photos.gallery.data.GalleryTaskListener
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.db.AppMediaDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * The workers behind the gallery's delete and rename.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaProcessorsTest {
    private lateinit var db: AppMediaDatabase

    @Before
    fun setUp() {
        GalleryTestSupport.installMediaStore()
        // Main-thread queries are allowed because the processors run synchronously on the test
        // thread.
        db = Room.inMemoryDatabaseBuilder(app(), AppMediaDatabase::class.java).allowMainThreadQueries().build()
    }

    @After
    fun tearDown() = db.close()

    private fun storedImage(name: String): ImageItem {
        val file = cameraFile(name)
        // The title is the name up to its first dot, e.g. "IMG_5" for "IMG_5.jpg".
        val uri = FakeMediaStore.insertImage(app().contentResolver, file.path, name.substringBefore('.'), 1_000L)
        // The row id is the numeric last segment of the inserted Uri, narrowed to Int for
        // ImageItem.
        val item = ImageItem(ContentUris.parseId(uri).toInt()).apply {
            setPath(file.path)
            setDisplayName(name)
            setMimeType("image/jpeg")
        }
        db.mediaItemDao().insertImageItems(listOf(item))
        return item
    }

    @Test
    fun renameMovesFileAndUpdatesMediaStoreAndDatabase() {
        val item = storedImage("IMG_5.jpg")
        val oldFile = File(item.getPath())
        val newPath = File(oldFile.parentFile, "holiday.jpg").path

        // !! turns a null result into an exception, which fails the test.
        val renamed = MediaRenameProcessor(db.mediaItemDao(), app().contentResolver)
            .renameItem(item, "holiday.jpg", newPath)!!

        assertEquals(newPath, renamed.getPath())
        assertTrue(File(newPath).exists())
        assertFalse(oldFile.exists())
        assertEquals(newPath, db.mediaItemDao().queryImageItem(item.getId()).getPath())
        // The display name is read back from MediaStore through the item's Uri to show the rename
        // reached it.
        app().contentResolver.query(item.getUri(), arrayOf(MediaStore.Images.Media.DISPLAY_NAME), null, null, null)!!.use {
            it.moveToFirst()
            assertEquals("holiday.jpg", it.getString(0))
        }
    }

    @Test
    fun deleteReportsProgressKeepsFailuresAndCompletes() {
        val kept = storedImage("IMG_6.jpg")
        val gone = storedImage("IMG_7.jpg")
        // Already removed from MediaStore: its delete fails and its row stays.
        app().contentResolver.delete(kept.getUri(), null, null)
        val progress = ArrayList<Int>()
        var completed = false
        var errors = 0
        val listener = object : GalleryTaskListener {
            override fun onComplete() { completed = true }
            override fun onError(code: Int) { errors++ }
            override fun onProgress(value: Int) { progress += value }
        }

        val deleted = MediaDeleteProcessor(db.mediaItemDao(), app().contentResolver)
            .deleteMediaItems(listOf(kept, gone), listener, app().contentResolver)

        // Only the item whose delete succeeded is returned, and only its database row is gone.
        assertEquals(listOf(gone), deleted)
        assertNull(db.mediaItemDao().queryImageItem(gone.getId()))
        assertEquals(kept.getId(), db.mediaItemDao().queryImageItem(kept.getId()).getId())
        // The listener's three progress values for two items are pinned in the order they were
        // reported.
        assertEquals(listOf(2, 1, 2), progress)
        // The failed delete of kept is not reported through onError.
        assertEquals(0, errors)
        assertTrue(completed)
    }
}
