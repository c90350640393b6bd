package api

import android.content.Context
import android.graphics.Bitmap
import com.fenvaro.camera17.effect.process.CameraPreview
import com.fenvaro.camera17.effect.process.EffectPipeline
import com.fenvaro.media.matrix.proc.glutils.GlTexture
import javax.microedition.khronos.egl.EGLContext

/**
 * The portrait module's entry, loaded by class name from the on-demand module: segments the
 * camera's frames (initCameraPortrait, sendTexture) or a still photo (initProcessPortrait,
 * sendBitmap) and hands the mask to the given pipeline. eglContext is the pipeline's GL context
 * that the segmentation shares; null where the pipeline has none to share.
 */
interface PortraitApi {
    fun initCameraPortrait(
        context: Context,
        eglContext: EGLContext?,
        process: EffectPipeline,
        previewListener: CameraPreview.PreviewListener?
    )

    fun initProcessPortrait(context: Context, eglContext: EGLContext?, process: EffectPipeline)

    fun sendBitmap(bitmap: Bitmap)

    fun sendTexture(frame: GlTexture)

    fun initFinish(): Boolean

    fun release()
}
