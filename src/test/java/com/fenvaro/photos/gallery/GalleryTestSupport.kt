package com.fenvaro.photos.gallery

import android.app.Application
import androidx.room.Room
import com.fenvaro.photos.gallery.data.db.AppMediaDatabase
import com.fenvaro.photos.gallery.simple.SimpleGallery
import com.fenvaro.photos.gallery.simple.data.GalleryDataHolder
import com.fenvaro.photos.gallery.simple.data.MediaDataRepository
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Shared set-up of the gallery tests: a media provider, fresh gallery singletons per test, and
 * waits for the repository's background indexing.
 */
object GalleryTestSupport {
    fun app(): Application = RuntimeEnvironment.getApplication()

    fun installMediaStore() {
        Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
    }

    /** The gallery keeps process-wide singletons; each test starts from none. */
    fun resetGallery() {
        for ((cls, field) in listOf(MediaDataRepository::class.java to "instance",
            GalleryDataHolder::class.java to "instance", SimpleGallery::class.java to "instance")) {
            cls.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
    }

    /** A small file in the camera folder, as a capture leaves it. */
    fun cameraFile(name: String): File {
        val dir = File(app().filesDir, "DCIM/Camera").apply { mkdirs() }
        return File(dir, name).apply { writeBytes(ByteArray(16) { it.toByte() }) }
    }

    fun repository(): MediaDataRepository = runBlocking { MediaDataRepository.obtainInstance(app()) }

    /** Runs the main looper until [done] holds (the repository works on background threads). */
    fun waitUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    /** Reads the gallery database the way the app opens it, off the main thread. */
    fun <T> readDatabase(read: (AppMediaDatabase) -> T): T {
        val io = Executors.newSingleThreadExecutor()
        try {
            return io.submit<T> {
                val db = Room.databaseBuilder(app(), AppMediaDatabase::class.java, "cgallery-db").build()
                try {
                    read(db)
                } finally {
                    db.close()
                }
            }.get(10, TimeUnit.SECONDS)
        } finally {
            io.shutdownNow()
        }
    }
}
