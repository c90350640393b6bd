package com.fenvaro.media.cv

import com.fenvaro.media.cv.utils.Rotation

/**
 * Receives the RGBA frames an [InputAdapter] produces.
 */
interface FrameListener {
    fun onFrame(image: ByteArray, width: Int, height: Int, rotation: Rotation)

    /**
     * True while the consumer cannot take another frame; the adapter then drops the frame.
     */
    fun isFull(): Boolean
}
