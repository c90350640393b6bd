/*
 * Inflates RecyclerView item layouts ahead of scrolling and keeps the resulting holders in
 * per-view-type pools. As the first visible position moves, the positions just beyond the viewport
 * in the scroll direction are inflated on Dispatchers.Default. Their holders are built and pooled
 * on the main thread. createViewHolder hands out a pooled holder when one exists and otherwise
 * asks the provider for one. lastPrefetchStart and lastPrefetchEnd hold the previous window so
 * that overlapping scrolls skip positions already covered.
 */
package com.fenvaro.photos.gallery.simple.ui

import android.content.Context
import android.util.Log
import android.util.SparseArray
import android.view.InflateException
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Pools
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PrefetchScrollListener(
    context: Context,
    private val provider: ViewHolderProvider,
    private val prefetchDistance: Int,
    private val lifecycleScope: LifecycleCoroutineScope
) : RecyclerView.OnScrollListener() {
    interface ViewHolderProvider {
        fun getItemType(position: Int): Int
        fun getLayoutResId(viewType: Int): Int
        fun createPrefetchViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder?
        fun createViewHolderForView(view: View, viewType: Int): RecyclerView.ViewHolder?
    }

    private var lastPrefetchStart = 0
    private var lastPrefetchEnd = 0
    private var itemCount = 0
    private val viewPools = mutableMapOf<Int, ViewPool>()
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var lastFirstVisible = -1
    private var lastVisibleCount = -1
    private var needsInitialPrefetch = true

    /**
     * A fixed-capacity LIFO stack: release stores at slot size and acquire takes the highest slot,
     * so the newest holder is handed out first.
     */
    inner class ViewPool(
        private val maxSize: Int
    ) : Pools.Pool<Any> {
        private val items: SparseArray<Any> = SparseArray(maxSize)
        private var size = 0

        override fun release(instance: Any): Boolean {
            // Pooling the same holder twice would let two positions share one view, so a duplicate
            // release throws.
            if (items.indexOfValue(instance) >= 0) {
                throw IllegalStateException("Already in the pool!")
            }
            if (size < maxSize) {
                items.put(size, instance)
                size++
                return true
            } else {
                return false
            }
        }

        override fun acquire(): Any? {
            if (size > 0) {
                size--
                val item = items[size]
                items.remove(size)
                return item
            }
            return null
        }

        fun isFull(): Boolean = size >= maxSize
    }

    private fun prefetchViewHolder(index: Int) {
        val viewType = provider.getItemType(index)
        val viewPool = viewPools[viewType]

        // The pool fills only later on the main thread, so several inflations can be in flight at
        // once. Holders beyond capacity are dropped when release returns false.
        if (viewPool?.isFull() == true) return

        val layoutRes = provider.getLayoutResId(viewType)
        if (layoutRes <= 0) return

        // Inflate off the main thread, then build the holder and pool it on the main thread
        lifecycleScope.launch(Dispatchers.Default) {
            try {
                val view = inflater.inflate(layoutRes, null)
                withContext(Dispatchers.Main) {
                    val vh = provider.createViewHolderForView(view, viewType)
                    if (vh != null) {
                        // Each view type gets its pool on first use, with capacity
                        // prefetchDistance.
                        if (!viewPools.containsKey(viewType)) {
                            viewPools[viewType] = ViewPool(prefetchDistance)
                        }
                        viewPools[viewType]?.release(vh)
                    }
                }
            } catch (e: InflateException) {
                Log.e("RecyclerViewItemFactory", "asyncCreateViewHolder: ", e)
            }
        }
    }

    private fun prefetchRange(currentItem: Int, targetItem: Int) {
        var startIndex: Int
        var endIndex: Int

        if (currentItem < targetItem) {
            // Starting at lastPrefetchEnd avoids inflating the previous window again. With a
            // distance of 5, current 10 and target 15 prefetch 10..14. A later call with current
            // 12 and target 17 starts at max(15, 12) and prefetches only 15 and 16.
            startIndex = max(lastPrefetchEnd, currentItem)
            endIndex = targetItem
        } else {
            startIndex = targetItem
            endIndex = min(lastPrefetchStart, currentItem)
        }

        // Start is held within 0..itemCount and end is capped at itemCount, so a target past the
        // end of the list gives a shorter or empty loop.
        endIndex = min(itemCount, endIndex)
        startIndex = min(itemCount, max(0, startIndex))

        if (currentItem < targetItem) {
            for (index in startIndex until endIndex) {
                prefetchViewHolder(index)
            }
        } else {
            // The backward window is walked from the viewport outward.
            for (index in endIndex - 1 downTo startIndex) {
                prefetchViewHolder(index)
            }
        }

        lastPrefetchStart = startIndex
        lastPrefetchEnd = endIndex
    }

    private fun prefetchAround(position: Int, isForward: Boolean) {
        val targetPosition = if (isForward) {
            position + prefetchDistance
        } else {
            position - prefetchDistance
        }
        prefetchRange(position, targetPosition)
    }

    private fun updateVisibleRange(view: RecyclerView) {
        val layoutManager = view.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        // This is last minus first, so the first position plus this value is the last visible
        // position, where forward prefetching begins.
        val visibleCount = abs(firstVisibleItemPosition - lastVisibleItemPosition)
        val adapter: RecyclerView.Adapter<*> = view.adapter!!
        val count = adapter.itemCount

        // If the first position is unchanged, a change in count or span only updates the stored
        // values and no prefetch runs.
        if (firstVisibleItemPosition != lastFirstVisible ||
            visibleCount != lastVisibleCount ||
            count != itemCount) {
            itemCount = count

            // lastFirstVisible starts at -1, so the first pass that finds a visible item counts as
            // forward.
            if (firstVisibleItemPosition > lastFirstVisible) {
                prefetchAround(firstVisibleItemPosition + visibleCount, true)
            } else if (firstVisibleItemPosition < lastFirstVisible) {
                prefetchAround(firstVisibleItemPosition, false)
            }

            lastFirstVisible = firstVisibleItemPosition
            lastVisibleCount = visibleCount
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        updateVisibleRange(recyclerView)
    }

    fun createViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        // Runs one pass on the first request, before any scroll event, so the items just past the
        // initial screen are also prefetched.
        if (needsInitialPrefetch) {
            needsInitialPrefetch = false
            if (viewGroup is RecyclerView) {
                updateVisibleRange(viewGroup)
            }
        }

        val viewPool = viewPools[viewType]
        val viewHolder = viewPool?.acquire()

        return if (viewHolder != null) {
            viewHolder as RecyclerView.ViewHolder
        } else {
            provider.createPrefetchViewHolder(viewGroup, viewType)
        }
    }
}
