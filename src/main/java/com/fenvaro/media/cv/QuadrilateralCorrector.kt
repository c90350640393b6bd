/*
 * Warps a bitmap by a given quadrilateral. The corner points are serialized into a FlatBuffers
 * message, which is passed to the native corrector along with the bitmap and the rotation and
 * mirror ordinals. The returned handle is wrapped in an ImageFrame.
 */
package com.fenvaro.media.cv

import android.graphics.Bitmap
import android.graphics.Point
import com.fenvaro.media.cv.utils.ImageFrame
import com.fenvaro.media.cv.utils.ItemListTable
import com.fenvaro.media.cv.utils.Mirror
import com.fenvaro.media.cv.utils.ParamTable
import com.fenvaro.media.cv.utils.RootTable
import com.fenvaro.media.cv.utils.Rotation
import com.google.flatbuffers.FlatBufferBuilder

abstract class QuadrilateralCorrector {
    companion object {
        private fun buildQuadMask(width: Int, height: Int, originPoints: Array<Point>): ByteArray {
            val builder = FlatBufferBuilder()
            val points = IntArray(originPoints.size)
            for (i in points.indices) {
                val point = originPoints[i]
                // Each point becomes a ParamTable offset first, since FlatBuffers forbids building
                // a table while another is open.
                points[i] = ParamTable.createParamTable(builder, point.x, point.y)
            }
            val list = ItemListTable.createItemListTable(builder, width, height, builder.createVectorOfTables(points))
            // The root holds exactly one item list, and both carry the image size.
            val root = RootTable.createRootTable(builder, width, height, builder.createVectorOfTables(intArrayOf(list)))
            RootTable.addRoot(builder, root)
            return builder.sizedByteArray()
        }

        fun correct(image : Bitmap, originQuad: Array<Point>, rotation : Rotation, mirror : Mirror) : ImageFrame {
            val quad = buildQuadMask(image.width, image.height, originQuad)
            // Enum ordinals are sent, so reordering the Rotation or Mirror constants changes what
            // native code receives.
            val handle = MediaCVJava.quadrilateralCorrectBitmap(image, quad, rotation.ordinal, mirror.ordinal)
            return ImageFrame.fromHandle(handle)
        }
    }
}
