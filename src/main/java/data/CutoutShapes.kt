package data

import editor.R

/** The cutout shapes by category: each category's icons, in the order of its path-data array. */
object CutoutShapes {
    private val categories = arrayOf("base", "animal", "plant", "letter", "vehicle", "fruit")

    fun getCategories(): Array<String> = categories

    fun getShapeResIds(): Array<IntArray> = arrayOf(
        intArrayOf(R.drawable.cutout_shape_1, R.drawable.cutout_shape_2),
        intArrayOf(R.drawable.cutout_shape_3, R.drawable.cutout_shape_4),
        intArrayOf(R.drawable.cutout_shape_5, R.drawable.cutout_shape_6),
        intArrayOf(R.drawable.cutout_shape_7, R.drawable.cutout_shape_8),
        intArrayOf(R.drawable.cutout_shape_9, R.drawable.cutout_shape_10),
        intArrayOf(R.drawable.cutout_shape_11, R.drawable.cutout_shape_12)
    )
}
