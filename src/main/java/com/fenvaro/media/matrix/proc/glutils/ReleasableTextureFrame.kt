/*
 * A GlTexture whose native frame holds only a SoftReference back to this object. On release it
 * hands the payload given at construction to a listener, then frees the native frame.
 */
package com.fenvaro.media.matrix.proc.glutils

import com.fenvaro.media.matrix.proc.GpuImageProcNativeBridge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.SoftReference

class ReleasableTextureFrame(
    textureId: Int,
    width: Int,
    height: Int,
    private val payload: Any?,
    private val releaseListener: ReleaseListener,
) : GlTexture(textureId, width, height) {

    override fun createNativeHandle() = GpuImageProcNativeBridge.createTextureFrame(
        SoftReference(this),
        id, width, height
    )

    override fun dispatchRelease() {
        // the listener is notified on the main thread
        CoroutineScope(Dispatchers.Main).launch {
            releaseListener.onRelease(payload)
        }
        GpuImageProcNativeBridge.releaseTextureFrame(handle)
    }

    interface ReleaseListener {
        fun onRelease(t: Any?)
    }
}
