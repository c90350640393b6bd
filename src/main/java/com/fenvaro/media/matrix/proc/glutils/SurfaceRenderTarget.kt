/*
 * Passes GlTexture frames to a native render target and tracks which Android surfaces it is bound
 * to. Native code keys surfaces by hashCode, so attach, isAttached and detach must get the same
 * object. A SurfaceTexture is wrapped in a new Surface but is still keyed by its own hash, so
 * detach it with the SurfaceTexture, not the wrapper.
 */
package com.fenvaro.media.matrix.proc.glutils

import android.graphics.SurfaceTexture
import android.view.Surface
import com.fenvaro.media.matrix.proc.GpuImageProcNativeBridge

class SurfaceRenderTarget(contextHandle: Long, threadName: String) {
    private val handle = GpuImageProcNativeBridge.createSurfaceRenderTarget(contextHandle, threadName)

    fun attachSurface(surface: Any, type: SurfaceType) {
        // Any other type throws RuntimeException before native code is reached.
        if (surface !is Surface && surface !is SurfaceTexture) {
            throw RuntimeException("invalid surface: $surface")
        }
        if (surface is SurfaceTexture) {
            GpuImageProcNativeBridge.attachRenderSurface(
                handle, Surface(surface), surface.hashCode(), type.value
            )
        } else {
            GpuImageProcNativeBridge.attachRenderSurface(
                handle, surface, surface.hashCode(), type.value
            )
        }
    }

    fun isAttached(surface: Any): Boolean {
        return GpuImageProcNativeBridge.isRenderSurfaceAttached(
            handle, surface.hashCode()
        )
    }

    fun detachSurface(surface: Any) {
        GpuImageProcNativeBridge.detachRenderSurface(handle, surface.hashCode())
    }

    fun submitFrame(frame: GlTexture) {
        GpuImageProcNativeBridge.submitRenderTargetFrame(handle, frame.handle)
    }

    fun setDrawing(drawing: Boolean) {
        GpuImageProcNativeBridge.setRenderTargetDrawing(handle, drawing)
    }

    fun dispose() {
        GpuImageProcNativeBridge.releaseSurfaceRenderTarget(handle)
    }

    /**
     * value is the Boolean passed to attachRenderSurface: true for on-screen and false for
     * off-screen.
     */
    enum class SurfaceType(val value: Boolean) {
        SURFACE_TYPE_ON_SCREEN(true),
        SURFACE_TYPE_OFF_SCREEN(false)
    }
}
