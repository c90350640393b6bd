/*
 * Builds four equal-width buttons in code, in the order share, edit, delete, more, and hands each
 * click to the callback set through setMCallback.
 */
package com.fenvaro.photos.gallery.simple.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import com.fenvaro.photos.gallery.simple.GalleryIds
import com.fenvaro.photos.gallery.simple.GalleryStrings
import t6.ControlBarCallback

/**
 * Bottom bar of a detail screen: share, edit, delete and more.
 */
class DetailBottomControlBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private var mCallback: ControlBarCallback? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        // The callback is read on each click, so it can be set or changed after construction;
        // while it is null, clicks do nothing.
        addButton(GalleryIds.detailShare, GalleryStrings.detailShare) { mCallback?.onShareClick() }
        addButton(GalleryIds.detailEdit, GalleryStrings.detailEdit) { mCallback?.onEditClick() }
        addButton(GalleryIds.detailDelete, GalleryStrings.detailDelete) { mCallback?.onDeleteClick() }
        // Only the more button passes the clicked button to the callback.
        addButton(GalleryIds.detailMore, GalleryStrings.detailMore) { mCallback?.onMoreClick(it) }
    }

    private fun addButton(id: Int, label: Int, onClick: (Button) -> Unit) {
        val button = Button(context)
        button.id = id
        button.setText(label)
        button.setOnClickListener { onClick(button) }
        // Width 0 with weight 1 gives each button an equal share of the row.
        addView(button, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setMCallback(callback: ControlBarCallback?) {
        mCallback = callback
    }
}
