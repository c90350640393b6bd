/*
 * Circular icon button that paints a filled circle behind the image view's content and an optional
 * drawable on top of it. When selected, it draws an outline ring in the select color and shrinks
 * the fill to leave a gap. The fill color, the drawable, the selection and the ring color each
 * change through setters that call invalidate.
 */
package com.fenvaro.lib.photos.editor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import editor.R
import util.DisplayUtils

class CircleImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private val fillPaint: Paint
    private val strokePaint: Paint
    private val drawableBounds: RectF
    private var drawable: Drawable? = null
    private var selected = false
    private var strokeWidth = 2f

    init {
        // Converts the 2 dp default to pixels, and every radius in onDraw is derived from this
        // value.
        strokeWidth = DisplayUtils.dpToPx(context, strokeWidth)
        fillPaint = Paint()
        fillPaint.style = Paint.Style.FILL
        fillPaint.strokeWidth = 1f
        fillPaint.isAntiAlias = true
        strokePaint = Paint()
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeWidth = strokeWidth
        strokePaint.color = ContextCompat.getColor(context, R.color.editor_circle_select)
        strokePaint.isAntiAlias = true
        drawableBounds = RectF()
    }

    override fun onDraw(canvas: Canvas) {
        if (selected) {
            canvas.drawCircle(
                width / 2f,
                height / 2f,
                width / 2f - strokeWidth,
                strokePaint
            )
            // With a width of 100 px and a 6 px stroke, the ring sits at radius 44 (spanning 41 to
            // 47) and the fill at radius 29, leaving a 12 px gap.
            canvas.drawCircle(
                width / 2f,
                height / 2f,
                width / 2f - strokeWidth * 3.5f,
                fillPaint
            )
        } else {
            canvas.drawCircle(width / 2f, height / 2f, width / 2f, fillPaint)
        }
        // Super draws the image view's content after the circle, so that content lies over the
        // fill.
        super.onDraw(canvas)
        drawable?.draw(canvas)
    }

    fun setCircleBackgroundColor(color: Int) {
        fillPaint.color = color
        invalidate()
    }

    fun setDrawableImage(image: Int) {
        drawable = ContextCompat.getDrawable(context, image)
        drawableBounds[0f, 0f, drawable!!.intrinsicWidth.toFloat()] = drawable!!.intrinsicHeight
            .toFloat()
        // Places the drawable at the origin at its intrinsic size, so it draws unscaled from the
        // top-left corner.
        drawable!!.setBounds(0, 0, drawable!!.intrinsicWidth, drawable!!.intrinsicHeight)
        invalidate()
    }

    fun setSelect(select: Boolean) {
        selected = select
        invalidate()
    }

    fun setSelectColor(color: Int) {
        strokePaint.color = color
        invalidate()
    }
}
