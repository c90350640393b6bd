/*
 * Keeps one curve per channel and draws and edits only the selected one. A touch maps to 0..1 area
 * coordinates: ACTION_DOWN picks a nearby point or adds one, ACTION_MOVE drags that point while
 * the curve accepts the new x, and ACTION_UP or ACTION_CANCEL ends the drag and sends the tables
 * to the listener. Each channel's table applies the master curve first and then that channel's
 * curve. Sizes start from Options and setSize replaces them; drawing and touch do nothing while
 * width or height is not positive.
 */
package com.fenvaro.media.matrix.proc.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.MotionEvent

/**
 * Edits four tone curves (RGB master, red, green, blue) by touch inside a square area and turns
 * them into per-channel 0..255 lookup tables. A channel whose result is the identity is reported
 * as null.
 */
class CurveProcessor(private val options: Options, private val listener: Listener) {

    enum class CurveType { RGB, RED, GREEN, BLUE }

    interface Listener {
        fun onRedraw()
        fun drawHandle(canvas: Canvas, x: Float, y: Float)
        fun onCurvesChanged(redCurve: IntArray?, greenCurve: IntArray?, blueCurve: IntArray?)
    }

    class Options private constructor(private val height: Int, private val width: Int,
                                      private val inset: Int, private val step: Int) {
        fun getHeight(): Int = height
        fun getWidth(): Int = width
        fun getInset(): Int = inset
        fun getStep(): Int = step

        class Builder {
            private var height = 0
            private var width = 0
            private var inset = 0
            private var step = 4

            fun height(height: Int) = apply { this.height = height }
            fun width(width: Int) = apply { this.width = width }
            fun inset(inset: Int) = apply { this.inset = inset }
            fun step(step: Int) = apply { this.step = step }
            fun build() = Options(height, width, inset, step)
        }
    }

    /** One channel's curve; two curves are equal when their points are. */
    class Curve(val type: CurveType, val toneCurve: ToneCurve = ToneCurve()) {
        val isIdentity: Boolean get() = toneCurve.isIdentity()

        /**
         * Adds the interior points to a fresh curve, then moves the fresh curve's first and last
         * points onto the source's ends instead of adding them.
         */
        fun copy(): Curve {
            val copy = ToneCurve()
            val n = toneCurve.pointCount
            for (i in 1 until n - 1) {
                val p = toneCurve.getPoint(i)!!
                copy.addPoint(p.x, p.y)
            }
            val first = toneCurve.getPoint(0)!!
            val last = toneCurve.getPoint(n - 1)!!
            copy.movePoint(0, first.x, first.y)
            copy.movePoint(copy.pointCount - 1, last.x, last.y)
            return Curve(type, copy)
        }

        override fun equals(other: Any?): Boolean {
            if (other !is Curve || other.type != type) return false
            val n = toneCurve.pointCount
            if (other.toneCurve.pointCount != n) return false
            for (i in 0 until n) {
                val a = toneCurve.getPoint(i)!!
                val b = other.toneCurve.getPoint(i)!!
                if (a.x != b.x || a.y != b.y) return false
            }
            return true
        }

        /**
         * Built only from type and point count, which equal curves share, so it agrees with
         * equals.
         */
        override fun hashCode(): Int = type.hashCode() * 31 + toneCurve.pointCount
    }

