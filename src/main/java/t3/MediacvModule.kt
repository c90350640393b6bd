package t3

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LifecycleOwner
import com.fenvaro.camera17.view.DocumentsShapeView

/**
 * Entry point of the document (mediacv) feature module, loaded by reflection through
 * DynamicManager.mediacvImplClass: the camera preview feeds its input texture, and the detected
 * document outlines are drawn on a DocumentsShapeView.
 */
interface MediacvModule {
    fun initMediacvModel(context: Context, lifecycleOwner: LifecycleOwner, listener: MediacvListener)

    suspend fun process(bitmap: Bitmap?): Any?

    fun bindDetectorView(documentsShapeView: DocumentsShapeView)

    fun release()

    fun setDestinationSize(width: Int, height: Int)

    /** A preview frame (RGBA, width x height) for the detector, where the preview is not drawn into the texture. */
    fun onPreviewFrame(rgba: ByteArray, width: Int, height: Int)
}
