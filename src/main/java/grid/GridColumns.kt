package grid

import android.content.res.Resources

/**
 * Column counts of the media grid. Portrait grids have 2 to 8 columns, landscape ones twice as
 * many; pinching steps through the preset counts.
 */
object GridColumns {
    private val portraitPresets = intArrayOf(2, 3, 4, 6, 8)

    @JvmStatic
    fun toLandscapeColumns(portraitColumns: Int): Int = portraitColumns * 2

    @JvmStatic
    fun toPortraitColumns(landscapeColumns: Int): Int = (landscapeColumns / 2).coerceAtLeast(1)

    /** [orientation]: 0 portrait, 1 landscape. */
    @JvmStatic
    fun isValidColumnCount(count: Int, orientation: Int): Boolean =
        if (orientation == 1) count in 4..16 else count in 2..8

    /** Width of one cell: the screen's width in that orientation shared by [count] columns. */
    @JvmStatic
    fun getItemSize(count: Int, orientation: Int): Int {
        val metrics = Resources.getSystem().displayMetrics
        val portraitWidth = minOf(metrics.widthPixels, metrics.heightPixels)
        val landscapeWidth = maxOf(metrics.widthPixels, metrics.heightPixels)
        return (if (orientation == 1) landscapeWidth else portraitWidth) / count.coerceAtLeast(1)
    }

    /** Gap between cells: a fiftieth of the cell, at least one pixel. */
    @JvmStatic
    fun getItemSpacing(itemSize: Int, orientation: Int): Int = (itemSize / 50).coerceAtLeast(1)

    private fun presets(landscape: Boolean) =
        if (landscape) portraitPresets.map { toLandscapeColumns(it) } else portraitPresets.toList()

    @JvmStatic
    fun nextColumnCount(current: Int, landscape: Boolean): Int =
        presets(landscape).firstOrNull { it > current } ?: current

    @JvmStatic
    fun previousColumnCount(current: Int, landscape: Boolean): Int =
        presets(landscape).lastOrNull { it < current } ?: current
}
