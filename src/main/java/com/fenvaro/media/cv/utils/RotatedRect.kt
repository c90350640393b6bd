/*
 * Tracks a rectangle with a rotation about its center and tests hit points by undoing that
 * rotation.
 */
package com.fenvaro.media.cv.utils

import android.graphics.Matrix
import android.graphics.RectF

class RotatedRect(
    src: RectF
) {

    private val matrix = Matrix()

    private val inverseMatrix = Matrix()

    private val bounds = RectF(src)

    /**
     * The setter rebuilds the matrix around the current bounds center.
     */
    var rotation: Float = 0f
        set(r) {
            field = r
            matrix.reset()
            matrix.preRotate(r, bounds.centerX(), bounds.centerY())
        }

    val rect: RectF
        get() = bounds

    val centerX: Float
        get() = bounds.centerX()

    val centerY: Float
        get() = bounds.centerY()

    val height: Float
        get() = bounds.height()


    private val scratchRect = RectF()

    fun containsPoint(x: Float, y: Float): Boolean {
        val point = floatArrayOf(x, y)

        // Maps the point back into the unrotated frame: bounds 0,0,100,20 at 90 degrees map
        // (50,40) to (80,10), which is inside.
        if (rotation != 0f) {
            matrix.invert(inverseMatrix)
            inverseMatrix.mapPoints(point)
        }

        return bounds.contains(point[0], point[1])
    }

    fun offset(dx: Float, dy: Float) {
        bounds.offset(dx, dy)
    }
}
