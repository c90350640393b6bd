/*
 * Inflates a layout holding a radius seek bar and a strength seek bar and registers this view as
 * the change listener of both. A single handler therefore receives all their changes, tells the
 * two bars apart by view id, and returns early on any change not made by the user, including
 * programmatic progress updates.
 */
package com.fenvaro.camera17.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import resources.Ids
import resources.Layouts

class DarkCornerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener {
    private val strengthSeekBar: AppCompatSeekBar
    private var radiusSeekBar: AppCompatSeekBar

    init {
        LayoutInflater.from(context).inflate(Layouts.view_dark_corner, this)

        // These ids are the same ones the when in onProgressChanged compares against, so renaming
        // one means changing both places.
        radiusSeekBar = findViewById(Ids.dark_corner_radius_seek_bar)
        strengthSeekBar = findViewById(Ids.dark_corner_strength_seek_bar)

        radiusSeekBar.setOnSeekBarChangeListener(this)
        strengthSeekBar.setOnSeekBarChangeListener(this)
    }

    var callBack: DarkCornerCallback?
        get() = null
        set(value) {}
    
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if(!fromUser)
            return
        // A null seekBar gives a null id, which matches neither branch.
        when(seekBar?.id){
            Ids.dark_corner_radius_seek_bar ->{

            }
            Ids.dark_corner_strength_seek_bar ->{

            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }

    interface DarkCornerCallback{

    }

}
