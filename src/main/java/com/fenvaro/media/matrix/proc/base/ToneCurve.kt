/*
 * Keeps a sorted list of control points and evaluates them as a natural cubic spline, either into
 * a 256-entry lookup table or into an android Path. The list starts as (0,1) and (1,0), and it
 * goes back to that pair whenever fewer than two points remain. Y is stored inverted: table
 * entries are 1 minus the spline value, while toPath scales y straight to view pixels. Both
 * evaluators copy the points and call solveSplineDerivatives first.
 */
package com.fenvaro.media.matrix.proc.base

import android.graphics.Path

class ToneCurve() {
    private val points: MutableList<ControlPoint> = ArrayList()

    val pointCount: Int get() = points.size

    init {
        reset()
    }

    // Solves the tridiagonal system giving the second derivatives of a natural cubic spline
    private fun solveSplineDerivatives(pts: Array<ControlPoint>): DoubleArray {
        val n = pts.size
        val p = Array(n) { doubleArrayOf(0.0, 0.0, 0.0) }
        val qu = DoubleArray(n)
        val u = DoubleArray(n)

        // Setting the diagonal to 1 with a zero right-hand side at both ends forces u[0] and
        // u[n-1] to 0, which is the natural spline boundary.
        p[0][1] = 1.0
        p[n - 1][1] = 1.0

        for (i in 1 until n - 1) {
            p[i][0] = 1 / 6.0 * (pts[i].x - pts[i - 1].x)
            p[i][1] = 1 / 3.0 * (pts[i + 1].x - pts[i - 1].x)
            p[i][2] = 1 / 6.0 * (pts[i + 1].x - pts[i].x)
            qu[i] = (pts[i + 1].y - pts[i].y) / (pts[i + 1].x - pts[i].x).toDouble() - (pts[i].y - pts[i - 1].y) / (pts[i].x - pts[i - 1].x).toDouble()
        }

        // This is forward elimination followed by back substitution. The x values must strictly
        // increase, because equal neighbours divide by zero.
        for (i in 1 until n) {
            val temp = p[i][0] / p[i - 1][1]
            p[i][1] = p[i][1] - temp * p[i - 1][2]
            qu[i] = qu[i] - temp * qu[i - 1]
        }
        u[n - 1] = qu[n - 1] / p[n - 1][1]
        for (i in n - 2 downTo 0) {
            u[i] = (qu[i] - p[i][2] * u[i + 1]) / p[i][1]
        }

        return u
    }

    /**
     * When there are two or more points, x must lie strictly between the first and last x,
     * otherwise nothing is added and -1 is returned. On success it returns the point's index after
     * sorting.
     */
    fun insertPoint(v: ControlPoint): Int {
        if (this.pointCount > 1) {
            val first: ControlPoint = this.points[0]
            val last: ControlPoint = this.points[pointCount - 1]
            if (v.x <= first.x || v.x >= last.x) return -1
        }

        points.add(v)
        points.sort()
        return points.indexOf(v)
    }

    fun addPoint(x: Float, y: Float): Int {
        return insertPoint(ControlPoint(x, y))
    }

    /**
     * Removing from the two-point default leaves one point, so reset restores the pair.
     */
    fun removePoint(index: Int) {
        points.removeAt(index)
        if (points.size < 2) {
            reset()
        }
        points.sort()
    }

    fun buildLookupTable(): FloatArray {
        val lookupTable = FloatArray(256)
        val n = points.size
        val pts = Array(n) { ControlPoint(points[it].x, points[it].y) }
        val u = solveSplineDerivatives(pts)

        // An end point at x 0 or 1 covers that end of the table. Otherwise x*256 is truncated,
        // e.g. x=0.25 gives 64, and entries outside the range take that end point's inverted y.
        val start = if (pts[0].x == 0f) 0 else (pts[0].x * 256).toInt()
        val end = if (pts[n - 1].x == 1f) 256 else (pts[n - 1].x * 256).toInt()
        for (i in 0 until start) {
            lookupTable[i] = 1f - pts[0].y
        }
        for (i in end until 256) {
            lookupTable[i] = 1f - pts[n - 1].y
        }

        for (i in start until end) {
            var x = 0.0
            val p = i / 256.0
            var index = 0
            // This keeps the last segment whose x range contains p. If no segment does, index
            // stays 0.
            for (k in 0 until n - 1) {
                if (p >= pts[k].x && p <= pts[k + 1].x) {
                    index = k
                }
            }

            if (p > pts[index + 1].x) {
                lookupTable[i] = 1f - pts[index + 1].y
                continue
            }
            // The spline value is the linear blend of both y values plus h squared over 6 times
            // the weighted second derivatives. With the default pair u is all zero, so entry i is
            // i/256, e.g. 128 gives 0.5.
            val T = p - pts[index].x
            val t = T / (pts[index + 1].x - pts[index].x.toDouble())
            val tt = 1 - t

            x = pts[index + 1].x - pts[index].x.toDouble()
            x *= x
            x /= 6
            x *= ((tt * tt * tt - tt) * u[index]) + ((t * t * t - t) * u[index + 1])
            x += tt * pts[index].y + t * pts[index + 1].y
            if (x > 1) x = 1.0
            if (x < 0) x = 0.0
            lookupTable[i] = (1.0 - x).toFloat()
        }
        return lookupTable
    }

