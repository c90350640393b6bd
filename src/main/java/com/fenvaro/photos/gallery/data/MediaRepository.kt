/*
 * Loads image and video items from MediaStore into in-memory lists, mirrors them into the app
 * database, and answers gallery queries from those lists. Construction registers a content
 * observer and starts reload, which runs preloadData and then syncData in repositoryScope and
 * holds the loading flag while it runs. Queries filter or merge the current imageItems and
 * videoItems. Delete, rename and remove operations rewrite those lists through setImageItems and
 * setVideoItems, so later queries see the change without a reload.
 */
package com.fenvaro.photos.gallery.data

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import app.data.process.MediaDeleteProcessor
import app.data.process.MediaRenameProcessor
import app.gallery.db.MediaItemDao
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import utils.Logger
import utils.TimeFormatter
import java.io.File

class MediaRepository(
    context: Context,
    contentResolver: ContentResolver,
    mediaDao: MediaItemDao,
    config: SyncListener?,
) : BaseMediaRepository(contentResolver, mediaDao, config), MediaDataSource {

    /**
     * Both processors share the DAO and resolver given to the base class; deletion and renaming of
     * real files go through them rather than through this class.
     */
    private val deleteProcessor = MediaDeleteProcessor(mediaDao, contentResolver)
    private val renameProcessor = MediaRenameProcessor(mediaDao, contentResolver)

    /**
     * Reloads everything about a second after MediaStore reports a change, so a new capture
     * reaches the index.
     */
    private val observer = MediaStoreObserver(this, Handler(Looper.getMainLooper()))

    /**
     * With notifyForDescendants true, changes to single-item URIs under either collection also
     * reach the observer; reload here starts loading as soon as the repository exists.
     */
    init {
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
        contentResolver.registerContentObserver(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, observer)
        reload()
    }

    /** Reads MediaStore into memory, then mirrors it into the database. */
    private fun reload() {
        // Set before launch so hasMore reports true even before the coroutine starts; the finally
        // block clears it even when preload or sync throws.
        loading = true
        repositoryScope.launch {
            try {
                preloadData(System.currentTimeMillis())
                // Runs after preloadData returns, so the database mirror works on filled lists;
                // passing this scope makes its async children part of the same job.
                syncData(this)
            } finally {
                loading = false
            }
        }
    }

    /**
     * Queries images and videos from the media store in parallel, then fills the memory caches.
     */
    suspend fun CoroutineScope.preloadData(startTime: Long) {
        // Images and videos are queried concurrently; a null cursor leaves that list as it was.
        val imageTask = async {
            MediaStoreQuery.queryImages(contentResolver)?.let { cursor ->
                setImageItems(MediaStoreQuery.readImages(cursor))
                cursor.close()
            }
        }
        val videoTask = async {
            MediaStoreQuery.queryVideos(contentResolver)?.let { cursor ->
                setVideoItems(MediaStoreQuery.readVideos(cursor))
                cursor.close()
            }
        }
        // Both reads must finish before resetCaches, so the caches are rebuilt from both new
        // lists.
        imageTask.await()
        videoTask.await()
        resetCaches()
        Logger.debug("ProcessTimer", "preloadData ---> Load media store success  ${System.currentTimeMillis() - startTime}")

        // These two cache syncs run alongside loadAllSources and are awaited before the loaded
        // flags are raised.
        val albumMemoryTask = async {
            albumCache.sync(imageItems)
        }
        val featuredImageMemoryTask = async {
            imageLoader.sync(videoItems)
        }

        loadAllSources()

        albumMemoryTask.await()
        featuredImageMemoryTask.await()

        setLanguageChanged(true)
        setVideosLoaded(true)
        Logger.debug("ProcessTimer", "preloadData ---> memory cache await success")
    }

    /**
     * Adds whatever mediaDataSource returns for an empty input list; the Boolean is addAll's
     * result, true only when at least one item was added.
     */
    private fun loadRemovedImages(removeItems: MutableList<MediaItem>): Boolean {
        return removeItems.addAll(mediaDataSource.sync(arrayListOf()))
    }

    private fun loadRemovedVideos(removeItems: MutableList<MediaItem>): Boolean {
        return removeItems.addAll(videoLoader.sync(arrayListOf()))
    }

    private fun refreshMediaCache() {
        featuredLoader.clear()
    }

    private fun insertImageItems(insertImageItems: MutableList<MediaItem>) =
        videoDataSource.sync(insertImageItems)

    private fun insertVideoItems(insertVideoItems: MutableList<MediaItem>) =
        featuredLoader.sync(insertVideoItems)

    private fun putImageCache() = imageFetcher.put(imageItems)

    private fun putImageDiskCache() = imageSortCache.put(imageItems)

    private fun putVideoCache() = imageCache.put(imageItems)

    private fun putImageAlbum() = pendingCache.put(videoItems)

    private fun putVideoAlbum() = featuredVideoCache.put(videoItems)

    private fun putVideoDiskCache() = featuredImageCache.put(videoItems)

    private suspend fun syncData(coroutineScope: CoroutineScope) {
        // Database rows for the cutoff from TimeFormatter.getTimeBefore(15) are removed before the
        // new sync, for images and then videos.
        val imageIds =
            appMediaDao.queryImageIds(TimeFormatter.getTimeBefore(15))
        appMediaDao.removeImages(imageIds)

        val videoIds = appMediaDao.queryVideoIds(TimeFormatter.getTimeBefore(15))
        appMediaDao.removeVideos(videoIds)

        // Assigned inside the async blocks and read only after both awaits, so the later code sees
        // the results of both.
        var photo: List<MediaItem> = arrayListOf()
        var video: List<MediaItem> = arrayListOf()

        val jobImage = coroutineScope.async {
            photo = albumDataSource.syncItems(imageItems);
        }
        val jobVideo = coroutineScope.async {
            video = albumLoader.syncItems(videoItems);
        }
        jobImage.await()
        jobVideo.await()

        reloadLanguage(isLanguageChanged)
        onMediaLoaded()
        var isChange = true
        // First pass: start a cache refresh that is not awaited, sync all imageItems, and mark the
        // pending sync; isChange stays true. Later passes insert only the items that syncItems
        // returned.
        if (!isPendingSync) {
            repositoryScope.launch {
                refreshMediaCacheTask(this@MediaRepository)
            }

            videoDataSource.syncItems(imageItems)
            setPendingSync(true)
        } else {

            var imageJob: Deferred<Unit>? = null
            var videoJob: Deferred<Unit>? = null

            if (photo.isNotEmpty()) {
                imageJob = coroutineScope.async {
                    insertImageItemsTask(this@MediaRepository, photo)
                }
            }
            // isChange becomes false only when both results are empty: 3 photos and 0 videos gives
            // true, while 0 and 0 gives false and skips onDataChanged.
            if (video.isNotEmpty()) {
                videoJob = coroutineScope.async {
                    insertVideoItemsTask(this@MediaRepository, video)
                }
            } else {
                isChange = photo.isNotEmpty()
            }
            // A null job means that kind had nothing to insert, so there is nothing to wait for.
            imageJob?.await()
            videoJob?.await()
        }

        Logger.debug("ProcessTimer", "syncData ---> database sync await success")

        if (isChange) callback?.onDataChanged()

        setDatabaseSynced(true)
        mediaNotifier.onItemsInserted(photo, video)
        Logger.debug("ProcessTimer", "syncData ---> database sync end")
    }

    /**
     * True only while a reload started by reload is still running.
     */
    override fun hasMore(): Boolean = loading

    override fun onRelease() {
        reload()
    }

    /**
     * Builds a new merged and sorted list on every call, so each caller pays for a full sort.
     */
    private fun allItems(): List<MediaItem> =
        (imageItems + videoItems).sortedWith(MediaItem.getSortComparator())

    /**
     * Any value other than the image or video constant, such as MEDIA_TYPE_NONE, gets the merged
     * list.
     */
    private fun ofType(mediaType: Int): List<MediaItem> = when (mediaType) {
        MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE -> imageItems
        MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO -> videoItems
        else -> allItems()
    }

    override suspend fun queryMediaCount(mediaType: Int): Int = ofType(mediaType).size

    /**
     * Fire-and-forget: the caller does not wait, and no progress listener is passed.
     */
    override fun onDataChanged(mediaList: List<MediaItem>) {
        repositoryScope.launch {
            updateMediaItemsWithProgress(mediaList, null)
        }
    }

    override suspend fun updateMediaItemsWithProgress(
        mediaList: List<MediaItem>,
        listener: GalleryTaskListener?
    ): List<MediaItem> {
        // Only the items the processor reports as deleted leave memory; any item it fails on stays
        // listed.
        val deleted = deleteProcessor.deleteMediaItems(mediaList, listener, contentResolver)
        forgetItems(deleted)
        return deleted
    }

    /**
     * An item with a null path is dropped along with items whose file no longer exists.
     */
    override suspend fun checkItems(data: List<MediaItem>): List<MediaItem> =
        data.filter { item -> item.getPath()?.let { File(it).exists() } ?: false }

    override suspend fun renameMediaItem(item: MediaItem, newName: String, newPath: String): MediaItem? {
        // A null result leaves both lists untouched. Only elements equal to the returned item are
        // replaced, so if none compares equal the list contents stay as before.
        val renamed = renameProcessor.renameItem(item, newName, newPath) ?: return null
        val replace = { list: List<MediaItem> -> list.map { if (it == renamed) renamed else it } }
        if (renamed is VideoItem) setVideoItems(replace(videoItems)) else setImageItems(replace(imageItems))
        return renamed
    }

    /**
     * Copies into the savePath directory under the source file's name, overwriting any file there.
     * A null path or any exception yields false, and the listener gets the matching toast in every
     * case.
     */
    override suspend fun exportMediaItem(item: MediaItem, savePath: String?, detailListener: DetailListener?): Boolean {
        val ok = try {
            val source = item.getPath()
            if (source == null || savePath == null) false
            else File(source).copyTo(File(savePath, File(source).name), true).exists()
        } catch (e: Exception) {
            Logger.error("MediaRepository", "export failed: $e")
            false
        }
        if (ok) detailListener?.showSuccessToast() else detailListener?.showFailureToast()
        return ok
    }

    override suspend fun loadAlbumItem(albumItem: AlbumItem?, mediaType: Int): List<MediaItem> {
        // A null album or an album with no path returns every item of the requested type.
        val path = albumItem?.getPath() ?: return ofType(mediaType)
        return ofType(mediaType).filter { albumPathOf(it) == path }
    }

    /**
     * Requires an exact parent-folder match, unlike the suffix match in queryMediaByUri.
     */
    override suspend fun loadAlbumMedia(albumPath: String, mediaType: Int, fileSourceType: Int): List<MediaItem> =
        ofType(mediaType).filter { albumPathOf(it) == albumPath }

    /**
     * Only ImageItem and VideoItem rows are deleted from the database, but every given item is
     * dropped from memory.
     */
    override suspend fun removeMediaItems(mediaList: List<MediaItem>) {
        for (item in mediaList) {
            when (item) {
                is ImageItem -> appMediaDao.dao.deleteImageItem(item)
                is VideoItem -> appMediaDao.dao.deleteVideoItem(item)
            }
        }
        forgetItems(mediaList)
    }

    /** The folder of the item's file, "" when the path is unknown. */
    private fun albumPathOf(item: MediaItem): String = item.getPath()?.let { File(it).parent } ?: ""

    /**
     * An empty list returns without notifying. The HashSet gives constant-time membership checks
     * based on the items' equals and hashCode.
     */
    private fun forgetItems(mediaList: List<MediaItem>) {
        if (mediaList.isEmpty()) return
        val gone = HashSet(mediaList)
        setImageItems(imageItems.filter { it !in gone })
        setVideoItems(videoItems.filter { it !in gone })
        mediaNotifier.onItemsInserted(emptyList(), emptyList())
    }

    /**
     * The item behind [uri] and its neighbours: the items of the album folder ending in
     * [albumPath] (all media when null), newest first. An item MediaStore has but the memory
     * lists do not have yet (a fresh capture) is read directly.
     */
    override suspend fun queryMediaByUri(uri: Uri, albumPath: String?): Pair<Int, List<MediaItem>> {
        // parseId throws when the last segment is not a number; the lookup below then searches for
        // id -1.
        val id = try {
            ContentUris.parseId(uri)
        } catch (e: Exception) {
            -1L
        }
        // Only URIs under the video collection count as video; every other URI is treated as an
        // image.
        val isVideo = uri.toString().startsWith(MediaStore.Video.Media.EXTERNAL_CONTENT_URI.toString())
        var all = allItems()
        // The kind is matched as well as the id, so an image and a video that share an id cannot
        // be confused.
        var item = all.firstOrNull { it.getId().toLong() == id && (it is VideoItem) == isVideo }
        if (item == null) {
            item = queryUri(uri, isVideo)
            if (item != null) {
                // The fetched item is merged in and re-sorted, so the memory list keeps its order.
                if (isVideo) setVideoItems((videoItems + item).sortedWith(MediaItem.getSortComparator()))
                else setImageItems((imageItems + item).sortedWith(MediaItem.getSortComparator()))
                all = allItems()
            }
        }
        // "/DCIM/Camera/" becomes "DCIM/Camera", which matches "/storage/emulated/0/DCIM/Camera"
        // by suffix; "Camera" alone would also match a folder named "MyCamera".
        val folder = albumPath?.trim('/')
        val list = if (folder.isNullOrEmpty()) all else all.filter { albumPathOf(it).trimEnd('/').endsWith(folder) }
        // An item outside the chosen album is still added and re-sorted, so its returned index is
        // valid.
        val result = if (item != null && item !in list) (list + item).sortedWith(MediaItem.getSortComparator()) else list
        return Pair(if (item == null) -1 else result.indexOf(item), result)
    }

    /**
     * The use block closes the cursor, and finishCursorRead runs whether or not a row was found;
     * any failure is logged and gives null.
     */
    private fun queryUri(uri: Uri, isVideo: Boolean): MediaItem? = try {
        val projection = if (isVideo) VideoItem.CREATOR.getProjection() else ImageItem.CREATOR.getProjection()
        contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
            val item = if (cursor.moveToFirst()) {
                if (isVideo) VideoItem.CREATOR.fromCursor(cursor) else ImageItem.CREATOR.fromCursor(cursor)
            } else null
            if (isVideo) VideoItem.CREATOR.finishCursorRead() else ImageItem.CREATOR.finishCursorRead()
            item
        }
    } catch (e: Exception) {
        Logger.error("MediaRepository", "query $uri failed: $e")
        null
    }
}
