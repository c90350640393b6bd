/*
 * Builds and shows a new AlertDialog on each show call and keeps the last one in dialog. Only the
 * positive button calls the OnDeleteListener; without a listener it just closes.
 */
package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.fenvaro.photos.gallery.simple.GalleryStrings
import listener.OnDeleteListener

/**
 * Asks before deleting media. [isDetailPage]: opened from a detail screen (one item).
 */
class DeleteDialog(private val isDetailPage: Boolean, private val context: Context) {
    private var message: Int = 0
    private var listener: OnDeleteListener? = null
    var dialog: AlertDialog? = null
        private set

    fun setMessage(message: Int) {
        this.message = message
    }

    fun setListener(listener: OnDeleteListener) {
        this.listener = listener
    }

    fun show() {
        val builder = AlertDialog.Builder(context)
            .setPositiveButton(GalleryStrings.deleteConfirm) { _, _ -> listener?.onDelete() }
            .setNegativeButton(android.R.string.cancel, null)
        // A message of 0 means none was set, so the dialog shows only its buttons.
        if (message != 0) builder.setMessage(message)
        dialog = builder.show()
    }
}
