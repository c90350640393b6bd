/*
 * Builds its two equal-width buttons in code and forwards their clicks to the callback set through
 * setMCallback. updateSelectCount turns both buttons on or off together.
 */
package com.fenvaro.photos.gallery.simple.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import com.fenvaro.photos.gallery.simple.GalleryIds
import com.fenvaro.photos.gallery.simple.GalleryStrings
import listener.BottomControlCallback

/**
 * Bottom bar of the cutout album in select mode: share and delete, off while nothing is selected.
 */
class CutoutSelectBottomControlBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private var mCallback: BottomControlCallback? = null
    /**
     * Property initializers run before the init block, so share is added first and delete second.
     * The callback is read at click time, so while it is null, clicks do nothing.
     */
    private val shareButton = addButton(GalleryIds.cutoutBarShare, GalleryStrings.detailShare) { mCallback?.onShare() }
    private val deleteButton = addButton(GalleryIds.cutoutBarDelete, GalleryStrings.detailDelete) { mCallback?.onDelete() }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        updateSelectCount(0)
    }

    private fun addButton(id: Int, label: Int, onClick: () -> Unit): Button {
        val button = Button(context)
        button.id = id
        button.setText(label)
        button.setOnClickListener { onClick() }
        addView(button, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        return button
    }

    fun setMCallback(callback: BottomControlCallback?) {
        mCallback = callback
    }

    fun updateSelectCount(count: Int) {
        // Both buttons are on only for a count above zero.
        shareButton.isEnabled = count > 0
        deleteButton.isEnabled = count > 0
    }
}
