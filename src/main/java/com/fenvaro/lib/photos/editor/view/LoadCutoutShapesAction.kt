/*
 * Rebuilds the fragment's shape groups and its flat path list from six string arrays of path data
 * and the icon id arrays from CutoutShapes. Each group records where its items begin in the flat
 * list. The flat list holds every item in group order.
 */
package com.fenvaro.lib.photos.editor.view

import androidx.core.graphics.PathParser
import data.CutoutShapes
import editor.R
import model.ShapeGroup
import model.ShapeItem

class LoadCutoutShapesAction(private val fragment: CutoutFragment) {

    operator fun invoke() {
        val title1List = fragment.resources.getStringArray(R.array.cutout_shape_base)
        val title2List = fragment.resources.getStringArray(R.array.cutout_shape_animal)
        val title3List = fragment.resources.getStringArray(R.array.cutout_shape_plant)
        val title4List = fragment.resources.getStringArray(R.array.cutout_shape_letter)
        val title5List = fragment.resources.getStringArray(R.array.cutout_shape_vehicle)
        val title6List = fragment.resources.getStringArray(R.array.cutout_shape_fruit)
        // The order must match CutoutShapes: group i pairs nameArray[i] with imageArray[i], and
        // each name array needs at least as many entries as there are icons.
        val nameArray = arrayOf(title1List, title2List, title3List, title4List, title5List, title6List)

        // Clearing first means repeated calls do not duplicate groups.
        fragment.shapeList.clear()
        val imageArray = CutoutShapes.getShapeResIds()
        var size = 0
        for (i in imageArray.indices) {
            val images = imageArray[i]
            val shape = ShapeGroup()
            shape.category = CutoutShapes.getCategories()[i]
            val shapeImageInfoList = mutableListOf<ShapeItem>()

            val nameList = nameArray[i]
            for (j in images.indices) {
                val imageInfo = ShapeItem()
                imageInfo.setPath(PathParser.createPathFromPathData(nameList[j]))
                imageInfo.setIconRes(images[j])
                // Every item gets its group's start, not its own index; with groups of 4 and 5
                // items, the second group's items all get 4.
                imageInfo.setStartPosition(size)
                shapeImageInfoList.add(imageInfo)
            }
            shape.startPosition = size
            size += images.size
            shape.shapes = shapeImageInfoList
            fragment.shapeList.add(shape)
        }

        // Flattening in group order makes a group's startPosition the index of its first item in
        // pathList.
        fragment.pathList.clear()
        for (index in 0 until fragment.shapeList.size) {
            val cutoutItem = fragment.shapeList[index]
            fragment.pathList.addAll(cutoutItem.shapes)
        }
    }
}
