package com.fenvaro.media.cv

import android.graphics.Bitmap
import com.fenvaro.media.cv.utils.RootTable
import java.nio.ByteBuffer

class MediaCVJava {
    companion object {
        private const val TAG = "MediaCVJava"

        /**
         * The native library loads once, when the companion is first used, so every external
         * function below can resolve before it is called.
         */
        init {
            System.loadLibrary("mediacv")
        }

        @JvmStatic external fun hazeRemover(bitmap: Bitmap?) : Long
        @JvmStatic external fun seamlessBlend(srcBmp : Bitmap, dstBmp : Bitmap, opacity : Float, maskBmp : Bitmap, listener: SeamlessBlendCallback?) : Boolean
        @JvmStatic external fun imageFrameGetBuffer(handle: Long) : ByteArray?
        @JvmStatic external fun imageFrameGetWidth(handle: Long) : Int
        @JvmStatic external fun imageFrameGetHeight(handle: Long) : Int
        @JvmStatic external fun deleteImageFrame(handle: Long)
        /**
         * The detector object itself is passed so native code can hand it back to
         * onQuadrilateralDetected.
         */
        @JvmStatic external fun createQuadrilateralDetector(detector: QuadrilateralDetector) : Long
        @JvmStatic external fun deleteQuadrilateralDetector(handle : Long)
        @JvmStatic external fun quadrilateralDetectorProcess(handle : Long, data : ByteArray?, width : Int, height : Int, rotation: Int)
        @JvmStatic external fun quadrilateralDetectorProcessBitmap(handle : Long, bitmap: Bitmap?, rotation: Int)
        @JvmStatic external fun quadrilateralDetectorIsBufferFull(handle : Long) : Boolean
        @JvmStatic external fun detectQuadrilateralsSync(data : ByteArray?, width : Int, height : Int): ByteArray?
        @JvmStatic external fun detectQuadrilateralsSyncBitmap(bitmap : Bitmap?): ByteArray?
        @JvmStatic external fun quadrilateralCorrect(data : ByteArray?, width: Int, height: Int, bytes: ByteArray?) : Long
        @JvmStatic external fun quadrilateralCorrectBitmap(bitmap: Bitmap, bytes: ByteArray?, rotate: Int, mirror: Int) : Long
		@JvmStatic external fun quadrilateralDetectorAndCorrectBitmap(btimap : Bitmap?) : Long
        @JvmStatic external fun colorTransfer(sourceBitmap: Bitmap, maskBitmap: Bitmap?) : Long

        // Called from native code with the serialized detection result.
        @JvmStatic fun onQuadrilateralDetected(detector : QuadrilateralDetector?, bytes : ByteArray?) {
            // A null detector drops the result. Null bytes still reach the listener as a null
            // root, so it gets a callback either way.
            if (detector == null) return;
            if (bytes != null) {
                // ByteBuffer.wrap does not copy, so the table reads straight from the native byte
                // array.
                val root = RootTable.getRootAs(ByteBuffer.wrap(bytes))
                detector.deliver(root)
            } else {
                detector.deliver(null)
            }
        }
    }

    interface SeamlessBlendCallback {

    }
}
