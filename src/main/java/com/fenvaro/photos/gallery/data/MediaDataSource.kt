package com.fenvaro.photos.gallery.data

import android.net.Uri
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.MediaItem

interface MediaDataSource {
    fun hasMore(): Boolean
    suspend fun loadPage(returnType: Int): Any?
    fun onDataChanged(videoList: List<MediaItem?>) {}
    suspend fun updateItems(data: List<MediaItem>, onDataChanged: GalleryTaskListener): Any?
    suspend fun checkItems(data: List<MediaItem>): Any?
    suspend fun renameItem(item: MediaItem, name: String, oldPath: String): Any?
    suspend fun showDetail(item: MediaItem, globalTotal: String, detailListener: DetailListener): Any?
    suspend fun loadAlbum(result: AlbumItem, positionFlag: Int): Any?
    suspend fun loadItems(mediaType: String, offset: Int, limit: Int): Any?
    fun removeItems(mediaItems: List<MediaItem>)
    suspend fun loadFromUri(uri: Uri, mediaType: String): Any?
    fun onRelease() {}
}
