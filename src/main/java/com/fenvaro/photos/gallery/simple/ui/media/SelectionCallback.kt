package com.fenvaro.photos.gallery.simple.ui.media

/**
 * Selection state of the grid's rows, for drag-to-select.
 */
interface SelectionCallback {
    fun isSelected(position: Int): Boolean
    fun isSelectable(position: Int): Boolean
    fun setSelected(position: Int, selected: Boolean)
}
