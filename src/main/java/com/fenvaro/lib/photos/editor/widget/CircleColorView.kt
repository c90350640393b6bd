/*
 * Color swatch that draws a border ring and a filled circle over the image view's own content.
 * When selected, it also draws an inner white ring with a border. setBackgroundColor stores the
 * color on the fill paint rather than on the view background, and setSelect toggles the inner
 * ring. Both calls redraw through invalidate.
 */
package com.fenvaro.lib.photos.editor.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import editor.R
import model.GradientItem
import util.DisplayUtils

class CircleColorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    private val fillPaint = Paint()
    private val selectPaint = Paint()
    private val borderPaint = Paint()
    private var backgroundColor = 0
    private var selectInset: Float
    private var strokeWidth: Float
    private var selected = false

    init {
        fillPaint.color = backgroundColor
        fillPaint.isAntiAlias = true
        fillPaint.strokeCap = Paint.Cap.ROUND
        fillPaint.strokeWidth = 1f
        fillPaint.style = Paint.Style.FILL
        val borderColor = ContextCompat.getColor(context, R.color.editor_circle_border)
        val dp4 = DisplayUtils.dpToPx(context, 4f)
        strokeWidth = DisplayUtils.dpToPx(context, 1f)
        borderPaint.color = borderColor
        borderPaint.isAntiAlias = true
        borderPaint.strokeCap = Paint.Cap.ROUND
        borderPaint.strokeWidth = strokeWidth
        borderPaint.style = Paint.Style.STROKE
        selectPaint.color = -1
        selectPaint.isAntiAlias = true
        selectPaint.strokeCap = Paint.Cap.ROUND
        selectPaint.strokeWidth = dp4
        selectPaint.style = Paint.Style.STROKE
        // Half the selection ring's stroke width, used to put the inner border circle on that
        // ring's inner edge.
        selectInset = dp4 / 2
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val centerX = width / 2f
        val centerY = height / 2f
        // With a width of 100 px and a 3 px stroke, the border radius is 48.5 and the fill radius
        // is 49.25. The fill is drawn second, so only the outer 0.75 px of the border stays
        // visible.
        val innerRadius = width / 2f - strokeWidth / 2f
        val outerRadius = width / 2f - strokeWidth / 4
        canvas.drawCircle(centerX, centerY, innerRadius, borderPaint)
        canvas.drawCircle(centerX, centerY, outerRadius, fillPaint)
        if (selected) {
            // The selection ring is centered at a third of the width, and its border circle lies
            // half a ring stroke inward, at the ring's inner edge.
            canvas.drawCircle(centerX, centerY, width / 3f - selectInset, borderPaint)
            canvas.drawCircle(centerX, centerY, width / 3f, selectPaint)
        }
    }

    /**
     * Skips super, so the color only tints the drawn circle and never becomes the view's
     * background drawable.
     */
    override fun setBackgroundColor(color: Int) {
        backgroundColor = color
        fillPaint.setColor(color)
        invalidate()
    }

    fun setSelect(select: Boolean) {
        selected = select
        invalidate()
    }

    fun setIconDrawable(iconRes: Int) {}

    fun setIconBitmap(bitmap: Bitmap?) {}

    fun setGradientItem(gradientItem: GradientItem) {
        throw NullPointerException()
    }
}
