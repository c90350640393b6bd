/*
 * Fills the view's whole area with a bitmap repeated in both directions. The bitmap is decoded
 * from a resource when the view is built, and setCutoutBackgroundBitmap can replace it. The tiles
 * are painted in draw after super.draw, so they cover anything the base View has drawn.
 */
package com.fenvaro.lib.photos.editor.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import res.ImageResources

class EditorCutoutBgView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    View(context, attrs, defStyle) {

    private val tag: String = EditorCutoutBgView::class.java.simpleName
    private  var backgroundDrawable: BitmapDrawable? = null

    init {
        BitmapFactory.decodeResource(context.resources, ImageResources.cutoutBackground).apply {
            backgroundDrawable = BitmapDrawable(context.resources, this)
            backgroundDrawable?.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        }
    }
    override fun draw(canvas: Canvas?) {
        super.draw(canvas)
        backgroundDrawable?.let {
            // The bounds are reset on every draw, so the tiles follow size changes.
            it.setBounds(0,0, width,height)
            it.draw(canvas!!)
        }
    }
    public fun setCutoutBackgroundBitmap(bm:Bitmap?){
        // The new bitmap gets the same repeat tiling as the default one.
        backgroundDrawable = BitmapDrawable(context.resources, bm)
        backgroundDrawable?.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
        invalidate()
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
