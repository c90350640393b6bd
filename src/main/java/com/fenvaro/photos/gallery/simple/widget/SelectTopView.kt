/*
 * setup builds the cancel button, the count label and the select-all button. After that,
 * setSelectCount and setAllSelected show the state, and clicks are forwarded to the callback.
 * setup has to run before the two setters, since they use views it creates.
 */
package com.fenvaro.photos.gallery.simple.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.fenvaro.photos.gallery.simple.GalleryIds
import com.fenvaro.photos.gallery.simple.GalleryStrings
import listener.SelectCallback

/**
 * Top bar in select mode: cancel, the selected count, and select all / deselect all.
 */
class SelectTopView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private var mCallback: SelectCallback? = null
    private var allSelected = false
    private lateinit var countView: TextView
    private lateinit var allButton: Button

    fun setup() {
        // Clearing first lets setup run again without adding a second set of views.
        removeAllViews()
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val cancel = Button(context)
        cancel.id = GalleryIds.selectTopCancel
        cancel.setText(GalleryStrings.selectTopCancel)
        cancel.setOnClickListener { mCallback?.onCancel() }
        addView(cancel, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        countView = TextView(context)
        countView.id = GalleryIds.selectTopCount
        countView.gravity = Gravity.CENTER
        addView(countView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        allButton = Button(context)
        allButton.id = GalleryIds.selectTopAll
        allButton.setOnClickListener {
            // The current allSelected flag decides the call: when everything is picked it asks to
            // deselect all, otherwise to select all.
            if (allSelected) mCallback?.onDeselectAll() else mCallback?.onSelectAll()
        }
        addView(allButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setSelectCount(0)
        setAllSelected(false)
    }

    fun setSelectCallback(callback: SelectCallback?) {
        mCallback = callback
    }

    fun setSelectCount(count: Int) {
        // The count fills the selectTopCount format string.
        countView.text = resources.getString(GalleryStrings.selectTopCount, count)
    }

    fun setAllSelected(selected: Boolean) {
        allSelected = selected
        // The label names the action a click will take, which is the opposite of the current
        // state.
        allButton.setText(if (selected) GalleryStrings.selectTopNone else GalleryStrings.selectTopAll)
    }
}
