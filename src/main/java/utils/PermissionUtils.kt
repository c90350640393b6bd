package utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.fenvaro.photos.gallery.simple.GalleryStrings

/**
 * The storage permissions the gallery needs, and the ways to get them.
 * Request code 18 asks the system; code 20 returns from the app settings.
 */
object PermissionUtils {
    private fun permissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

    @JvmStatic
    fun hasPermissions(context: Context): Boolean = permissions().all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    @JvmStatic
    fun isGranted(context: Context): Boolean = hasPermissions(context)

    /** True when granted; otherwise asks for them (request code 18) and returns false. */
    @JvmStatic
    fun checkAndRequest(activity: Activity): Boolean {
        if (hasPermissions(activity)) return true
        ActivityCompat.requestPermissions(activity, permissions(), 18)
        return false
    }

    /** Explains why the gallery needs the permission; [onConfirm] runs when the user agrees. */
    @JvmStatic
    fun showPermissionTip(activity: Activity, onConfirm: () -> Unit) {
        AlertDialog.Builder(activity)
            .setMessage(GalleryStrings.permissionTip)
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Opens this app's settings page; the result comes back under request code 20. */
    @JvmStatic
    fun openPermissionSettings(activity: Activity) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", activity.packageName, null))
        activity.startActivityForResult(intent, 20)
    }
}
