/*
 * Implements ImageEditorHost in two ways. openInEditor hands the image to any external app through
 * an ACTION_EDIT intent. onImageEdit uses the photo editor dynamic module when it is installed.
 * Otherwise it shows ModuleDownloadDialog, whose finishInstalled callback runs the same edit once
 * installation completes. Exceptions from the module are sent to ErrorReporter instead of being
 * thrown.
 */
package com.fenvaro.camera17.callback

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Pair
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import resources.Strings
import com.fenvaro.camera17.activity.ModuleDownloadDialog
import com.fenvaro.camera17.dynamic.DynamicManager
import com.fenvaro.camera17.dynamic.DynamicManager.ModuleState
import reporting.ErrorReporter
import gallery.ImageEditorHost

class ImageEditorCallback : ImageEditorHost {

    override fun openInEditor(
        activity: Activity,
        uri: Uri,
        path: String,
        mimeType: String,
        editorMode: Int,
    ) {
        val intent = Intent(Intent.ACTION_EDIT)
        intent.setDataAndType(uri, mimeType)
        // From API 30 only read access to the URI is granted. Older versions also grant write
        // access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        try {
            // If starting the activity throws, for example because no app handles the intent, a
            // short toast is shown.
            activity.startActivity(intent)
        } catch (_: Exception) {
            Toast.makeText(
                activity.baseContext,
                Strings.noEditorAppFound,
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    override fun onImageEdit(
        activity: Activity,
        uri: Uri,
        mimeType: String,
        editorMode: Int,
    ) {
        if (DynamicManager.getModuleState(DynamicManager.photoEditorModuleName) is ModuleState.Installed) {
            try {
                // If photoEditor is null, nothing happens.
                DynamicManager.photoEditor?.onImageEdit(activity, uri, mimeType, editorMode)
            } catch (e: java.lang.Exception) {
                ErrorReporter.report(activity, "moduleException", Pair("photoeditor", e.message))
            }
        } else {
            val dialog = ModuleDownloadDialog()
            // The OK and later callbacks are empty. finishInstalled repeats the edit.
            // errorCallback treats errorCode as a string resource id and shows it only when the
            // flag is true. activity must be a FragmentActivity for the cast below.
            dialog.configureAndShow(
                DynamicManager.photoEditorModuleName, {}, {},
                {
                    try {
                        DynamicManager.photoEditor?.onImageEdit(activity, uri, mimeType, editorMode)
                    } catch (e: java.lang.Exception) {
                        ErrorReporter.report(activity, "moduleException", Pair("photoeditor", e.message))
                    }
                }, { errorCode, toast ->
                    if (toast) {
                        Toast.makeText(activity, errorCode, Toast.LENGTH_SHORT).show()
                    }
                }, (activity as FragmentActivity).supportFragmentManager,
                "PhotoEditorImageFragment"
            )
        }
    }
}
