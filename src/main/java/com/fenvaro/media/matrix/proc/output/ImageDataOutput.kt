package com.fenvaro.media.matrix.proc.output

/**
 * An output that receives each result frame as RGBA bytes (four bytes a pixel) with its size.
 */
interface ImageDataOutput : FrameOutput {
    fun onImageOutput(image: ByteArray?, width: Int, height: Int)
}
