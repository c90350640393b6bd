/*
 * An image button that steps an IconListPreference to its next value on each click and shows the
 * icon for the current value index. Clicks change nothing until setIconListPreference() has been
 * called.
 */
package com.fenvaro.camera17.widget.prefs

import android.content.Context
import android.util.AttributeSet
import android.view.SoundEffectConstants
import androidx.appcompat.widget.AppCompatImageButton
import com.fenvaro.lib.cameracompat.preferences.IconListPreference

class ToggleIconListPrefsView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatImageButton(context, attributeSet, defStyleAttr) {

    init {
        isClickable = true
    }

    private var preference: IconListPreference? = null

    private fun updateIcon(preference: IconListPreference) {
        val values = preference.iconIds
        val index = preference.valueIndex
        // If the icon array is null or has no entry at this index, the current image stays as it
        // is.
        if (values != null && values.size > index) {
            setImageResource(values[index])
        }
    }

    private fun toggle() {
        preference?.let {
            val length = it.size()
            // Advance to the next entry, wrapping around to the first one
            val next = (it.valueIndex + 1).run { if (this >= length) 0 else this }
            // With three entries, index 2 becomes 3, which is not below 3, so it wraps to 0.
            it.valueIndex = next
            refresh()
        }
    }

    /**
     * The value changes before super.performClick(), so any click listener sees the new value. The
     * click sound is played here only when no listener handled the click.
     */
    override fun performClick(): Boolean {
        toggle()
        return super.performClick().also {
            if (!it) {
                playSoundEffect(SoundEffectConstants.CLICK)
            }
        }
    }

    fun setIconListPreference(preference: IconListPreference) {
        this.preference = preference
        refresh()
    }

    private fun refresh() {
        preference?.let { updateIcon(it) }
    }
}
