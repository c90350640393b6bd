/*
 * Observes WorkInfo updates for one background sticker download. It mirrors each state onto the
 * sticker and onto the fragment's shared download progress, then refreshes the item at the given
 * adapter position. Success sets the progress to 100, running reads the worker's progress key, and
 * failure resets the sticker and shows a toast.
 */
package com.fenvaro.lib.photos.editor.view

import android.widget.Toast
import androidx.work.WorkInfo
import app.entity.StickerItem

class DownloadProgressObserver2(
    private val cutoutBackground: StickerItem?,
    private val fragment: CutoutBackgroundFragment,
    private val position: Int
) : (WorkInfo) -> Unit {
    override fun invoke(workInfo: WorkInfo) {
        val progress = workInfo.progress
        // A null sticker turns the whole update into a no-op, so the adapter is not refreshed.
        cutoutBackground?.let { sticker ->
            fragment.downloadProgress = sticker.flags
            when (workInfo.state) {
                WorkInfo.State.SUCCEEDED -> {
                    fragment.downloadProgress = 100
                    sticker.sortIndex = 0
                    sticker.rotation = 2
                }
                WorkInfo.State.RUNNING -> {
                    fragment.autoSelectPending = true
                    fragment.downloadProgress = progress.getInt("key-download-progress", 0)
                    sticker.rotation = 1
                }
                WorkInfo.State.FAILED -> {
                    fragment.autoSelectPending = false
                    sticker.sortIndex = 1
                    sticker.flags = 0
                    sticker.rotation = 0
                    fragment.downloadProgress = 0
                    Toast.makeText(fragment.activity, "Download failed ", Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
            // Copies the resolved progress back into flags, so flags holds the percentage that the
            // adapter redraws.
            sticker.flags = fragment.downloadProgress
            fragment.backgroundAdapter!!.updateItemProgress(sticker, position)
        }
    }
}
