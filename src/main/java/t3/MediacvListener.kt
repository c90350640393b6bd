package t3

import android.graphics.SurfaceTexture

/**
 * Told once the module's input texture exists, so the camera can render its preview into it.
 */
interface MediacvListener {
    fun onTextureAvailable(surfaceTexture: SurfaceTexture?)
}
