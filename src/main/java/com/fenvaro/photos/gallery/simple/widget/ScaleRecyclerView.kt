/*
 * Feeds each touch to a ScaleGestureDetector and multiplies one pinch's scale factors together.
 * When the pinch ends, it calls the listener once, based on how far the total moved.
 */
package com.fenvaro.photos.gallery.simple.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView that reports pinch gestures: pinching in zooms out (smaller cells), spreading
 * zooms in.
 */
class ScaleRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    interface OnScaleListener {
        fun onZoomOut()
        fun onZoomIn()
    }

    private var onScaleListener: OnScaleListener? = null
    private var scale = 1f
    private val detector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            scale = 1f
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // This is the product over the gesture: steps of 0.9 and 0.85 give 0.765, which is
            // under 0.8, so onZoomOut fires.
            scale *= detector.scaleFactor
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            // For a total between 0.8 and 1.25 inclusive, no call is made.
            when {
                scale < 0.8f -> onScaleListener?.onZoomOut()
                scale > 1.25f -> onScaleListener?.onZoomIn()
            }
        }
    })

    fun setOnScaleListener(listener: OnScaleListener?) {
        onScaleListener = listener
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        detector.onTouchEvent(e)
        // While a pinch is running the event is consumed, so the list does not scroll under it.
        if (detector.isInProgress) return true
        return super.onTouchEvent(e)
    }
}