    /**
     * Slot i holds the curve of CurveType ordinal i; setCurves, draw, onTouchEvent and the tables
     * all index it that way.
     */
    private var curves: MutableList<Curve> = CurveType.values().map { Curve(it) }.toMutableList()
    private var curveType = CurveType.RGB
    private var enabled = true
    private var width = options.getWidth()
    private var height = options.getHeight()
    private var padding = options.getInset()
    /**
     * Index of the point being dragged, set on ACTION_DOWN and kept until ACTION_UP or
     * ACTION_CANCEL; -1 means no drag.
     */
    private var activeIndex = -1
    private val path = Path()
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.GRAY
        strokeWidth = 1f
    }
    private val curvePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }

    /** A snapshot of the four curves. */
    fun getCurves(): List<Curve> = curves.map { it.copy() }

    fun setCurves(list: List<Curve>?) {
        if (list == null) return
        for (curve in list) {
            // Each curve goes to its type's slot as a copy, so types missing from the list keep
            // their curves and a later duplicate overwrites an earlier one.
            curves[curve.type.ordinal] = curve.copy()
        }
        listener.onRedraw()
    }

    fun getCurveType(): CurveType = curveType

    fun setCurveType(type: CurveType?) {
        if (type != null) {
            curveType = type
            listener.onRedraw()
        }
    }

    /** 0 = RGB, 1 = red, 2 = green, 3 = blue; other values are ignored. */
    fun setChannel(channel: Int) {
        if (channel in 0..3) {
            // Unlike setCurveType, this does not ask the listener to redraw.
            curveType = CurveType.values()[channel]
        }
    }

    fun resetChannel() {
        curves[curveType.ordinal].toneCurve.reset()
        notifyChanged()
        listener.onRedraw()
    }

    fun resetAll() {
        for (curve in curves) {
            curve.toneCurve.reset()
        }
        notifyChanged()
        listener.onRedraw()
    }

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setSize(width: Int, height: Int, padding: Int) {
        this.width = width
        this.height = height
        this.padding = padding
        listener.onRedraw()
    }

    /**
     * Never below 1, so the divisions in onTouchEvent cannot divide by zero; width 20 with padding
     * 12 gives 1.
     */
    private fun areaWidth() = (width - padding * 2).coerceAtLeast(1).toFloat()

    private fun areaHeight() = (height - padding * 2).coerceAtLeast(1).toFloat()

    fun draw(canvas: Canvas) {
        if (width <= 0 || height <= 0) return
        val w = areaWidth()
        val h = areaHeight()
        canvas.save()
        canvas.translate(padding.toFloat(), padding.toFloat())
        // Five lines each way cut the area into quarters; with w = 400 the vertical lines fall at
        // 0, 100, 200, 300 and 400.
        for (i in 0..4) {
            canvas.drawLine(w * i / 4, 0f, w * i / 4, h, gridPaint)
            canvas.drawLine(0f, h * i / 4, w, h * i / 4, gridPaint)
        }
        curvePaint.color = when (curveType) {
            CurveType.RGB -> Color.WHITE
            CurveType.RED -> Color.RED
            CurveType.GREEN -> Color.GREEN
            CurveType.BLUE -> Color.BLUE
        }
        val curve = curves[curveType.ordinal].toneCurve
        // The returned points are drawn as handles on the same translated canvas as the path.
        val points = curve.toPath(path, w, h)
        canvas.drawPath(path, curvePaint)
        if (enabled) {
            for (p in points) {
                listener.drawHandle(canvas, p.x, p.y)
            }
        }
        canvas.restore()
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        if (!enabled || width <= 0 || height <= 0) return false
        val curve = curves[curveType.ordinal].toneCurve
        // With padding 20 and an area 400 wide, a touch at x 220 maps to 0.5; touches outside the
        // area clamp to 0 or 1.
        val x = ((event.x - padding) / areaWidth()).coerceIn(0f, 1f)
        val y = ((event.y - padding) / areaHeight()).coerceIn(0f, 1f)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // An existing point within TOUCH_RANGE wins; otherwise a new point is added and
                // the index addPoint returns is the one dragged.
                activeIndex = findPoint(curve, x, y)
                if (activeIndex < 0) {
                    activeIndex = curve.addPoint(x, y)
                }
                listener.onRedraw()
            }
            MotionEvent.ACTION_MOVE -> {
                // A move the curve refuses for this index is dropped and the point stays where it
                // was.
                if (activeIndex >= 0 && curve.canPlaceAt(x, activeIndex)) {
                    curve.movePoint(activeIndex, x, y)
                    listener.onRedraw()
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                activeIndex = -1
                // Tables are built only when the gesture ends, not on each move.
                notifyChanged()
                listener.onRedraw()
            }
        }
        // Consumes every event while enabled and sized, so the rest of the gesture keeps arriving.
        return true
    }

    /** The point within a tenth of the area of (x, y), or -1. */
    private fun findPoint(curve: ToneCurve, x: Float, y: Float): Int {
        for (i in 0 until curve.pointCount) {
            val p = curve.getPoint(i)!!
            // A square test in normalized units; the first point in index order that fits is
            // returned.
            if (Math.abs(p.x - x) < TOUCH_RANGE && Math.abs(p.y - y) < TOUCH_RANGE) return i
        }
        return -1
    }

    private fun notifyChanged() {
        val master = curves[CurveType.RGB.ordinal]
        listener.onCurvesChanged(channelTable(master, curves[CurveType.RED.ordinal]),
            channelTable(master, curves[CurveType.GREEN.ordinal]),
            channelTable(master, curves[CurveType.BLUE.ordinal]))
    }

    /** The channel curve applied after the master curve, or null when both are the identity. */
    private fun channelTable(master: Curve, channel: Curve): IntArray? {
        // When only one of the two curves is the identity, a full table is still built.
        if (master.isIdentity && channel.isIdentity) return null
        val m = master.toneCurve.buildLookupTable()
        val c = channel.toneCurve.buildLookupTable()
        return IntArray(256) { i ->
            val v = Math.round(m[i] * 255f).coerceIn(0, 255)
            Math.round(c[v] * 255f).coerceIn(0, 255)
        }
    }

    companion object {
        private const val TOUCH_RANGE = 0.1f
    }
}
