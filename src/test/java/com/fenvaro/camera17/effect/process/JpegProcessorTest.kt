/*
 * Runs JpegProcessor on a small solid-red JPEG and checks the decoded output. The callback decodes
 * each JPEG the processor hands it and puts the bitmap on a blocking queue. process calls
 * processJpeg and waits up to 10 seconds on that queue, so it works whether the result arrives on
 * the calling thread or another. Native graphics mode gives real JPEG encoding and decoding, so
 * pixel colours can be compared.
 */
package com.fenvaro.camera17.effect.process

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import java.io.ByteArrayOutputStream
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A captured JPEG goes through JpegProcessor with the chosen effects and comes back as a
 * JPEG with them applied.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class JpegProcessorTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Capacity 4; each process call takes exactly one result off the queue, so results do not pile
     * up.
     */
    private val results = ArrayBlockingQueue<Bitmap>(4)
    private val processor = JpegProcessor(context, object : JpegProcessor.ImageCallback {
        override fun onJpeg(jpegBuffer: ByteArray, width: Int, height: Int) {
            results.put(BitmapFactory.decodeByteArray(jpegBuffer, 0, jpegBuffer.size))
        }

        // Only JPEG output is asked for, so the RGBA callback does nothing.
        override fun onRgba(rgbaBuffer: ByteArray, width: Int, height: Int) {}
    })

    private fun capturedJpeg(): ByteArray {
        // A 32 by 24 bitmap of one colour, red 200, green 40, blue 40, compressed at quality 95,
        // so the pixels stay close to that colour.
        val bitmap = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(200, 40, 40))
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)
        return out.toByteArray()
    }

    private fun process(effects: List<Effect>): Bitmap {
        processor.processJpeg(capturedJpeg(), effects, JpegProcessor.OutputType.JPEG)
        val result = results.poll(10, TimeUnit.SECONDS)
        assertNotNull("no JPEG came out", result)
        return result!!
    }

    @Test
    fun blackAndWhiteFilterTurnsThePhotoGrey() {
        val result = process(listOf(Effect(Effect.EffectId.LEGACY_SPECIAL_BW, context)))
        assertEquals(32, result.width)
        assertEquals(24, result.height)
        val pixel = result.getPixel(16, 12)
        // The red photo comes out grey: its channels are (nearly) equal.
        assertTrue("pixel ${Integer.toHexString(pixel)}", Math.abs(Color.red(pixel) - Color.blue(pixel)) < 12)
        assertTrue("pixel ${Integer.toHexString(pixel)}", Math.abs(Color.red(pixel) - Color.green(pixel)) < 12)
    }

    @Test
    fun nextEffectsReplaceTheLastOnes() {
        process(listOf(Effect(Effect.EffectId.LEGACY_SPECIAL_BW, context)))
        // The original has no algorithm: the black-and-white filter set before must not stay.
        val pixel = process(listOf(Effect(Effect.EffectId.ORIGINAL, context))).getPixel(16, 12)
        // Red still beats blue by over 100 (200 against 40 in the input), so the grey filter from
        // the first call did not carry over.
        assertTrue("pixel ${Integer.toHexString(pixel)}", Color.red(pixel) - Color.blue(pixel) > 100)
    }
}
