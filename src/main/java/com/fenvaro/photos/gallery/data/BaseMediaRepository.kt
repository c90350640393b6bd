package com.fenvaro.photos.gallery.data

import android.content.ContentResolver
import app.gallery.db.MediaItemDao
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import events.MemoryEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.greenrobot.eventbus.EventBus

/**
 * State shared by the media repository: the MediaStore lists, the memory caches built from them,
 * the snapshots that tell which items are new to the database, and the database access.
 */
abstract class BaseMediaRepository(
    protected val contentResolver: ContentResolver,
    mediaDao: MediaItemDao,
    syncListener: SyncListener?
) {
    /** A list of media kept in memory. */
    class MediaCache {
        private val items = ArrayList<MediaItem>()

        /** Replaces the content with [list]; returns the items that are no longer there. */
        @Synchronized
        fun sync(list: List<MediaItem>): List<MediaItem> {
            val kept = HashSet(list)
            val removed = items.filter { it !in kept }
            put(list)
            return removed
        }

        /** Replaces the content with [list]; returns the items that were not there before. */
        @Synchronized
        fun syncItems(list: List<MediaItem>): List<MediaItem> {
            val known = HashSet(items)
            val added = list.filter { it !in known }
            put(list)
            return added
        }

        @Synchronized
        fun put(list: List<MediaItem>) {
            items.clear()
            items.addAll(list)
        }

        @Synchronized
        fun clear() = items.clear()

        @Synchronized
        fun items(): List<MediaItem> = ArrayList(items)
    }

    /** The image and video tables of AppMediaDatabase. */
    class MediaTables(val dao: MediaItemDao) {
        fun queryImageIds(time: Long): List<ImageItem> = dao.queryImageIds(time)
        fun removeImages(items: List<ImageItem>) = dao.removeImages(items)
        fun queryVideoIds(time: Long): List<VideoItem> = dao.queryVideoIds(time)
        fun removeVideos(items: List<VideoItem>) = dao.removeVideos(items)
    }

    /** Passes a finished sync on to the listener given at construction. */
    class DataCallback(private val listener: SyncListener) {
        fun onDataChanged() = listener.onSyncRequested()
    }

    /** Tells the screens that the indexed media changed. */
    class MediaNotifier {
        fun onItemsInserted(images: List<MediaItem>, videos: List<MediaItem>) {
            EventBus.getDefault().post(MemoryEvent())
        }
    }

    protected val appMediaDao = MediaTables(mediaDao)
    protected val callback: DataCallback? = syncListener?.let { DataCallback(it) }
    protected val mediaNotifier = MediaNotifier()
    protected val repositoryScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Volatile
    private var images: List<MediaItem> = emptyList()
    @Volatile
    private var videos: List<MediaItem> = emptyList()

    val imageItems: List<MediaItem> get() = images
    val videoItems: List<MediaItem> get() = videos

    fun setImageItems(items: List<MediaItem>) {
        images = items
    }

    fun setVideoItems(items: List<MediaItem>) {
        videos = items
    }

    // memory caches
    protected val albumCache = MediaCache()
    protected val imageLoader = MediaCache()
    protected val mediaDataSource = MediaCache()
    protected val videoLoader = MediaCache()
    protected val featuredLoader = MediaCache()
    protected val imageFetcher = MediaCache()
    protected val imageSortCache = MediaCache()
    protected val imageCache = MediaCache()
    protected val pendingCache = MediaCache()
    protected val featuredVideoCache = MediaCache()
    protected val featuredImageCache = MediaCache()

    // snapshots of what the database already holds
    protected val albumDataSource = MediaCache()
    protected val albumLoader = MediaCache()
    protected val videoDataSource = MediaCache()

    @Volatile
    var isLanguageChanged = false
        private set
    @Volatile
    var isPendingSync = false
        private set
    @Volatile
    protected var loading = false
    @Volatile
    protected var videosReady = false
    @Volatile
    protected var dbSynced = false

    fun setLanguageChanged(changed: Boolean) {
        isLanguageChanged = changed
    }

    fun setVideosLoaded(loaded: Boolean) {
        videosReady = loaded
    }

    fun setPendingSync(pending: Boolean) {
        isPendingSync = pending
    }

    fun setDatabaseSynced(synced: Boolean) {
        dbSynced = synced
    }

    /** Empties the memory caches; the database snapshots stay. */
    fun resetCaches() {
        for (cache in listOf(albumCache, imageLoader, mediaDataSource, videoLoader, featuredLoader,
            imageFetcher, imageSortCache, imageCache, pendingCache, featuredVideoCache, featuredImageCache)) {
            cache.clear()
        }
    }

    /** Keeps every loaded item, images and videos, as one source. */
    fun loadAllSources() {
        mediaDataSource.put(imageItems + videoItems)
    }

    /** Album names depend on the language: rebuild the album cache when it changed. */
    protected fun reloadLanguage(changed: Boolean) {
        if (changed) {
            albumCache.put(imageItems + videoItems)
            setLanguageChanged(false)
        }
    }

    /** MediaStore is read: the repository answers queries again. */
    protected fun onMediaLoaded() {
        loading = false
    }

    /** Writes every loaded item into the database. */
    protected fun refreshMediaCacheTask(repository: BaseMediaRepository) {
        repository.appMediaDao.dao.insertImageItems(repository.imageItems.filterIsInstance<ImageItem>())
        repository.appMediaDao.dao.insertVideoItems(repository.videoItems.filterIsInstance<VideoItem>())
    }

    protected fun insertImageItemsTask(repository: BaseMediaRepository, items: List<MediaItem>) {
        repository.appMediaDao.dao.insertImageItems(items.filterIsInstance<ImageItem>())
    }

    protected fun insertVideoItemsTask(repository: BaseMediaRepository, items: List<MediaItem>) {
        repository.appMediaDao.dao.insertVideoItems(items.filterIsInstance<VideoItem>())
    }
}
