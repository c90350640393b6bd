/*
 * Shows the delete and rename dialogs for gallery items and reports the user's choice through
 * callbacks. The delete dialog can be skipped by a settings flag. For a rename, the name,
 * extension and path are read from the item once and captured by the listener. checkName uses them
 * to look for a clash on disk, and onRename uses them to build the new path passed back.
 */
@file:JvmName("GalleryDialogs")

package com.fenvaro.photos.gallery.simple.ui

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.fenvaro.photos.gallery.data.bean.AlbumItem
import com.fenvaro.photos.gallery.data.bean.BaseItem
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.GalleryStrings
import dialog.DeleteDialog
import dialog.RenameDialog
import java.io.File
import listener.OnDeleteListener
import listener.OnRenameListener
import settings.GallerySettings
import utils.getExtension
import utils.getNameWithoutExtension
import utils.getParentPath

// 弹框管理

fun showDeleteDialog(
    context: Context, isDetailPage: Boolean, deleteAction: (isAllow: Boolean) -> Unit
) {
    // The setting skips confirmation only outside the detail page; on the detail page the dialog
    // is still shown.
    if (GallerySettings.isDeleteWithoutConfirm() && !isDetailPage) {
        deleteAction(true)
        return
    }
    val deleteDialog = DeleteDialog(isDetailPage, context).apply {
        setMessage(GalleryStrings.deleteDialogMessage)
        setListener(object : OnDeleteListener {
            override fun onDelete() {
                deleteAction(true)
            }

            override fun onResult(isAllow: Boolean) {
                deleteAction(isAllow)
            }
        })
    }
    deleteDialog.show()
}


fun showRenameDialog(
    context: Context,
    mediaObject:BaseItem,
    renameAction: (renameName: String, newPath: String) -> Unit
) {
    // These stay null for an item that is neither a MediaItem nor an AlbumItem, so the dialog gets
    // no initial name and checkName refuses every entry.
    var initialName: String? = null
    var extension: String? = null
    var currentPath: String? = null


    val renameDialog = RenameDialog(context)
    when (mediaObject) {
        is MediaItem -> {
            // Only media files keep an extension: the user edits the bare name and it is added
            // back on rename. For example, "a.jpg" shows "a", and renaming it to "b" gives
            // "b.jpg".
            mediaObject.absolutePath?.let { absolutePath ->
                initialName = absolutePath.getNameWithoutExtension()
                extension = absolutePath.getExtension()
            }
            currentPath = mediaObject.filePath
        }
        is AlbumItem -> {
            initialName = mediaObject.getName()
            currentPath = mediaObject.getPath()
        }
    }
    initialName?.let {
        renameDialog.setInitialName(it)
    }

    renameDialog.setTitle(GalleryStrings.renameDialogTitle)
    renameDialog.setListener(object : OnRenameListener {
        override fun onRename(renameName: String) {
            var newName = renameName
            extension?.let {
                newName = "$newName.$extension"
            }
            // The new name is appended directly to the parent path; no separator is added here.
            currentPath?.let { path ->
                val newPath = path.getParentPath() + newName
                renameAction(newName, newPath)
            }
        }

        override fun checkName(renameName: String): Boolean {
            // matches() must cover the whole string, so this rejects names made only of
            // whitespace, such as "   ", while " a" passes.
            if (TextUtils.isEmpty(renameName) || Regex("^\\s{1,}").matches(renameName)) {
                Toast.makeText(context,GalleryStrings.invalidFileName,Toast.LENGTH_SHORT).show()
                return false
            }
            var newName = renameName
            extension?.let {
                newName = "$newName.$extension"
            }

            currentPath?.let { currentPath ->
                val newPath = currentPath.getParentPath() + newName
                if (File(newPath).exists()) {
                    Toast.makeText(context,GalleryStrings.fileAlreadyExists,Toast.LENGTH_SHORT).show()
                    return false
                }
                return true
            }
            // Reached only when no current path was found, so the rename is refused without a
            // toast.
            return false
        }
    })

    renameDialog.show()
}
