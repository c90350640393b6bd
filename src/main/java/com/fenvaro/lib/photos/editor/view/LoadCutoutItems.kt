/*
 * Fills the fragment's group list and stroke style list by index from resource arrays and the
 * StrokeStyles tables. Each title becomes a title item paired with its type and display text. Each
 * stroke color becomes a thumbnail item carrying its style, width, name and stroke position.
 * groupList is appended to without being cleared, whereas strokeStyles is cleared first.
 */
package com.fenvaro.lib.photos.editor.view

import editor.R
import model.ThumbnailItem
import model.TitleItem
import util.StrokeStyles

/** Builds the title items and the stroke style items shown by the cutout panel. */
class LoadCutoutItems(private val fragment: CutoutBackgroundFragment) {
    suspend operator fun invoke() {
        fragment.lastUpdateTime = System.currentTimeMillis()
        val backgroundPalette = fragment.requireActivity().resources.getStringArray(R.array.editor_cutout_title)
        for (i in fragment.titles.indices) {
            val titleItem = TitleItem()
            val resId = fragment.titles[i]
            titleItem.titleResId = resId
            titleItem.type = fragment.titleTypes[i]
            // The title resource array must have at least as many entries as titles, or the
            // indexing throws.
            titleItem.text = backgroundPalette[i]
            fragment.groupList.add(titleItem)
        }
        fragment.strokeStyles.clear()
        val backgroundTitleArray = fragment.resources.getStringArray(R.array.editorStrokeColor)
        val backgroundStrokePositionArray = fragment.resources.getIntArray(R.array.editorStrokePosition)
        val mosaicColors = StrokeStyles.colors()
        val mosaicStyles = StrokeStyles.styles()
        val mosaicWidths = StrokeStyles.widths()
        // The color table sets the count, so the styles, widths, names and stroke positions must
        // each be at least as long.
        for (i in mosaicColors.indices) {
            val item = ThumbnailItem()
            item.color = mosaicColors[i]
            item.alpha = -1
            item.style = mosaicStyles[i]
            item.index = i
            item.name = backgroundTitleArray[i]
            item.visible = false
            item.width = mosaicWidths[i]
            item.strokePosition = backgroundStrokePositionArray[i]
            // Only the item whose index equals the DEFAULT palette position starts out selected.
            item.selected = i == CutoutBackgroundFragment.PaletteType.DEFAULT.position
            fragment.strokeStyles.add(item)
        }
    }
}
