/*
 * Paints a pale, low-contrast 64x64 scene and runs it through HazeRemover.removeHaze, then checks
 * that the gap between the sky and the object has more than doubled and that the object has turned
 * dark.
 */
package com.fenvaro.media.cv

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * A hazy photo (washed-out, grey-lifted colours) comes back with its contrast restored.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class HazeRemoverTest {
    @Test
    fun removesHaze() {
        val hazy = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(hazy)
        // Haze lifts everything towards a light grey: a dark object becomes 150, the sky 230.
        canvas.drawColor(Color.rgb(230, 230, 235))
        canvas.drawRect(16f, 16f, 48f, 48f, Paint().apply { color = Color.rgb(150, 160, 150) })

        // removeHaze is called inside runBlocking, so the test waits for its result before reading
        // the output bitmap.
        val clear = runBlocking { HazeRemover.removeHaze(hazy) }.bitmap.value

        // Green channels: the sky's 230 minus the object's 160 gives before = 70, so the first
        // check needs after to be above 140. Pixel (2, 2) lies on the background and (32, 32) lies
        // inside the 16..48 square.
        val before = Color.green(hazy.getPixel(2, 2)) - Color.green(hazy.getPixel(32, 32))
        val after = Color.green(clear.getPixel(2, 2)) - Color.green(clear.getPixel(32, 32))
        assertTrue("contrast $before -> $after", after > before * 2)
        assertTrue(Color.green(clear.getPixel(32, 32)) < 100)
    }
}
