package com.fenvaro.photos.gallery.simple.ui.media

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps of [spacing] pixels around the grid's cells of [size] pixels.
 */
class GridItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    private var size = 0

    fun setSize(size: Int) {
        this.size = size
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val half = spacing / 2
        outRect.set(half, half, half, half)
    }
}
