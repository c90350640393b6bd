/*
 * Connects a camera surface to a document-outline detector and a haze-removal step.
 * initMediacvModel creates a mirrored SurfaceInputAdapter, stores the listener, and polls on a
 * dedicated handler thread until the adapter's surface texture exists; it then hands the texture
 * to the listener once. bindDetectorView dereferences the adapter, so initMediacvModel must run
 * first. Each detection is scaled into the view's size and drawn as closed paths. Preview frames
 * pushed from outside go into the adapter's frame listener. release stops polling, quits the
 * thread and frees the detector.
 */
package com.fenvaro.mediacv

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Path
import android.os.Handler
import android.os.HandlerThread
import androidx.lifecycle.LifecycleOwner
import com.fenvaro.camera17.view.DocumentsShapeView
import com.fenvaro.media.cv.HazeRemover
import com.fenvaro.media.cv.QuadrilateralDetector
import com.fenvaro.media.cv.SurfaceInputAdapter
import com.fenvaro.media.cv.utils.RootTable
import com.fenvaro.media.cv.utils.Rotation
import s8.ModuleManager
import t3.MediacvListener
import t3.MediacvModule

class MediacvImpl : MediacvModule {

    private var mediacvListener: MediacvListener? = null
    private var surfaceInputAdapter: SurfaceInputAdapter? = null
    private var quadrilateralDetector: QuadrilateralDetector? = null
    private val mediacvHandlerThread = HandlerThread("mediacv")
    /**
     * The thread starts lazily on first access of the handler, which is normally the post in
     * initMediacvModel.
     */
    private val mediacvHandler by lazy {
        mediacvHandlerThread.start()
        Handler(mediacvHandlerThread.looper)
    }

    override fun initMediacvModel(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        listener: MediacvListener
    ) {
        ModuleManager.getInstance().init(context, "mediacv")
        surfaceInputAdapter = SurfaceInputAdapter(lifecycleOwner).apply {
            setMirrored(true)
        }
        mediacvListener = listener
        mediacvHandler.post(mediacvRunnable)
    }

    // Polls every 10 ms until both the surface texture and the listener are available.
    private val mediacvRunnable = object : Runnable {
        override fun run() {
            if (surfaceInputAdapter?.surfaceTexture != null && mediacvListener != null) {
                mediacvListener?.onTextureAvailable(surfaceInputAdapter?.surfaceTexture)
                // Clearing every pending callback ends the 10 ms loop, so the texture is delivered
                // only once.
                mediacvHandler.removeCallbacksAndMessages(null)
            } else {
                mediacvHandler.postDelayed(this, 10)
            }
        }
    }

    override suspend fun process(bitmap: Bitmap?): Any? {
        val decoder = HazeRemover.removeHaze(bitmap)
        return decoder.bitmap.value
    }

    override fun bindDetectorView(documentsShapeView: DocumentsShapeView) {
        // The previous detector is released before the new one is created, so rebinding to another
        // view replaces it.
        quadrilateralDetector?.release()
        // The !! throws if initMediacvModel has not yet set the adapter.
        quadrilateralDetector = QuadrilateralDetector(surfaceInputAdapter!!)
        quadrilateralDetector?.listener = DetectedPathsCallback(documentsShapeView)
    }

    override fun release() {
        mediacvHandler.removeCallbacksAndMessages(null)
        // quitSafely lets messages already due finish. After this, posts to the handler no longer
        // run, so this instance cannot be started again.
        mediacvHandlerThread.quitSafely()
        quadrilateralDetector?.release()
    }

    class DetectedPathsCallback(private val documentsShapeView: DocumentsShapeView) :
        QuadrilateralDetector.DetectionListener {
        override fun onDetected(result: RootTable?) {
            val paths = mutableListOf<Path>()
            result?.let {
                // The width is divided by it.y and the height by it.x. For example, a 1080x1920
                // view with y=720 and x=1280 gives 1.5 on both axes.
                val scaleX = documentsShapeView.width.toFloat() / it.y.toFloat()
                val scaleY = documentsShapeView.height.toFloat() / it.x.toFloat()
                val itemsLength: Int = it.itemsLength
                for (i in 0 until itemsLength) {
                    val item = it.getItem(i)
                    item?.let {
                        val path = Path()
                        val itemsLength: Int = it.itemsLength
                        for (j in 0 until itemsLength) {
                            val point = it.getItem(j)
                            point?.let {
                                // The first point starts the outline, each later point adds an
                                // edge, and close() joins the last point back to the first.
                                if (j == 0) {
                                    path.moveTo(point.index.toFloat() * scaleX, point.total.toFloat() * scaleY)
                                } else {
                                    path.lineTo(point.index.toFloat() * scaleX, point.total.toFloat() * scaleY)
                                }
                            }
                        }
                        path.close()
                        paths.add(path)
                    }
                }
            }
            // This runs even for a null result, and the empty list then clears any drawn outlines.
            documentsShapeView.setPaths(paths)
        }
    }

    override fun onPreviewFrame(rgba: ByteArray, width: Int, height: Int) {
        // The same entry the texture copy hands its frames to; dropped while the detector is busy.
        val listener = surfaceInputAdapter?.frameListener ?: return
        // Frames from this entry always carry ROTATION_0.
        if (!listener.isFull()) listener.onFrame(rgba, width, height, Rotation.ROTATION_0)
    }

    override fun setDestinationSize(width: Int, height: Int) {
        // Before initMediacvModel the adapter is null, so the size is silently ignored.
        surfaceInputAdapter?.setSurfaceSize(width, height)
    }
}
