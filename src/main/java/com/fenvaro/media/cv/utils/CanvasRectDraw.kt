/*
 * Draws a rounded rectangle rotated about its center, and restoring the save count keeps later
 * drawing unrotated.
 */
package com.fenvaro.media.cv.utils

import android.graphics.Canvas
import android.graphics.Paint

fun Canvas.drawRotatedRoundRect(rect: RotatedRect, rx: Float, ry: Float, paint: Paint) {
    val save = save()
    rotate(rect.rotation, rect.centerX, rect.centerY)
    drawRoundRect(rect.rect, rx, ry, paint)
    restoreToCount(save)
}
