package saver

import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import android.media.MediaScannerConnection
import android.os.Environment
import androidx.exifinterface.media.ExifInterface
import com.fenvaro.media.cv.utils.DeviceUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Writes a bitmap as a new file in savePath (the app's pictures folder when null), tags it with
 * the location when one is given, and has the media scanner index it.
 */
class ImageSaver(
    private val context: Context,
    private val savePath: String?,
    private val bitmap: Bitmap,
    private val format: Bitmap.CompressFormat,
    private val location: Location?
) {
    /**
     * first: whether the file was written; second: its path.
     */
    fun save(): Pair<Boolean, String> {
        val folder = if (savePath != null) File(savePath)
        else context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        if (!folder.exists() && !folder.mkdirs()) {
            return Pair(false, folder.path)
        }
        val now = System.currentTimeMillis()
        val extension = when (format) {
            Bitmap.CompressFormat.PNG -> "png"
            Bitmap.CompressFormat.JPEG -> "jpg"
            else -> "webp"
        }
        val file = File(folder, "IMG_${DeviceUtils.formatDate(now)}_${DeviceUtils.formatTime(now)}.$extension")
        try {
            FileOutputStream(file).use { out ->
                if (!bitmap.compress(format, 95, out)) {
                    file.delete()
                    return Pair(false, file.path)
                }
            }
            if (location != null && format == Bitmap.CompressFormat.JPEG) {
                val exif = ExifInterface(file.path)
                exif.setGpsInfo(location)
                exif.saveAttributes()
            }
        } catch (e: IOException) {
            file.delete()
            return Pair(false, file.path)
        }
        MediaScannerConnection.scanFile(context, arrayOf(file.path), null, null)
        return Pair(true, file.path)
    }
}
