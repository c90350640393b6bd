/*
 * Selects the first group if there is one, then loads the groups into the title adapter with no
 * selected position and the stroke styles into the stroke adapter.
 */
package com.fenvaro.lib.photos.editor.view

class BindCutoutItems(private val fragment: CutoutBackgroundFragment) {
    suspend operator fun invoke() {
        if (fragment.groupList.isNotEmpty()) {
            fragment.selectedGroup = fragment.groupList[0]
        }
        fragment.titleAdapter!!.setItems(fragment.groupList)
        fragment.titleAdapter!!.setSelectedPosition(-1)
        fragment.strokeAdapter!!.setItems(fragment.strokeStyles)
    }
}
