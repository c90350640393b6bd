/*
 * Decodes a JPEG, runs it through an EffectPipeline and hands the result to ImageCallback as JPEG
 * bytes or raw RGBA. processJpeg sets the effects and submits the frame; the output comes back
 * later through imageOutput, which converts it on an IO coroutine. When the effects include
 * PORTRAIT_BLUR, the decoded bitmap goes to the portrait module instead; initPortrait must have
 * loaded that module first, or the safe call drops the bitmap. release shuts down the portrait
 * module, the pipeline and the executor, in that order.
 */
package com.fenvaro.camera17.effect.process

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import api.PortraitApi
import com.fenvaro.camera17.dynamic.DynamicManager
import com.fenvaro.media.matrix.proc.ProcConfig
import com.fenvaro.media.matrix.proc.output.ImageBytesDecoder
import com.fenvaro.media.matrix.proc.output.ImageDataOutput
import java.io.ByteArrayOutputStream
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class JpegProcessor(context: Context, private val imageCallback: ImageCallback) {
    /**
     * Shared with the output callback, which reads it when its coroutine runs, not when the frame
     * was submitted, so a later processJpeg call with another type can change how a still pending
     * result is delivered.
     */
    private var outputType: OutputType = OutputType.JPEG
    private val executor = Executors.newSingleThreadExecutor()
    private val imageOutput: ImageDataOutput = object : ImageDataOutput {

        // A null image produces no callback in either mode.
        override fun onImageOutput(image: ByteArray?, width: Int, height: Int) {
            CoroutineScope(Dispatchers.IO).launch {
                when (outputType) {
                    OutputType.JPEG -> {
                        val jpeg = image?.let {
                            rgbaToJpeg(it, width, height)
                        }
                        jpeg?.let {
                            imageCallback.onJpeg(it, width, height)
                        }
                    }
                    OutputType.RGBA -> {
                        image?.let {
                            imageCallback.onRgba(it, width, height)
                        }
                    }
                }
            }
        }
    }
    private val pipeline: EffectPipeline
    private var portraitProcessor: PortraitApi? = null

    init {
        val options = ProcConfig.ProcConfigBuilder(
            0, "JPEGProcess", imageOutput, false, false
        ).build()
        pipeline = EffectPipeline(options)
    }

    fun initPortrait(context: Context) {
        // as? yields null when the instantiated object is not a PortraitApi, which leaves portrait
        // processing off.
        portraitProcessor =
            DynamicManager.instantiate(DynamicManager.portraitImplClass) as? PortraitApi
        Log.e(
            "portraitTest",
            "initPortraitModule portraitProcessImpl=$portraitProcessor"
        )
        pipeline.setEglContextListener { eglContext ->
            CoroutineScope(Dispatchers.Default).launch {
                // Runs on a Default coroutine each time the listener fires, with the EGL context
                // and this pipeline.
                portraitProcessor?.initProcessPortrait(context, eglContext, pipeline)
            }
        }
    }

    fun release() {
        portraitProcessor?.release()
        pipeline.release()
        if (!executor.isShutdown) executor.shutdown()
    }

    /**
     * Blocks the calling thread while the effects are set and the frame is submitted; the output
     * itself arrives later through imageOutput.
     */
    fun processJpeg(jpegBuffer: ByteArray, effects: List<Effect>, type: OutputType) {
        outputType = type
        runBlocking {
            pipeline.setEffects(effects)
            if (hasPortraitEffect(effects)) {
                val bitmap = BitmapFactory.decodeByteArray(jpegBuffer, 0, jpegBuffer.size)
                portraitProcessor?.sendBitmap(bitmap)
            } else {
                val image = ImageBytesDecoder.decodeJpeg(jpegBuffer)
                pipeline.processFrame(image)
            }
        }
    }

    fun execute(runnable: Runnable) {
        executor.execute(runnable)
    }

    enum class OutputType {
        RGBA,
        JPEG
    }

    private fun rgbaToJpeg(rgba: ByteArray, width: Int, height: Int): ByteArray {
        // RGBA bytes, four a pixel, into ARGB colours.
        val colors = IntArray(width * height) {
            // Example: bytes 0x10, 0x20, 0x30, 0xff starting at i give 0xff102030, with alpha
            // moved to the top byte. rgba must hold at least width * height * 4 bytes.
            val i = it * 4
            (rgba[i + 3].toInt() and 0xff shl 24) or (rgba[i].toInt() and 0xff shl 16) or
                (rgba[i + 1].toInt() and 0xff shl 8) or (rgba[i + 2].toInt() and 0xff)
        }
        val bitmap = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888)
        val out = ByteArrayOutputStream()
        // Quality 95; the bitmap is recycled once its bytes are in the stream.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
        bitmap.recycle()
        return out.toByteArray()
    }

    /**
     * Returns true at the first PORTRAIT_BLUR; an empty list gives false.
     */
    private fun hasPortraitEffect(list: List<Effect>):Boolean{
        list.forEach {
            if (it.effectId==Effect.EffectId.PORTRAIT_BLUR){
                return true
            }
        }
        return false
    }

    interface ImageCallback {
        fun onJpeg(jpegBuffer: ByteArray, width: Int, height: Int)
        fun onRgba(rgbaBuffer: ByteArray, width: Int, height: Int)
    }

}
