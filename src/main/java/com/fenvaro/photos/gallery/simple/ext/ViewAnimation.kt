/*
 * Fades a view's alpha between two values over 300 ms, and turns a color int into a SRC_ATOP tint
 * filter.
 */
package com.fenvaro.photos.gallery.simple.ext

import android.animation.ValueAnimator
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View

internal fun View.animateAlpha(form: Float, to: Float) {
    ValueAnimator.ofFloat(form, to).apply {
        duration = 300
        addUpdateListener { (it.animatedValue as? Float)?.let { value -> alpha = value } }
        start()
    }
}

internal fun Int.createColorFilter() = PorterDuffColorFilter(this, PorterDuff.Mode.SRC_ATOP)
