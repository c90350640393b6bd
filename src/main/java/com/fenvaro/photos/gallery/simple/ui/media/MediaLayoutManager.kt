package com.fenvaro.photos.gallery.simple.ui.media

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

/**
 * Vertical grid of the media screens.
 */
class MediaLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount)
