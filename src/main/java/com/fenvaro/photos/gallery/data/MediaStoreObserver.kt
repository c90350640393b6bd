/*
 * Debounces media-store change callbacks into one reload: every onChange drops any pending message
 * 134 and posts a new one a second later on a main-looper handler, so a burst of changes ends in a
 * single dataSourceContract.onRelease call. While the shared suppressed flag is set, a reload that
 * comes due is dropped, not deferred.
 */
package com.fenvaro.photos.gallery.data

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import utils.Logger

internal class MediaStoreObserver(
    private val dataSourceContract: MediaDataSource,
    handler: Handler
) : ContentObserver(handler) {

    companion object {
        private var suppressed = false
        fun setUpdating(suppressed: Boolean) {
            this.suppressed = suppressed
        }
    }

    private val handler: Handler = Handler(Looper.getMainLooper(), Handler.Callback { message: Message ->
        if (message.what == 134 && !suppressed) {
            dataSourceContract.onRelease()
            Logger.debug("MediaStoreObserver", "onReloadAll")
        }
        true
    })

    private fun scheduleReload() {
        handler.removeMessages(134)
        handler.sendEmptyMessageDelayed(134, 1000)
    }

    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        Logger.debug("MediaStoreObserver", "onChange: selfChange = $selfChange, uri = $uri")
        scheduleReload()
    }
}
