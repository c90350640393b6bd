/*
 * Lets the user edit tone curves through a CurveProcessor and turns those edits into editing
 * effects for an EditorHost. Drawing, sizing and touch handling go to the processor, which
 * setParameters or setHistory builds from the options they set. When the processor reports new
 * curves, the view tells its listener, and applyHistogramParameters writes the curves into the
 * shared parameter list and asks the host to apply them. applyCurves records the end state as a
 * history effect only if it differs from the stored item. setBitmap counts a bitmap's red, green
 * and blue histograms on a background coroutine and copies them into fields on the main thread.
 */
package com.fenvaro.lib.photos.editor.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import editor.callback.EditorHost
import callback.EditorViewCallback
import com.fenvaro.media.matrix.proc.base.CurveProcessor
import params.ExportOptions
import history.CurvesHistoryItem
import editing.EditSession
import editing.Effect
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import blur.BlurParams
import params.CurvesParams
import res.DimenResources
import app.editor.DrawableResources
import settings.BlurSettings
import util.DisplayUtils

class EditorCurvesView(context: Context, attrs: AttributeSet?, defStyle: Int)
    : View(context, attrs, defStyle), EditorViewCallback {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val tag = EditorCurvesView::class.java.simpleName

    private var controller: EditorHost? = null

    /**
     * The drawable and its pixel size are used for every handle; half the size is also passed to
     * the processor's setSize in onLayout.
     */
    private val handleDrawable = ContextCompat.getDrawable(context, DrawableResources.handle)
    private val handleSize = resources.getDimension(DimenResources.curveHandleSize).toInt()

    private var curveProcessor: CurveProcessor? = null
    private lateinit var options: CurveProcessor.Options
    private var listener: OnCurvesChangedListener? = null
    /**
     * Shared by reference with the caller of setParameters or setHistory: updateParameter changes
     * it in place, and it goes to the session and into each recorded Effect.
     */
    private var curves: ArrayList<BlurParams>? = null
    /**
     * Its type and curvesParams are overwritten on every apply, and applyCurves asserts it is
     * non-null.
     */
    private var parameter:BlurParams? = BlurParams()
    /**
     * Baseline for applyCurves: an effect is recorded only when the processor's curves differ from
     * this item's curves.
     */
    private var curvesHistoryItem: CurvesHistoryItem = CurvesHistoryItem()
    /**
     * While a histogram is being counted, further setBitmap calls are dropped, not queued.
     */
    private var loading = false
    /**
     * Opaque value that is only stored, passed to the listener and saved in history items; this
     * view never reads its meaning.
     */
    private var curvesType:Int = 0

    private val redHistogram = IntArray(BIN_COUNT)
    private val greenHistogram = IntArray(BIN_COUNT)
    private val blueHistogram = IntArray(BIN_COUNT)
    private var curveType: CurveProcessor.CurveType = CurveProcessor.CurveType.RGB
    private val path = Path()

    interface OnCurvesChangedListener {
        fun onCurvesChanged(redCurve: IntArray?, greenCurve: IntArray?, blueCurve: IntArray?,curvesType:Int)
    }

    fun getCurvesType(): Int {
        return curvesType
    }

    fun setCurvesType(curvesType: Int) {
        this.curvesType = curvesType
    }

    init {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }
    }

    // Red, green and blue counts are stored one after another in a single array
    private fun computeHistogram(source: Bitmap?):IntArray {
        // Each pixel adds one count to each of three ranges, for example a pixel (10, 200, 255)
        // increments indices 10, 456 and 767. A null or recycled bitmap, or an OutOfMemoryError,
        // returns the array as it stands, possibly all zero.
        val histogram = IntArray(BIN_COUNT * 3)

        source?.let {
            try {
                if (!it.isRecycled) {
                    val width = it.width
                    val height = it.height
                    val pixels = IntArray((width * height))

                    it.getPixels(pixels, 0, width, 0, 0, width, height)

                    for (x in 0 until width) {
                        for (y in 0 until height) {
                            // Row-major index: with width 10, pixel x=3, y=2 is element 23.
                            val pixel = (y * width) + x
                            val r = Color.red(pixels[pixel])
                            val g = Color.green(pixels[pixel])
                            val b = Color.blue(pixels[pixel])

                            histogram[r]++
                            histogram[BIN_COUNT + g]++
                            histogram[BIN_COUNT * 2 + b]++
                        }
                    }
                }
            } catch (e: OutOfMemoryError) {
            }
        }
        return histogram
    }
    /**
     * Splits the 768-long array into its three 256-bin channels; a null array changes nothing and
     * does not redraw.
     */
    private fun setHistoryData(histogram: IntArray?) {
        histogram?.let {
            System.arraycopy(it, 0, redHistogram, 0, BIN_COUNT)
            System.arraycopy(it, BIN_COUNT, greenHistogram, 0, BIN_COUNT)
            System.arraycopy(it, BIN_COUNT * 2, blueHistogram, 0, BIN_COUNT)
            invalidate()
        }
    }
    /**
     * Needs a processor and a curve list, since both are asserted non-null. The history item built
     * here is a new local object that shadows the field, so the field's baseline stays unchanged
     * after an effect is added.
     */
    fun applyCurves(){
        if(controller == null){
            return
        }
        if(curvesHistoryItem.getCurves() != curveProcessor!!.getCurves()) {
            val effect = Effect()
            effect.setBlurParams(parameter)
            effect.setParameterList(curves!!)
            effect.setType(EditSession.EffectType.CURVES)
            val curvesHistoryItem = CurvesHistoryItem()
            curvesHistoryItem.setCurvesParams(parameter!!.getCurvesParams())
            curvesHistoryItem.setCurves(curveProcessor!!.getCurves())
            curvesHistoryItem.setCurvesType(this.curvesType)
            curvesHistoryItem.setCurveType(curveProcessor!!.getCurveType())
            effect.setCurvesItem(curvesHistoryItem)
            controller!!.addEffect(effect)
        }

    }

    /**
     * Clears every channel, then pushes null curves through applyHistogramParameters so the host
     * sees the reset; without a processor nothing happens.
     */
    fun resetCurves(){
        curveProcessor?.let {
            it.resetAll()
            applyHistogramParameters(null,null,null)
        }
     }
     fun resetChannelCurves(){
         curveProcessor?.let {
             // Channel index for the processor: 0 = RGB, 1 = red, 2 = green, 3 = blue
             var channel = when(it.getCurveType()){
                 CurveProcessor.CurveType.RGB -> 0
                 CurveProcessor.CurveType.RED -> 1
                 CurveProcessor.CurveType.GREEN -> 2
                 CurveProcessor.CurveType.BLUE -> 3
                 else ->  -1
             }
             // A curve type outside the four cases is passed on as channel -1.
             it.setChannel(channel)
             // If every curve is already identity, no channel reset is done and only null curves
             // are re-sent to the host; otherwise only the selected channel is reset.
             var isReset = true
             for(item in it.getCurves()){
                 if(!item.isIdentity){
                     isReset = false
                 }
             }
             if(isReset){
                 applyHistogramParameters(null,null,null)
             }else {
                 it.resetChannel()
             }
             invalidate()
         }
     }
     /**
      * Does nothing until a controller with a session state exists. The options field must already
      * be set, because it supplies step, height, inset and width for the new CurvesParams.
      */
     fun applyHistogramParameters(redCurve: IntArray?, greenCurve: IntArray?,blueCurve: IntArray?){
        controller?.let{ editorHost ->
            editorHost.sessionState?.let { sessionState ->
                parameter!!.type = BlurSettings.BlurType.CURVES
                parameter!!.curvesParams = CurvesParams(redCurve,greenCurve,blueCurve,options.getStep(), options.getHeight(),
                    options.getInset(), options.getWidth()
                )
                updateParameter(BlurSettings.BlurType.CURVES, parameter!!)
                val actions = sessionState.applyOptions(curves,
                    ExportOptions(false, false, false)
                )

                // An empty action list makes the host refresh from the session's current items.
                if (actions.size > 0) {
                    editorHost.applyEffects(actions)
                } else {
                    val  defaultActions = sessionState.getItems();
                    editorHost.updateEffects(defaultActions, true);
                }
            }
        }
     }
    /**
     * Rebuilds the processor from a saved item; the options are built first because
     * createProcessor reads them, and the curve type is set before the curves.
     */
    fun setHistory(height: Int, width: Int, step:Int,inset: Int,parameterList: ArrayList<BlurParams>?,curvesHistoryItem: CurvesHistoryItem){

        curves = parameterList
        this.parameter = curvesHistoryItem.getParameter()

        this.curvesHistoryItem = curvesHistoryItem
        options = CurveProcessor.Options.Builder()
            .height(height).width(width).inset(inset).step(step)
            .build()
        // Replaces any earlier processor together with all of its state.
        createProcessor()
        curveProcessor?.let {
            it.setCurveType(curvesHistoryItem.getCurveType())
            it.setCurves(this.curvesHistoryItem.getCurves())
        }
        this.curvesType = curvesHistoryItem.getCurvesType()
        invalidate()
     }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        curveProcessor?.let {
            it.draw(canvas)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Update the size of the curve processor
        curveProcessor?.let {
            // The size comes from the layout bounds, for example left 0 and right 600 give a width
            // of 600.
            it.setSize(right - left, bottom - top, handleSize / 2)
            // Every layout pass reapplies the channel the processor currently has selected.
            it.setCurveType(it.getCurveType())
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The processor's return value decides whether the touch is consumed.
        return if(event != null && curveProcessor != null) curveProcessor!!.onTouchEvent(event) else super.onTouchEvent(event)
    }

    /**
     * Builds the processor with default builder options, unlike setHistory, which sets explicit
     * dimensions.
     */
    fun setParameters(list: ArrayList<BlurParams>?,param: BlurParams) {
        curves = list

        parameter = param

        options = CurveProcessor.Options.Builder()
            .build()
        createProcessor()
    }

    /**
     * Updates the first entry whose type is the same enum constant. If there is none, the given
     * object itself is appended, so later calls with the same parameter also change that list
     * entry. The list must be non-null.
     */
    fun updateParameter(type: BlurSettings.BlurType, parameters: BlurParams) {
        if (DisplayUtils.containsType(type, curves)) {
            for (params in curves!!) {
                if (params.getType() === type) {
                    params.type = parameters.getType()
                    params.curvesParams = parameters.curvesParams
                    break
                }
            }
        } else {
            curves!!.add(parameters)
        }
    }

    fun setCurveEnabled(enabled: Boolean){

        curveProcessor?.let {
            it.setEnabled(enabled)
        }
        invalidate()
    }

    /**
     * Counting runs on Dispatchers.Default; the loading flag and the histogram fields are changed
     * only back on Dispatchers.Main.
     */
    fun setBitmap(bitmap: Bitmap){

        if(loading){
            return
        }
        loading = true
        object : CoroutineScope {
            override val coroutineContext: CoroutineContext = Dispatchers.Default
        }.launch {
            var histogram = computeHistogram(bitmap)
            withContext(Dispatchers.Main) {
                loading = false
                setHistoryData(histogram)
            }
        }


    }
    fun setController(controller: EditorHost) {
        this.controller  = controller
    }

    /**
     * Without a processor the call is ignored and the stored type is left unchanged.
     */
    fun setCurveType(curveType: CurveProcessor.CurveType) {
        curveProcessor?.let {
            this.curveType = curveType;
            it.setCurveType(curveType)
            invalidate()
        }
    }

    /**
     * Set the listener for curve updates
     *
     * @param listener The OnCurvesChangedListener to notify when the curves change
     */
    fun setOnCurveUpdateListener(listener: OnCurvesChangedListener) {
        this.listener = listener
    }

    private fun createProcessor() {
        // The callback reaches the view fields at call time, so it uses whatever listener and
        // curvesType are current.
        curveProcessor = CurveProcessor(options, object : CurveProcessor.Listener {
            override fun onRedraw() {
                invalidate()
            }

            override fun drawHandle(canvas: Canvas, x: Float, y: Float) {
                // Centres a square of handleSize on the point: with size 40 at (100, 50) the
                // bounds are 80, 30, 120, 70.
                val left = x.toInt() - handleSize / 2
                val top = y.toInt() - handleSize / 2
                val right = left + handleSize
                val bottom = top + handleSize
                handleDrawable!!.setBounds(left, top, right, bottom)
                handleDrawable.draw(canvas)
            }

            override fun onCurvesChanged(
                redCurve: IntArray?,
                greenCurve: IntArray?,
                blueCurve: IntArray?
            ) {
                // The listener is told first, then the host gets the same curves.
                listener?.onCurvesChanged(redCurve, greenCurve, blueCurve,curvesType)
                applyHistogramParameters(redCurve, greenCurve, blueCurve)
            }
        })
    }
    fun setCurveVisible(visibility: Boolean) {
        this.visibility = if (visibility) {
            VISIBLE
        } else {
            // INVISIBLE keeps the view's layout space and only hides it.
            INVISIBLE
        }
    }

    companion object {
        /**
         * One bin for each 8-bit channel value, 0 to 255.
         */
        private const val BIN_COUNT = 256
    }
}
