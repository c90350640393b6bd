/*
 * Builds its content in onCreate from the exit layout and recolours it only for the WHITE theme;
 * other themes keep the layout's own colours.
 */
package com.fenvaro.lib.photos.editor.view

import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.editor.EditorIdRes
import app.editor.EditorLayoutRes
import app.editor.FirstIdBlock
import editor.callback.EditorHost

/**
 * Asks whether to leave the cutout screen and lose the cutout; confirm runs the given action,
 * cancel closes the question.
 */
class CutoutExitDialog(private val activity: FragmentActivity, private val themeStyle: EditorHost.ThemeStyle) :
    ThemedDialog(activity) {
    private var onConfirm: (() -> Unit)? = null

    fun setOnConfirmListener(listener: () -> Unit) {
        onConfirm = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(activity).inflate(EditorLayoutRes.cutoutExitDialog, null)
        setContentView(view)
        // The light background and the message colour are set together so the text stays readable
        // on it.
        if (themeStyle == EditorHost.ThemeStyle.WHITE) {
            view.setBackgroundColor(ContextCompat.getColor(activity, FirstIdBlock.cutout_light))
            view.findViewById<TextView>(EditorIdRes.cutoutExitMessage)
                .setTextColor(ContextCompat.getColor(activity, FirstIdBlock.cutout_text_white))
        }
        view.findViewById<TextView>(EditorIdRes.cutoutExitCancel).setOnClickListener { dismiss() }
        // Confirm does not dismiss the dialog itself, and with no action set, a tap does nothing.
        view.findViewById<TextView>(EditorIdRes.cutoutExitConfirm).setOnClickListener { onConfirm?.invoke() }
    }
}
