package com.fenvaro.photos.gallery.simple.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Scroll bar beside the media grid: its thumb ([scrollbar]) follows the grid's scroll position
 * and can be dragged by the screen to jump through the grid.
 */
class FastScrollBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    val scrollbar: View = View(context).apply {
        setBackgroundColor(0xFF9E9E9E.toInt())
    }
    private var recyclerView: RecyclerView? = null
    private var fastScroll = false
    private var dragging = false
    private var itemCount = 0

    private val follower = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (!dragging) placeThumb(recyclerView)
        }
    }

    init {
        addView(scrollbar, LayoutParams(dp(6), dp(48)))
    }

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    private fun placeThumb(view: RecyclerView) {
        val range = view.computeVerticalScrollRange() - view.computeVerticalScrollExtent()
        val fraction = if (range > 0) view.computeVerticalScrollOffset().toFloat() / range else 0f
        scrollbar.translationY = fraction * (height - scrollbar.height).coerceAtLeast(0)
    }

    fun reset() {
        scrollbar.translationY = 0f
        dragging = false
    }

    fun attach(view: RecyclerView) {
        recyclerView?.removeOnScrollListener(follower)
        recyclerView = view
        view.addOnScrollListener(follower)
    }

    /** The thumb is dragged for long jumps: it is wider. */
    fun setFastScroll() {
        fastScroll = true
        scrollbar.layoutParams = scrollbar.layoutParams.apply { width = dp(12) }
    }

    fun show() {
        visibility = View.VISIBLE
        scrollbar.visibility = View.VISIBLE
    }

    /** Hides the thumb while the user drags it (the screen shows its own position). */
    fun hide() {
        dragging = true
        scrollbar.visibility = View.INVISIBLE
    }

    fun release() {
        dragging = false
        scrollbar.visibility = View.VISIBLE
        recyclerView?.let { placeThumb(it) }
    }

    fun setScrollOffset(items: List<*>) {
        itemCount = items.size
        recyclerView?.let { placeThumb(it) }
    }
}
