/*
 * Draws a filled circle in circleBgColor, an arc from the top covering progressValue/maxValue of a
 * full turn, and an optional icon centred at half the smaller side. The arc uses progressColor
 * while setSelect(true) is in effect and reverseProgressColor otherwise. The icon's tint comes
 * from iconFilter, which setResource, setStyleIconColor and setTypeStyle each apply again, so the
 * latest colour and style hold whatever order they are called in.
 */
package com.fenvaro.lib.photos.editor.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import editor.callback.EditorHost

/**
 * A round value indicator: a background circle, an arc for progress/maxValue, and the item's icon
 * in the middle. The selected item shows its arc; the others show the reverse colour.
 */
class ProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {
    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arcBounds = RectF()
    private var circleBgColor = Color.DKGRAY
    private var progressColor = Color.WHITE
    private var reverseProgressColor = Color.GRAY
    private var styleIconColor = Color.WHITE
    private var typeStyle = EditorHost.ThemeStyle.DEFAULT
    private var selected = false
    private var icon: Drawable? = null
    private var maxValue = 100
    private var progressValue = 0

    init {
        arcPaint.style = Paint.Style.STROKE
        arcPaint.strokeWidth = 3 * resources.displayMetrics.density
        arcPaint.strokeCap = Paint.Cap.ROUND
    }

    fun setCircleBgColor(color: Int) {
        circleBgColor = color
        invalidate()
    }

    fun setReverseProgressColor(color: Int) {
        reverseProgressColor = color
        invalidate()
    }

    fun setStyleIconColor(color: Int) {
        styleIconColor = color
        icon?.colorFilter = iconFilter()
        invalidate()
    }

    fun setTypeStyle(style: EditorHost.ThemeStyle) {
        typeStyle = style
        icon?.colorFilter = iconFilter()
        invalidate()
    }

    fun setSelect(select: Boolean) {
        selected = select
        invalidate()
    }

    fun setResource(resId: Int) {
        // mutate gives this view its own drawable state, so the colour filter set here does not
        // tint other uses of the same resource.
        icon = ContextCompat.getDrawable(context, resId)?.mutate()
        icon?.colorFilter = iconFilter()
        invalidate()
    }

    fun setMaxValue(max: Int) {
        maxValue = max
        invalidate()
    }

    fun setProgressValue(value: Int) {
        progressValue = value
        invalidate()
    }

    /**
     * The DEFAULT style clears the tint so the icon keeps its own colours; any other style fills
     * the icon's shape with styleIconColor through SRC_IN.
     */
    private fun iconFilter(): PorterDuffColorFilter? =
        if (typeStyle == EditorHost.ThemeStyle.DEFAULT) null
        else PorterDuffColorFilter(styleIconColor, PorterDuff.Mode.SRC_IN)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The oval is inset by a full stroke width on each side, so the outer half of the arc's
        // stroke stays inside the view.
        val inset = arcPaint.strokeWidth
        arcBounds.set(inset, inset, width - inset, height - inset)
        circlePaint.color = circleBgColor
        canvas.drawOval(arcBounds, circlePaint)
        // A max of zero or less skips the arc, which avoids dividing by zero. Progress is not
        // clamped, so 150 of 100 sweeps 540 degrees and draws the whole ring.
        if (maxValue > 0) {
            arcPaint.color = if (selected) progressColor else reverseProgressColor
            // -90 degrees is the top; 25 of 100 sweeps 90 degrees clockwise and ends at the right.
            canvas.drawArc(arcBounds, -90f, 360f * progressValue / maxValue, false, arcPaint)
        }
        icon?.let {
            val size = (width / 2).coerceAtMost(height / 2)
            val left = (width - size) / 2
            val top = (height - size) / 2
            it.setBounds(left, top, left + size, top + size)
            it.draw(canvas)
        }
    }
}
