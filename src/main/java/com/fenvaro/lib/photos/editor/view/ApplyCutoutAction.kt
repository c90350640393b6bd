/*
 * Applies the cutout: it passes the shape list to the title adapter, turns saving on, copies the
 * current bitmap to the static field and turns AI mode off; the !! throws if the adapter is null.
 */
package com.fenvaro.lib.photos.editor.view

class ApplyCutoutAction(private val fragment: CutoutFragment) {

    operator fun invoke() {
        val adapter = fragment.cutoutTitleAdapter

        adapter!!.setCutoutItems(fragment.shapeList)

        fragment.saveEnabled = true
        fragment.cutoutBitmapStatic = fragment.cutoutBitmap
        fragment.cutoutView.setUseAi(false)
    }
}
