package util

import android.graphics.Color

/**
 * The strokes that the cutout background panel offers around the cut-out subject, one entry per
 * index in each array: its colour, its style (0 none, 1 solid line) and its width in pixels.
 */
object StrokeStyles {
    @JvmStatic
    fun colors(): IntArray = intArrayOf(Color.TRANSPARENT, Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.BLUE)

    @JvmStatic
    fun styles(): IntArray = intArrayOf(0, 1, 1, 1, 1, 1)

    @JvmStatic
    fun widths(): IntArray = intArrayOf(0, 6, 6, 6, 6, 6)
}
