/*
 * Strokes a set of outline paths over the view's area with one shared anti-aliased paint. setPaths
 * replaces the whole set and posts a redraw, so it can be called from a non-UI thread. onDraw then
 * strokes every stored path with the stroke width and colour set up in init.
 */
package com.fenvaro.camera17.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import resources.Colors
import resources.Dimens
import java.util.concurrent.CopyOnWriteArrayList

class DocumentsShapeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val mPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    /**
     * A copy-on-write list lets onDraw iterate a stable snapshot while setPaths clears and refills
     * it. A draw that lands between the clear and the addAll shows no paths.
     */
    private val pathArrayList by lazy { CopyOnWriteArrayList<Path>() }

    init {
        mPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = resources.getDimension(Dimens.document_shape_stroke_width)//描边线宽度
            color = ContextCompat.getColor(context, Colors.document_shape_color)
        }
    }

    fun setPaths(list:List<Path>){
        pathArrayList.clear()
        pathArrayList.addAll(list)
        postInvalidate()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        pathArrayList.forEach { path:Path->
            canvas?.drawPath(path,mPaint)
        }
    }

}
