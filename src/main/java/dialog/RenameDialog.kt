/*
 * Shows a dialog with one single-line field holding the initial name, caret at its end. The
 * setters count only if called before show, which reads them once. OK closes the dialog only when
 * no listener is set or its checkName accepts the text, and onRename gets the text first; Cancel
 * always closes it.
 */
package dialog

import android.content.Context
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.fenvaro.photos.gallery.simple.GalleryIds
import listener.OnRenameListener

/**
 * Asks for a new file name; the dialog stays open until the listener accepts the name.
 */
class RenameDialog(private val context: Context) {
    private var initialName: String = ""
    /**
     * Zero means no title is set on the builder.
     */
    private var title: Int = 0
    private var listener: OnRenameListener? = null
    var dialog: AlertDialog? = null
        private set

    fun setInitialName(name: String) {
        initialName = name
    }

    fun setTitle(title: Int) {
        this.title = title
    }

    fun setListener(listener: OnRenameListener) {
        this.listener = listener
    }

    fun show() {
        val input = EditText(context).apply {
            id = GalleryIds.renameInput
            setSingleLine()
            setText(initialName)
            setSelection(initialName.length)
        }
        val builder = AlertDialog.Builder(context)
            .setView(input)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
        if (title != 0) builder.setTitle(title)
        val shown = builder.show()
        // The OK click is replaced after show because a builder listener would always dismiss;
        // this one keeps the dialog open when checkName refuses the name.
        shown.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val name = input.text.toString()
            val l = listener
            if (l == null || l.checkName(name)) {
                l?.onRename(name)
                shown.dismiss()
            }
        }
        dialog = shown
    }
}
