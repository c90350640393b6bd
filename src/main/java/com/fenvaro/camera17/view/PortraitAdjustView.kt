/*
 * Inflates a seek bar with a text label and turns the bar's position into a fraction by dividing
 * it by 100. The bar starts at 45 (0.45), and show can reset it to that value. Every progress
 * change updates the label and the stored value, but only user drags are reported to
 * portraitAdjustCallback.
 */
package com.fenvaro.camera17.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import resources.Ids
import resources.Layouts

class PortraitAdjustView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr),SeekBar.OnSeekBarChangeListener {

    private val seekBar: AppCompatSeekBar
    private val valueText: AppCompatTextView
    private var value:Float = 0.45F

    var portraitAdjustCallback: PortraitAdjustListener?=null

    init{
        LayoutInflater.from(context).inflate(Layouts.view_portrait_adjust,this)

        seekBar = findViewById(Ids.portrait_seek_bar)
        // The listener is attached only after this line, so this initial position does not pass
        // through onProgressChanged or update the label.
        seekBar.progress = 45
        valueText = findViewById(Ids.portrait_value_text)
        seekBar.setOnSeekBarChangeListener(this)
    }

    fun hide(){
        visibility = View.INVISIBLE
    }
    
    fun show(resetValue :Boolean){
        visibility = View.VISIBLE
        //重置
        if(resetValue){
            // If the position changes, onProgressChanged runs with fromUser false, which updates
            // the label but does not notify the callback.
            seekBar.progress = 45
            value=0.45F
        }
    }


    override fun onProgressChanged(seekbar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Example: progress 62 gives a value of 0.62 and the label "62".
        value = progress.toFloat() / 100
        valueText.text = progress.toString()
        if (fromUser) {
            portraitAdjustCallback?.onPortraitAdjustSelect(value)
        }
    }

    override fun onStartTrackingTouch(seekbar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekbar: SeekBar?) {
    }

    interface PortraitAdjustListener{
        fun onPortraitAdjustSelect(value:Float)
    }

}
