package com.fenvaro.lib.photos.editor.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import com.fenvaro.cutout.model.CutoutParameter
import com.fenvaro.cutout.view.CutoutView2

/**
 * The editor's cutout canvas: the cutout view with the editor's settings (shape position, red or
 * default background, edge softness) kept so that a cutout can be saved with its parameters and
 * reopened from them.
 */
class EditorCutoutView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CutoutView2(context, attrs) {
    private var shapeTitlePosition = 0
    private var shapePosition = 0
    private var useAi = false
    private var redBackground = false
    private var gradientWidth = 0
    private var operateModeValue = 0
    private var parameter: CutoutParameter? = null

    fun setPaintSize(size: Float) {
        setPaintSize(size.toInt())
        refreshPaint()
    }

    fun setOffset(offset: Float) {
        setOffset(offset.toInt())
    }

    override fun setOperateMode(operateMode: Int) {
        operateModeValue = operateMode
        super.setOperateMode(operateMode)
    }

    fun setShapeTitlePosition(position: Int) {
        shapeTitlePosition = position
    }

    fun setShapePosition(position: Int) {
        shapePosition = position
    }

    /** Whether the automatic subject mask is in use (off once the user edits by hand). */
    fun setUseAi(useAi: Boolean) {
        this.useAi = useAi
    }

    /** Reopens the editor on a saved cutout: its mode and background come back. */
    fun setCutoutParameter(parameter: CutoutParameter?) {
        this.parameter = parameter
        parameter?.let {
            redBackground = it.isRedBackground
            setOperateMode(it.operateMode)
        }
    }

    /** The current settings, to be saved with a cutout. */
    fun createCutoutParameter(path: String?, shape: Any?, reset: Boolean, isRedBackground: Boolean): CutoutParameter? {
        return CutoutParameter(isRedBackground, operateModeValue, shapePosition, shapeTitlePosition, shapePosition, reset)
    }

    fun setCutoutBackground(background: Bitmap, isRedBackground: Boolean) {
        redBackground = isRedBackground
        invalidate()
    }

    /** Cuts out and, with save set, writes the result. */
    fun save(save: Boolean) {
        cutout(save)
    }

    fun updatePreview() {
        invalidate()
    }

    /** Softness of the cut edge, in pixels. */
    fun setGradientWidth(width: Int) {
        gradientWidth = width
        invalidate()
    }

    fun release() {
        parameter = null
    }
}
