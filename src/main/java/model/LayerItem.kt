package model

import app.imageview.Layer

/**
 * One row of the layer list: the layer, its id, the image path of image layers, and whether the
 * layer is shown.
 */
class LayerItem(
    var id: Int = 0,
    var layer: Layer? = null,
    var path: String? = null,
    var visible: Boolean = true
)
