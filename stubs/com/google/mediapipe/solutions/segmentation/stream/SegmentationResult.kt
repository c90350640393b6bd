/*
 * Stand-in for the person-segmentation solution's result: the frame's mask as a texture (the
 * frame's colours with the person's confidence in alpha), the input frame, and the detections.
 * Textures are made in the GL context the solution was given (the GPU processor stand-in's).
 */
package com.google.mediapipe.solutions.segmentation.stream

import com.fenvaro.media.matrix.proc.GpuImageProcNativeBridge
import com.google.mediapipe.formats.proto.DetectionProto
import com.google.mediapipe.framework.GlSyncToken
import com.google.mediapipe.framework.TextureFrame

class SegmentationResult internal constructor(
    private val width: Int,
    private val height: Int,
    private val input: IntArray,
    private val mask: IntArray?,
    private val timestamp: Long,
    private val detections: List<DetectionProto.Detection>
) {
    fun multiFaceDetections(): List<DetectionProto.Detection> = detections

    /** Null when no mask was made for the frame. */
    fun segmentationMask(): TextureFrame? = mask?.let { Frame(it) }

    fun acquireInputTextureFrame(): TextureFrame = Frame(input)

    /** A texture made from ARGB pixels; releasing it deletes the texture. */
    private inner class Frame(pixels: IntArray) : TextureFrame {
        private val name = GpuImageProcNativeBridge.createTexture(this@SegmentationResult.width, this@SegmentationResult.height, pixels)

        override fun getTextureName(): Int = name
        override fun getWidth(): Int = this@SegmentationResult.width
        override fun getHeight(): Int = this@SegmentationResult.height
        override fun getTimestamp(): Long = timestamp

        override fun release() {
            GpuImageProcNativeBridge.deleteTexture(name)
        }

        override fun release(syncToken: GlSyncToken?) {
            syncToken?.release()
            release()
        }
    }
}
