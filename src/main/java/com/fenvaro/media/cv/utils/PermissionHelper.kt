/*
 * Checks the storage or media permissions for the running Android version, explains them in a
 * dialog, and opens the app's system settings page. getRequiredPermissions picks the set,
 * hasAllPermissions tests it, and showRationaleDialog runs a caller-supplied action when the user
 * confirms.
 */
package com.fenvaro.media.cv.utils

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.fenvaro.media.cv.CvResIdsFive

/**
 * Positive-button adapter: runs action and ignores the dialog and button id.
 */
private fun invokeAction(action: () -> Unit, dialog: DialogInterface, which: Int) {
    action.invoke()
}

/**
 * The negative button does nothing beyond the dismissal the dialog performs itself.
 */
private fun onCancel(dialog: DialogInterface, which: Int) {
}

object PermissionHelper {
    /**
     * True only when every entry is granted, and an empty array yields true.
     */
    fun hasAllPermissions(context: Context, requiredPermissions: Array<String>): Boolean {
        val deniedPermissionList: MutableList<String> = ArrayList()
        for (permission in requiredPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                deniedPermissionList.add(permission)
            }
        }
        return deniedPermissionList.size == 0
    }

    /**
     * API 33 and up needs the media read permissions, API 30 to 32 only read storage, and older
     * versions both read and write storage.
     */
    fun getRequiredPermissions(): Array<String> {
        return when {
            DeviceUtils.isAtLeastTiramisu -> {
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
                )
            }

            DeviceUtils.isAtLeastR -> {
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }

            else -> {
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    fun openAppSettings(fragment: Fragment, packageName: String) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", packageName, null)
        // The result arrives in the fragment's onActivityResult with request code 2.
        fragment.startActivityForResult(intent, 2)
    }

    fun showRationaleDialog(context: Context, action: () -> Unit) {
        val builder = AlertDialog.Builder(context)
        builder.setMessage(CvResIdsFive.rationaleMessage)
        // Neither back nor outside touch closes it, so only the two buttons dismiss it, and action
        // runs only on OK.
        builder.setCancelable(false)
        builder.setPositiveButton(android.R.string.ok) { dialog, which ->
            invokeAction(action, dialog, which)
        }
        builder.setNegativeButton(android.R.string.cancel) { dialog, which ->
            onCancel(dialog, which)
        }
        val alertDialog: Dialog = builder.create()
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }
}
