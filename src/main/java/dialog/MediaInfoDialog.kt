/*
 * Shows a read-only summary of one media item passed through newInstance. The item travels in the
 * fragment arguments, so it survives the fragment being recreated, and onCreateDialog rebuilds the
 * text from it each time. Each detail is one formatted line, and the lines are joined with
 * newlines into the message.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import android.text.format.Formatter
import androidx.appcompat.app.AlertDialog
import androidx.core.os.BundleCompat
import androidx.fragment.app.DialogFragment
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.photos.gallery.simple.GalleryStrings
import utils.TimeFormatter

/**
 * Details of one media item: name, path, size, resolution, date and, for a video, duration.
 */
class MediaInfoDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val item = BundleCompat.getParcelable(requireArguments(), KEY_ITEM, MediaItem::class.java)
        val context = requireContext()
        val lines = ArrayList<String>()
        // A missing item leaves the message empty; the dialog still opens with its title and OK
        // button.
        if (item != null) {
            lines += context.getString(GalleryStrings.infoName, item.getDisplayName() ?: "")
            lines += context.getString(GalleryStrings.infoPath, item.getPath() ?: "")
            // formatFileSize picks the unit from the byte count, so 1536000 bytes shows as about
            // 1.5 MB.
            lines += context.getString(GalleryStrings.infoSize, Formatter.formatFileSize(context, item.getSize().toLong()))
            lines += context.getString(GalleryStrings.infoResolution, item.getWidth(), item.getHeight())
            lines += context.getString(GalleryStrings.infoDate,
                TimeFormatter.formatDate(item.getTimestamp()) + " " + TimeFormatter.formatTime(item.getTimestamp()))
            // Only a VideoItem gets the duration line.
            if (item is VideoItem) {
                lines += context.getString(GalleryStrings.infoDuration, TimeFormatter.formatDuration(item.getDuration()))
            }
        }
        return AlertDialog.Builder(context)
            .setTitle(GalleryStrings.infoTitle)
            .setMessage(lines.joinToString("\n"))
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        private const val KEY_ITEM = "key-media-item"

        @JvmStatic
        fun newInstance(item: MediaItem): MediaInfoDialog = MediaInfoDialog().apply {
            // Stored under KEY_ITEM, the same key that onCreateDialog reads back.
            arguments = Bundle().apply { putParcelable(KEY_ITEM, item) }
        }
    }
}
