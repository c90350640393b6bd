/*
 * Contract for a gallery media source: paging, counting, loading albums, checking, renaming,
 * exporting and removing items. All the heavy operations are suspend functions, so callers run
 * them from coroutines. onDataChanged and onRelease have empty defaults, so an implementation
 * overrides them only when it needs the hook.
 */
package com.fenvaro.photos.gallery.data

import android.net.Uri
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.MediaItem

interface MediaDataSource {
    fun hasMore(): Boolean
    suspend fun queryMediaCount(mediaType: Int): Int
    fun onDataChanged(mediaList: List<MediaItem>) {}
    suspend fun updateMediaItemsWithProgress(mediaList: List<MediaItem>, listener: GalleryTaskListener?): List<MediaItem>
    suspend fun checkItems(data: List<MediaItem>): List<MediaItem>
    suspend fun renameMediaItem(item: MediaItem, newName: String, newPath: String): MediaItem?
    suspend fun exportMediaItem(item: MediaItem, savePath: String?, detailListener: DetailListener?): Boolean
    suspend fun loadAlbumItem(albumItem: AlbumItem?, mediaType: Int): List<MediaItem>
    suspend fun loadAlbumMedia(albumPath: String, mediaType: Int, fileSourceType: Int): List<MediaItem>
    suspend fun removeMediaItems(mediaList: List<MediaItem>)
    suspend fun queryMediaByUri(uri: Uri, albumPath: String?): Pair<Int, List<MediaItem>>
    fun onRelease() {}
}
