package com.fenvaro.media.matrix.proc.base

import com.fenvaro.media.matrix.proc.glutils.GlTexture

/**
 * Takes the GPU frames a source produces.
 */
interface FrameConsumer {
    fun consume(frame: GlTexture)
}
