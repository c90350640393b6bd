package com.fenvaro.media.matrix.proc.output

import com.fenvaro.media.matrix.proc.GpuImageProcNativeBridge
import com.fenvaro.media.matrix.proc.glutils.GlTexture
import java.lang.ref.SoftReference

/**
 * An output that receives each result frame as a texture, on the native render thread.
 */
abstract class TextureDataOutput : FrameOutput {
    /**
     * Native code receives only a SoftReference, so it does not keep this output reachable.
     */
    val nativeHandle: Long = GpuImageProcNativeBridge.createTextureDataOutput(SoftReference(this))

    abstract fun onFrameAvailable(texture: GlTexture)
}
