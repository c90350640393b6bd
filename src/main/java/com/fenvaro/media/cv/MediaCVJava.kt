/*
 * Collects the static JVM entry points for the image-processing library: some are external native
 * declarations, the rest forward their arguments unchanged to LibMediaCv. Most calls trade in Long
 * handles for native objects, such as image frames and quadrilateral detectors, which have
 * matching delete calls. Results come back either as return values or, for detectors, through
 * onQuadrilateralDetected, which turns a serialized result into a RootTable and hands it to the
 * detector.
 */
package com.fenvaro.media.cv

import android.graphics.Bitmap
import com.fenvaro.media.cv.utils.RootTable
import java.nio.ByteBuffer

class MediaCVJava {
    companion object {
        private const val TAG = "MediaCVJava"

        // The calls below that the app makes go to LibMediaCv, the stand-in for the native library,
        // which cannot be loaded here; the others stay native declarations.
        @JvmStatic fun hazeRemover(bitmap: Bitmap?) : Long = LibMediaCv.hazeRemover(bitmap)
        @JvmStatic external fun seamlessBlend(srcBmp : Bitmap, dstBmp : Bitmap, opacity : Float, maskBmp : Bitmap, listener: SeamlessBlendCallback?) : Boolean
        @JvmStatic fun imageFrameGetBuffer(handle: Long) : ByteArray? = LibMediaCv.imageFrameGetBuffer(handle)
        @JvmStatic fun imageFrameGetWidth(handle: Long) : Int = LibMediaCv.imageFrameGetWidth(handle)
        @JvmStatic fun imageFrameGetHeight(handle: Long) : Int = LibMediaCv.imageFrameGetHeight(handle)
        @JvmStatic fun deleteImageFrame(handle: Long) = LibMediaCv.deleteImageFrame(handle)
        @JvmStatic fun createQuadrilateralDetector(detector: QuadrilateralDetector) : Long = LibMediaCv.createQuadrilateralDetector(detector)
        @JvmStatic fun deleteQuadrilateralDetector(handle : Long) = LibMediaCv.deleteQuadrilateralDetector(handle)
        /**
         * rotation is the Rotation enum ordinal, as sent by QuadrilateralDetector.processFrame.
         */
        @JvmStatic fun quadrilateralDetectorProcess(handle : Long, data : ByteArray?, width : Int, height : Int, rotation: Int) = LibMediaCv.quadrilateralDetectorProcess(handle, data, width, height, rotation)
        @JvmStatic external fun quadrilateralDetectorProcessBitmap(handle : Long, bitmap: Bitmap?, rotation: Int)
        @JvmStatic fun quadrilateralDetectorIsBufferFull(handle : Long) : Boolean = LibMediaCv.quadrilateralDetectorIsBufferFull(handle)
        @JvmStatic external fun detectQuadrilateralsSync(data : ByteArray?, width : Int, height : Int): ByteArray?
        @JvmStatic fun detectQuadrilateralsSyncBitmap(bitmap : Bitmap?): ByteArray? = LibMediaCv.detectQuadrilateralsSyncBitmap(bitmap)
        @JvmStatic external fun quadrilateralCorrect(data : ByteArray?, width: Int, height: Int, bytes: ByteArray?) : Long
        @JvmStatic fun quadrilateralCorrectBitmap(bitmap: Bitmap, bytes: ByteArray?, rotate: Int, mirror: Int) : Long = LibMediaCv.quadrilateralCorrectBitmap(bitmap, bytes, rotate, mirror)
		@JvmStatic external fun quadrilateralDetectorAndCorrectBitmap(btimap : Bitmap?) : Long
        @JvmStatic external fun colorTransfer(sourceBitmap: Bitmap, maskBitmap: Bitmap?) : Long

        // Called from native code with the serialized detection result.
        @JvmStatic fun onQuadrilateralDetected(detector : QuadrilateralDetector?, bytes : ByteArray?) {
            // With no detector there is nobody to notify, so the result is dropped.
            if (detector == null) return;
            if (bytes != null) {
                // ByteBuffer.wrap shares the array rather than copying it, and the FlatBuffers
                // root is read in place from it.
                val root = RootTable.getRootAs(ByteBuffer.wrap(bytes))
                detector.deliver(root)
            } else {
                // A null payload is still delivered, so listeners must handle a null root.
                detector.deliver(null)
            }
        }
    }

    /**
     * Empty marker type that seamlessBlend accepts as a nullable listener.
     */
    interface SeamlessBlendCallback {

    }
}
