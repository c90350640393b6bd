/*
 * Image item backed by a plain file path rather than a media-store row: deletion removes the file
 * directly, getUri gives a file URI, and getContentUri builds a content URI through FileProvider
 * under the authority packageName plus ".fileprovider".
 */
package com.fenvaro.photos.gallery.data.bean

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import utils.Logger

class CacheImageItem(mId: Int) : ImageItem(mId) {
    override fun delete(resolver: ContentResolver): Boolean {
        val imgPath = getPath()
        if (imgPath != null) {
            val file = File(imgPath)
            // A file that is already missing counts as deleted; only a null path or a failed
            // delete returns false.
            if (file.exists() && !file.delete()) {
                Logger.error("ImageItem", "File.delete failed : ${getPath()}")
                return false
            }
            return true
        }
        return false
    }

    override fun getUri(): Uri? {
        val imgPath = getPath()
        return if (imgPath != null) {
            Uri.fromFile(File(imgPath))
        } else null
    }

    override fun getContentUri(context: Context?): Uri? {
        val imgPath = getPath()
        return if (imgPath != null) {
            val file = File(imgPath)
            FileProvider.getUriForFile(
                context!!,
                context.packageName + ".fileprovider",
                file
            )
        } else null
    }
}
