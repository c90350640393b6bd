/*
 * A FrameLayout that hosts a WatermarkFragment inside itself. show makes the view visible and puts
 * a new fragment, wired to the given editor, into this container. hide clears that fragment's
 * editor, removes the fragment and drops the reference. refresh and isMarkShowing do nothing
 * useful unless a fragment is held.
 */
package com.fenvaro.camera.common.marklib.watermark

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.watermark.WatermarkFragment
import com.fenvaro.camera.common.marklib.layerlib.EditorView

class WaterMarkContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? =
    null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private var watermarkFragment: WatermarkFragment? = null

    fun hide(activity: FragmentActivity) {
        visibility = INVISIBLE
        watermarkFragment?.let {
            it.clearEditor()
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state.
            activity.supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
        }
        watermarkFragment = null
    }

    fun show(activity: FragmentActivity, editor: EditorView, editorEnabled: Boolean) {
        visibility = VISIBLE
        watermarkFragment = WatermarkFragment()
        watermarkFragment?.setEditorView(editor)
        watermarkFragment?.setEditorEnabled(editorEnabled)
        watermarkFragment?.let {
            // The container passed to replace is this view's own id, so the view needs an id in
            // the activity's layout.
            activity.supportFragmentManager.beginTransaction().replace(id, it).commitAllowingStateLoss()
        }
    }

    fun refresh(editorEnabled: Boolean) {
        watermarkFragment?.setEditorEnabled(editorEnabled)
        watermarkFragment?.showPanel()
    }

    /**
     * Reading this calls hidePanel on the fragment and reports whether it returned true. With no
     * fragment held, it is false.
     */
    val isMarkShowing: Boolean
        get() = watermarkFragment?.hidePanel() == true
}
