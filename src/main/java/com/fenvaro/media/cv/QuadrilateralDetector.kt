/*
 * Streams frames from an InputAdapter into a native quadrilateral detector and forwards its
 * results to a listener. Construction creates the native detector and installs a frame callback on
 * the adapter. That callback reports whether the native buffer is full, and results come back
 * through deliver. release frees the native detector, while detectQuadrilateral offers a
 * synchronous one-shot path for a bitmap.
 */
package com.fenvaro.media.cv

import android.graphics.Bitmap
import com.fenvaro.media.cv.utils.RootTable
import com.fenvaro.media.cv.utils.Rotation
import java.nio.ByteBuffer

class QuadrilateralDetector(inputAdapter: InputAdapter) {
    var listener: DetectionListener? = null
    private val nativeHandle = MediaCVJava.createQuadrilateralDetector(this)
    private val frameCallback =
        object : FrameListener {
            override fun onFrame(image: ByteArray, width: Int, height: Int, rotation: Rotation) {
                processFrame(image, width, height, rotation)
            }
            override fun isFull(): Boolean = MediaCVJava.quadrilateralDetectorIsBufferFull(nativeHandle)
        }
    init {
        // Replaces any listener the adapter already had.
        inputAdapter.frameListener = frameCallback
    }
    private fun processFrame(data: ByteArray, width: Int, height: Int, rotation: Rotation) {
        MediaCVJava.quadrilateralDetectorProcess(nativeHandle, data, width, height, rotation.ordinal)
    }
    fun release() = MediaCVJava.deleteQuadrilateralDetector(nativeHandle)
    fun deliver(root: RootTable?) {
        listener?.onDetected(root)
    }

    interface DetectionListener {
        fun onDetected(root: RootTable?)
    }

    companion object {
        fun detectQuadrilateral(image: Bitmap) : RootTable? {
            return MediaCVJava.detectQuadrilateralsSyncBitmap(image)?.let { RootTable.getRootAs(ByteBuffer.wrap(it)) }
        }
    }
}
