/*
 * Builds fixed paths under shared external storage: the Camera folder inside DCIM and the
 * Screenshots folder inside Pictures, joined with the platform separator.
 */
package utils

import android.os.Environment
import java.io.File

/**
 * Folders the gallery names specially.
 */
object SpecialPaths {
    @JvmStatic
    fun getCameraPath(): String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path + File.separator + "Camera"

    @JvmStatic
    fun getScreenshotPath(): String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).path + File.separator + "Screenshots"
}
