package com.fenvaro.photos.gallery.data

/**
 * Told by the media repository when its data changed and the screens should sync.
 */
interface SyncListener {
    fun onSyncRequested()
}
