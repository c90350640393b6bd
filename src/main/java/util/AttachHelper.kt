package util

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import java.io.File

/**
 * "Set as" for a file path, on systems that want a file Uri for it.
 */
object AttachHelper {
    @JvmStatic
    fun attach(fragment: Fragment, path: String?, requestCode: Int, isVideo: Boolean) {
        if (path == null) return
        val intent = Intent(Intent.ACTION_ATTACH_DATA)
            .setDataAndType(Uri.fromFile(File(path)), if (isVideo) "video/*" else "image/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (requestCode >= 0) fragment.startActivityForResult(intent, requestCode)
        else fragment.startActivity(intent)
    }
}