    /**
     * Only the untouched default pair counts as identity, so adding any point returns false even
     * if it lies on the line.
     */
    fun isIdentity(): Boolean {
        if (pointCount != 2) return false
        val a = (points[0].x == 0f) && (points[0].y == 1f) &&
                (points[1].x == 1f) && (points[1].y == 0f)
        return a
    }

    /**
     * Equal x values pass. It fails only when an earlier point has a larger x or a later point has
     * a smaller x.
     */
    fun canPlaceAt(x: Float, index: Int): Boolean {
        for (i in 0 until index) {
            if (points[i].x > (x)) return false
        }
        for (i in index + 1 until points.size) {
            if (points[i].x < (x)) return false
        }
        return true
    }

    /**
     * Out-of-range indices are ignored. An interior point is restored if its new x falls within
     * 0.05 of the first or last x, while end points move unchecked, and the list is not re-sorted.
     */
    fun movePoint(index: Int, x: Float, y: Float) {
        if (index < 0 || index > (points.size - 1)) return
        val point: ControlPoint = points[index]
        val ox = point.x
        val oy = point.y
        point.x = x
        point.y = y

        if (this.pointCount > 1) {
            if (index != this.pointCount - 1 && index != 0) {
                val first: ControlPoint = this.points[0]
                val last: ControlPoint = this.points[this.pointCount - 1]
                if (point.x <= (first.x + 0.05) || point.x >= (last.x - 0.05)) {
                    point.x = ox
                    point.y = oy
                }
            }
        }
    }

    fun reset() {
        points.clear()
        addPoint(0f, 1f)
        addPoint(1f, 0f)
    }

    fun getPoint(index: Int): ControlPoint? {
        if (index >= points.size) return null
        return points[index]
    }

    fun toPath(path: Path, viewWidth: Float, viewHeight: Float): Array<ControlPoint> {
        path.reset()
        val n = points.size
        val pts = Array(n) { ControlPoint(points[it].x * viewWidth, points[it].y * viewHeight) }
        val u = solveSplineDerivatives(pts)

        // The path starts at x 0 even when the first point lies further right.
        path.moveTo(0f, pts[0].y)

        for (i in 0 until n - 1) {
            var t: Double
            val p = pts[i].x.toDouble()
            val q = pts[i + 1].x.toDouble()
            val r = pts[i].y.toDouble()
            val s = pts[i + 1].y.toDouble()
            var tx = p
            // The curve is sampled every 20 view pixels, e.g. a 0 to 100 segment draws at 0, 20,
            // 40, 60 and 80, with y clamped into the view.
            while (tx < q) {
                t = (tx - p) / (q - p)
                val tt = 1 - t
                var y = tt * r + t * s +
                        (q - p) * (q - p) / 6 * (
                        (tt * tt * tt - tt) * u[i] +
                                (t * t * t - t) * u[i + 1]
                        )
                if (y > viewHeight) y = viewHeight.toDouble()
                if (y < 0) y = 0.0
                path.lineTo(tx.toFloat(), y.toFloat())
                tx += 20.0
            }
        }
        path.lineTo(pts[n - 1].x, pts[n - 1].y)
        // setLastPoint replaces the vertex just added, so the path ends at the right edge at the
        // last point's height.
        path.setLastPoint(viewWidth, pts[n - 1].y)
        return pts
    }

    companion object
}
