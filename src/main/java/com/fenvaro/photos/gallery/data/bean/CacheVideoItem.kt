/*
 * Video item backed by a plain file path: getUri and getContentUri both return a file URI built
 * from that path, or null without one, and delete removes the file directly.
 */
package com.fenvaro.photos.gallery.data.bean

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File
import utils.Logger

class CacheVideoItem(mId: Int) : VideoItem(mId) {
    override fun getUri(): Uri? {
        val imgPath = getPath()
        return if (imgPath != null) Uri.fromFile(File(imgPath)) else null
    }

    override fun getContentUri(context: Context?): Uri? {
        val imgPath = getPath()
        return if (imgPath != null) Uri.fromFile(File(imgPath)) else null
    }

    override fun delete(resolver: ContentResolver): Boolean {
        val imgPath = getPath()
        if (imgPath != null) {
            val file = File(imgPath)
            // Returns true when the file is gone or was never there; false only for a null path or
            // a failed delete.
            if (file.exists() && !file.delete()) {
                Logger.error("ImageItem", "File.delete failed : ${getPath()}")
                return false
            }
            return true
        }
        return false
    }
}
