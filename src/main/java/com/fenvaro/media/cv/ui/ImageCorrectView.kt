/*
 * Keeps four corner points in the image's own pixel coordinates and draws the image and the
 * quadrilateral through imageMatrix, which onDraw and onTouchEvent rebuild from the view size and
 * rotation before each use. A touch down picks the nearest corner within touchRadius on screen,
 * and moves map the finger back through inverseMatrix into image coordinates. correctBitmap
 * divides the corners by a scale and passes them to QuadrilateralCorrector, with the rotation as
 * quarter turns. Until setImage is called, drawing and touches do nothing and correctBitmap
 * returns null.
 */
package com.fenvaro.media.cv.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.fenvaro.media.cv.QuadrilateralCorrector
import com.fenvaro.media.cv.utils.ItemListTable
import com.fenvaro.media.cv.utils.Mirror
import com.fenvaro.media.cv.utils.Rotation
import kotlin.math.hypot
import kotlin.math.min

/**
 * Shows an image with a four-cornered selection the user drags into place, and crops and
 * deskews the image to that selection.
 */
class ImageCorrectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var image: Bitmap? = null
    private var rotation = 0f
    // Corners in image coordinates, in the order top-left, top-right, bottom-right, bottom-left.
    private val corners = Array(4) { PointF() }
    /**
     * The corners setImage started from; restoreDetectedArea copies them back into corners after
     * the user has dragged.
     */
    private val detectedCorners = Array(4) { PointF() }
    /**
     * Index of the corner being dragged, or -1 when none is.
     */
    private var dragging = -1
    private val imageMatrix = Matrix()
    private val inverseMatrix = Matrix()
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(0, 200, 255)
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    /**
     * Grab distance around a corner, in screen pixels; the drawn handles have a third of this
     * radius.
     */
    private val touchRadius = 48f * resources.displayMetrics.density

    /**
     * degrees rotates the display; detected, when given, holds the initial corners (x in index,
     * y in total). Without it the whole image is selected.
     */
    fun setImage(bitmap: Bitmap, degrees: Int, detected: ItemListTable?) {
        image = bitmap
        rotation = degrees.toFloat()
        // With fewer than four detected points, the selection falls back to the whole image.
        if (detected != null && detected.itemsLength >= 4) {
            for (i in 0 until 4) {
                // Each point's index field is read as x and its total field as y.
                val point = detected.getItem(i)!!
                detectedCorners[i].set(point.index.toFloat(), point.total.toFloat())
            }
        } else {
            setFull(detectedCorners, bitmap)
        }
        // Runs last so the shown corners start from the detected ones just set.
        restoreDetectedArea()
    }

    fun rotate(degrees: Float) {
        // Kotlin's % keeps the sign, so turning by -90 from 0 stores -90 rather than 270;
        // correctBitmap normalises this.
        rotation = (rotation + degrees) % 360f
        invalidate()
    }

    fun restoreDetectedArea() {
        for (i in 0 until 4) corners[i].set(detectedCorners[i])
        invalidate()
    }

    fun selectFullImage() {
        image?.let { setFull(corners, it) }
        invalidate()
    }

    /**
     * Cuts the selection out of source, an unscaled copy of the shown image that was scaled by
     * scale for display, straightens it and turns it by the current rotation. Null without an
     * image.
     */
    fun correctBitmap(source: Bitmap, scale: Float): Bitmap? {
        if (image == null) return null
        val points = Array(4) { i ->
            Point((corners[i].x / scale).toInt(), (corners[i].y / scale).toInt())
        }
        // Normalises to the range 0 to 359, then counts quarter turns: -90 gives (-90+360)%360 =
        // 270, and 270/90 = 3 selects ROTATION_270. Angles that are not multiples of 90 are
        // truncated, so 45 gives 0.
        val turns = (((rotation % 360f) + 360f) % 360f / 90f).toInt() % 4
        return QuadrilateralCorrector.correct(source, points, Rotation.values()[turns], Mirror.NONE).bitmap.value
    }

    private fun setFull(target: Array<PointF>, bitmap: Bitmap) {
        // Uses the last pixel index rather than the size, so a 100×80 image gives corners up to
        // (99, 79), matching the clamp in onTouchEvent.
        val w = (bitmap.width - 1).toFloat()
        val h = (bitmap.height - 1).toFloat()
        target[0].set(0f, 0f)
        target[1].set(w, 0f)
        target[2].set(w, h)
        target[3].set(0f, h)
    }

    private fun updateMatrix(bitmap: Bitmap) {
        // At 90 or 270 degrees (including -90), the image's width and height swap on screen, so
        // the fit uses the turned sizes.
        val turned = (rotation / 90f).toInt() % 2 != 0
        val w = if (turned) bitmap.height else bitmap.width
        val h = if (turned) bitmap.width else bitmap.height
        // The smaller ratio keeps the whole image visible: a 2000×1000 image in a 1000×1000 view
        // gets 0.5.
        val fit = min(width.toFloat() / w, height.toFloat() / h)
        imageMatrix.reset()
        // The order matters: centre the bitmap on the origin, rotate about its centre, scale, then
        // move it to the view's centre. In another order the image would rotate about its corner.
        imageMatrix.postTranslate(-bitmap.width / 2f, -bitmap.height / 2f)
        imageMatrix.postRotate(rotation)
        imageMatrix.postScale(fit, fit)
        imageMatrix.postTranslate(width / 2f, height / 2f)
        // The inverse maps touch points back into image coordinates while dragging.
        imageMatrix.invert(inverseMatrix)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = image ?: return
        updateMatrix(bitmap)
        canvas.drawBitmap(bitmap, imageMatrix, null)
        // Corners are mapped to screen points on every draw, so the stored corners stay in image
        // coordinates whatever the rotation or view size.
        val mapped = FloatArray(8)
        for (i in 0 until 4) {
            mapped[i * 2] = corners[i].x
            mapped[i * 2 + 1] = corners[i].y
        }
        imageMatrix.mapPoints(mapped)
        val path = Path()
        path.moveTo(mapped[0], mapped[1])
        for (i in 1 until 4) path.lineTo(mapped[i * 2], mapped[i * 2 + 1])
        path.close()
        canvas.drawPath(path, linePaint)
        for (i in 0 until 4) canvas.drawCircle(mapped[i * 2], mapped[i * 2 + 1], touchRadius / 3f, handlePaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val bitmap = image ?: return false
        // Rebuilt here as well, so touches use the current size and rotation even before the first
        // draw.
        updateMatrix(bitmap)
        val point = floatArrayOf(event.x, event.y)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dragging = -1
                val mapped = FloatArray(2)
                // Starting at touchRadius means only a corner within that distance can be picked,
                // and each nearer one replaces it; when two are equally near, the later index wins
                // because of <=.
                var best = touchRadius
                for (i in 0 until 4) {
                    mapped[0] = corners[i].x
                    mapped[1] = corners[i].y
                    imageMatrix.mapPoints(mapped)
                    val distance = hypot(mapped[0] - event.x, mapped[1] - event.y)
                    if (distance <= best) {
                        best = distance
                        dragging = i
                    }
                }
                // Returning false when no corner is near means this view gets no further events
                // from the gesture.
                return dragging >= 0
            }
            MotionEvent.ACTION_MOVE -> if (dragging >= 0) {
                inverseMatrix.mapPoints(point)
                // Dragged corners are clamped to the bitmap's pixel range, so a finger that leaves
                // the image leaves the corner at the image's edge.
                corners[dragging].set(
                    point[0].coerceIn(0f, (bitmap.width - 1).toFloat()),
                    point[1].coerceIn(0f, (bitmap.height - 1).toFloat())
                )
                invalidate()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> dragging = -1
        }
        return true
    }
}
