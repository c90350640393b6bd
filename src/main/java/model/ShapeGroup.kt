package model

/**
 * One category of cutout shapes; startPosition is where its shapes begin in the flat shape list.
 */
class ShapeGroup(var startPosition: Int = 0, var shapes: MutableList<ShapeItem> = ArrayList()) {
    var category: String? = null
}
