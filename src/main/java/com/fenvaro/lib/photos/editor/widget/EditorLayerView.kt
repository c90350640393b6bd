package com.fenvaro.lib.photos.editor.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import app.imageview.Layer

/**
 * A small preview of one editor layer: the layer draws itself as on the full-width editor, scaled
 * down to this view.
 */
class EditorLayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private var layerId = 0
    private var layer: Layer? = null

    fun setLayer(id: Int, layer: Layer) {
        this.layerId = id
        this.layer = layer
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val current = layer ?: return
        val editorWidth = resources.displayMetrics.widthPixels
        if (editorWidth <= 0 || width <= 0) return
        val scale = width.toFloat() / editorWidth
        canvas.save()
        canvas.scale(scale, scale)
        current.draw(canvas)
        canvas.restore()
    }
}
