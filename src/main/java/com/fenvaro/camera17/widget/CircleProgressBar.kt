/*
 * Draws a ring track with a foreground arc that starts at twelve o'clock and sweeps clockwise in
 * proportion to progress. Stroke width, extra padding, colours, starting sweep and maximum are
 * read from styled attributes. The colour setters keep each stored colour and its paint in step.
 * onMeasure builds the arc rectangle, inset so the whole stroke stays inside the view, and it must
 * run before onDraw. setProgress converts a value to an angle and posts a redraw.
 */
package com.fenvaro.camera17.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Log
import android.view.View
import resources.Styleables

class CircleProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val paintFg by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val paintBg by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private var strokeWidth: Float = 0f
    private var fgColor: Int = -1
    private var bgColor: Int = Color.BLACK
    private var maxProgress: Int = 100
    private var sweepAngle: Float = 0f
    /**
     * Assigned only in onMeasure, so a measure pass has to happen before onDraw reads it.
     */
    private lateinit var  rectF:RectF
    private var padding:Float = 0F

    init {
        //读取attribute设置
        val typedArray = context.obtainStyledAttributes(attrs, Styleables.CircleProgressBar)
        padding = typedArray.getDimension(Styleables.padding,0F)
        strokeWidth = typedArray.getDimension(Styleables.strokeWidth, 10F)
        fgColor = typedArray.getColor(Styleables.fgColor, Color.WHITE)
        bgColor = typedArray.getColor(Styleables.bgColor, Color.BLACK)
        // Starting sweep in degrees, so the arc can show an amount before any setProgress call.
        sweepAngle = typedArray.getInt(Styleables.sweepAngle, 0).toFloat()
        maxProgress = typedArray.getInt(Styleables.maxProgress, 100)
        typedArray.recycle()

        //初始化前景Paint
        paintFg.apply {
            this.strokeWidth = this@CircleProgressBar.strokeWidth
            this.strokeCap = Paint.Cap.ROUND
            this.style = Paint.Style.STROKE
            this.color = fgColor
        }

        //初始化进度背景Paint
        paintBg.apply {
            this.strokeWidth = this@CircleProgressBar.strokeWidth
            this.strokeCap = Paint.Cap.ROUND
            this.style = Paint.Style.STROKE
            this.color = bgColor
        }
    }

    private fun measureSize(measureSpec:Int):Int{
        //获取详细的模式和尺寸
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        // Wrap-content or an unconstrained spec gives DEFAULT_SIZE. Only an exact spec keeps the
        // given size, so an exact 300 px width stays 300.
        return if(mode == MeasureSpec.AT_MOST || mode == MeasureSpec.UNSPECIFIED) DEFAULT_SIZE else size
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        //获取View的宽高
        val width = measureSize(widthMeasureSpec)
        val height = measureSize(heightMeasureSpec)

        //设置View的宽高
        setMeasuredDimension(width, height)

        //设置画圆弧的矩形
        val padding = strokeWidth/2
        Log.e("CircleProgressBar","CircleProgressBar.kt--padding: ${this.padding}")
        // Half the stroke plus the padding keeps the stroke's outer edge inside the bounds.
        // Example: a 200×200 view with stroke 10 and padding 4 gives a rectangle from 9 to 191 on
        // each axis, so the stroke's outer edge sits 4 px from the border.
        rectF = RectF(
            padding+this.padding, padding+this.padding, width - padding-this.padding  ,
            height - padding- this.padding
        )
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        // The full 360° track is drawn first so the progress arc, starting at -90° (the top),
        // paints over it.
        canvas?.apply {
            //背景
            drawArc(rectF,0F,360F,false,paintBg)
            //前景
            drawArc(rectF,-90F,sweepAngle,false,paintFg)
        }
    }


    /**
     * 设置进度
     * @param progress 当前进度
     */
    fun setProgress(progress: Int) {
        // Example: with max 100, progress 25 gives 3.6 × 25 = 90°, a quarter ring from the top to
        // three o'clock.
        this.sweepAngle = 360F / maxProgress * progress
        postInvalidate()
    }

    fun setMax(max: Int) {
        // This only affects later setProgress calls. The current angle is neither recomputed nor
        // redrawn.
        maxProgress = max
    }

    /** Colour of the progress arc. */
    fun setPaintColor(color: Int) {
        fgColor = color
        paintFg.color = color
        postInvalidate()
    }

    /** Colour of the ring behind the arc. */
    fun setDefaultColor(color: Int) {
        bgColor = color
        paintBg.color = color
        postInvalidate()
    }

    companion object{
        /**
         * In pixels, used for either dimension when the parent does not fix the size exactly.
         */
        private const val DEFAULT_SIZE = 200 //View默认尺寸
    }
}
