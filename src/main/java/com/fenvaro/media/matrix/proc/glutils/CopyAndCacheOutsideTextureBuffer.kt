/*
 * Connects frames to a native copy-and-cache buffer, built from the given context handle and
 * thread name, whose output is bound to the TextureDataOutput's native handle. Each consumed
 * frame's handle goes to the native copy. Once release has run, consume throws
 * IllegalStateException.
 */
package com.fenvaro.media.matrix.proc.glutils

import com.fenvaro.media.matrix.proc.GpuImageProcNativeBridge
import com.fenvaro.media.matrix.proc.base.FrameConsumer
import com.fenvaro.media.matrix.proc.output.TextureDataOutput

class CopyAndCacheOutsideTextureBuffer(
    contextHandle: Long, threadName: String, private val output: TextureDataOutput
) : FrameConsumer {
    private var released = false

    /**
     * The output is bound inside also, so it is set before any frame can be consumed.
     */
    private val handle = GpuImageProcNativeBridge.createCopyAndCacheBuffer(contextHandle, threadName).also {
        GpuImageProcNativeBridge.setCopyAndCacheBufferOutput(
            it, output.nativeHandle
        )
    }

    override fun consume(frame: GlTexture) {
        if (released) error("CopyAndCacheOutsideTextureBuffer has released, not allow consume frame.")
        GpuImageProcNativeBridge.copyAndCacheFrame(handle, frame.handle)
    }

    fun release() {
        released = true
        GpuImageProcNativeBridge.releaseCopyAndCacheBuffer(handle)
    }

}
