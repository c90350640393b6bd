/*
 * Turns the change crossfade on or off only when the current animator is a SimpleItemAnimator; any
 * other animator is left untouched.
 */
package com.fenvaro.photos.gallery.simple.ext

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

@Suppress("UNCHECKED_CAST")
internal fun RecyclerView.setSupportsChangeAnimations(supports: Boolean) {
    (itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = supports
    (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = supports
}
