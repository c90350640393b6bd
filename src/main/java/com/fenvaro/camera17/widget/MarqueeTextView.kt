/*
 * Text view that reports itself as focused at all times, so focus-dependent TextView behaviour
 * such as marquee scrolling applies.
 */
package com.fenvaro.camera17.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MarqueeTextView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attributes, defStyleAttr) {

    override fun isFocused(): Boolean {
        return true
    }
}
