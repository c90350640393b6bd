/*
 * Runs MediaPipe person segmentation on frames and passes each resulting mask to an
 * EffectPipeline. The segmentation must first be set up by one of the two init methods. The camera
 * variant streams frames and also reports face boxes to a preview listener; the process variant
 * uses static-image mode. Both load the native library, build a Segmentation from another
 * installed package's context, and attach a result listener. That listener wraps the mask, or the
 * input frame when no mask comes back, in a ReleasableTextureFrame. sendBitmap and sendTexture
 * feed frames in, release closes the segmentation, and initFinish reports whether creation
 * succeeded.
 */
package com.fenvaro.portrait

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.util.Log
import com.fenvaro.camera17.effect.process.CameraPreview
import com.fenvaro.camera17.effect.process.EffectPipeline
import com.fenvaro.media.matrix.proc.glutils.GlTexture
import com.fenvaro.media.matrix.proc.glutils.ReleasableTextureFrame
import com.google.mediapipe.framework.GlSyncToken
import com.google.mediapipe.framework.TextureFrame
import com.google.mediapipe.solutions.segmentation.stream.Segmentation
import com.google.mediapipe.solutions.segmentation.stream.SegmentationOptions
import javax.microedition.khronos.egl.EGLContext
import com.google.mediapipe.framework.AndroidAssetUtil
import nativelib.LibraryLoader
import api.PortraitApi

class PortraitImpl : PortraitApi {

    /**
     * Volatile because initFinish and the init methods touch this field without the lock that
     * release and the send methods hold.
     */
    @Volatile
    private var segmentation: Segmentation? = null


    override fun initCameraPortrait(
        context: Context,
        eglContext: EGLContext?,
        process: EffectPipeline,
        previewListener: CameraPreview.PreviewListener?
    ) {
        LibraryLoader.getInstance().loadLibrary(context, "mediapipe_jni")
        // Static-image mode is off here because camera frames arrive as a stream.
        val segmentationOptions = SegmentationOptions.builder()
            .setLandscapeMode(false)
            .setTrimMaskEdgeIntensity(0.7f)
            .setClearTransparent(false)
            .setStaticImageMode(false)
            .setEglContext(eglContext)
            .build()
        // createPackageContext throws NameNotFoundException when that package is not installed.
        // The call sits outside the try, so that exception reaches the caller.
        val mContext = context.createPackageContext(
            "hd.camera.free",
            0
        )
        // Points MediaPipe's native asset reads at that package's AssetManager.
        AndroidAssetUtil.initializeNativeAssetManager(mContext)
        // If construction fails, segmentation stays null: sends become no-ops and initFinish
        // returns false.
        segmentation = try {

            Segmentation(
                mContext,
                segmentationOptions
            )
        } catch (e: Exception) {
            null
        }
        // Errors are only logged; processing is not stopped.
        segmentation?.setErrorListener { message: String, e: RuntimeException? -> Log.e("gpuTest", "MediaPipe segmentation error:$message") }
        segmentation?.setResultListener { result ->
            if (result != null) {
                val detections = result.multiFaceDetections()
                val areas: MutableList<RectF> = java.util.ArrayList()
                for (detection in detections) {
                    val box = detection.locationData.relativeBoundingBox
                    // Converts the relative box to left, top, right, bottom in normalized units.
                    // For example, xmin 0.2 with width 0.3 gives a right edge of 0.5.
                    areas.add(RectF(box.xmin, box.ymin, box.xmin + box.width, box.ymin + box.height))
                }
                previewListener?.onEffectsChanged(areas)
                // When no mask is present, the input frame is passed on in its place.
                var texture = result.segmentationMask()
                if (texture == null) {
                    texture = result.acquireInputTextureFrame()
                }

                // The TextureFrame travels with the wrapper so the release listener can free it
                // once the pipeline is done with the frame.
                val mask = ReleasableTextureFrame(
                    texture.textureName, texture.width,
                    texture.height, texture, CameraFrameReleaser()
                )
                process.processGlFrame(mask)
            }
        }
    }

    /**
     * Same setup with static-image mode on, and no face areas are reported.
     */
    override fun initProcessPortrait(context: Context, eglContext: EGLContext?, process: EffectPipeline
    ) {
        LibraryLoader.getInstance().loadLibrary(context, "mediapipe_jni")
        val segmentationOptions = SegmentationOptions.builder()
            .setLandscapeMode(false)
            .setTrimMaskEdgeIntensity(0.7f)
            .setClearTransparent(false)
            .setStaticImageMode(true)
            .setEglContext(eglContext)
            .build()
        val mContext = context.createPackageContext(
            "hd.camera.free",
            0
        )
        AndroidAssetUtil.initializeNativeAssetManager(mContext)
        segmentation = try {

            Segmentation(
                mContext,
                segmentationOptions
            )
        } catch (e: Exception) {
            null
        }
        segmentation?.setErrorListener { message: String, e: RuntimeException? -> Log.e("gpuTest", "MediaPipe segmentation error:$message") }
        segmentation?.setResultListener { result ->
            if (result != null) {
                val detections = result.multiFaceDetections()
                var texture = result.segmentationMask()
                if (texture == null) {
                    texture = result.acquireInputTextureFrame()
                }

                val mask = ReleasableTextureFrame(
                    texture.textureName, texture.width,
                    texture.height, texture, ProcessFrameReleaser()
                )
                process.processGlFrame(mask)
            }
        }
    }

    /**
     * Synchronized with the send methods, so a frame is never sent while the segmentation is being
     * closed.
     */
    @Synchronized
    override fun release() {
        if (segmentation != null) {
            segmentation?.close()
        }
        segmentation = null
    }

    @Synchronized
    override fun sendBitmap(bitmap: Bitmap) {
        if (segmentation != null) {
            segmentation?.send(bitmap)
        }
    }

    @Synchronized
    override fun sendTexture(frame: GlTexture) {
        if (segmentation != null) {
            // Wraps the GlTexture so MediaPipe can consume it as a TextureFrame.
            segmentation?.send(WrappedTextureFrame(frame))
        }
    }

    /**
     * Reads the volatile field without locking, so the result can change right after it returns.
     */
    override fun initFinish(): Boolean {
        return segmentation != null
    }

    /**
     * Both releasers free the TextureFrame held by the ReleasableTextureFrame. The argument must
     * be a TextureFrame, or the cast throws.
     */
    class ProcessFrameReleaser : ReleasableTextureFrame.ReleaseListener {
        override fun onRelease(t: Any?) {
            (t as TextureFrame).release()
        }
    }

    class CameraFrameReleaser : ReleasableTextureFrame.ReleaseListener {
        override fun onRelease(t: Any?) {
            (t as TextureFrame).release()
        }
    }

    /**
     * Adapts a GlTexture to MediaPipe's TextureFrame by passing through its id and size, and its
     * release.
     */
    private class WrappedTextureFrame(private val texture: GlTexture) : TextureFrame {
        override fun getTextureName(): Int {
            return texture.id
        }

        override fun getTimestamp(): Long {
            // Wall-clock milliseconds taken at each call, not a capture time, so two calls on one
            // frame can return different values.
            return System.currentTimeMillis()
        }

        override fun getHeight(): Int {
            return texture.height
        }

        override fun getWidth(): Int {
            return texture.width
        }

        override fun release() {
            texture.release()
        }

        /**
         * Releases the sync token first, then the underlying texture.
         */
        override fun release(syncToken: GlSyncToken?) {

            syncToken?.release()
            release()
        }
    }
}
