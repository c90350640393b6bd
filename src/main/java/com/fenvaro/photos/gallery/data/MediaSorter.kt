/*
 * Base for sorters that keep an optional data list and an optional parent sorter; subclasses
 * provide sortItems. Both comparators order in descending order, and either returns -1 when a side
 * is null.
 */
package com.fenvaro.photos.gallery.data

import com.fenvaro.photos.gallery.data.bean.MediaItem
import java.util.Collections

abstract class MediaSorter {
    private var data: List<MediaItem>? = null
    private var parentSorter: MediaSorter? = null
    /**
     * The comparison runs o2 against o1, so larger sort keys come first. For keys 5 and 3, compare
     * gives 3.compareTo(5) < 0, placing 5 ahead.
     */
    private val mediaItemComparator = Comparator<MediaItem> { o1, o2 ->
        if (o2 == null || o1 == null) -1 else o2.getSortKey().compareTo(o1.getSortKey())
    }
    private val comparableComparator = Comparator<Comparable<Any>> { o1, o2 -> if (o2 == null || o1 == null) -1 else o2.compareTo(o1) }
    open fun getParentSorter(): MediaSorter? {
        return parentSorter
    }

    fun setData(data: List<MediaItem>?) {
        this.data = data
    }

    /**
     * binarySearch only gives a valid index if the list is already sorted in this same descending
     * key order.
     */
    abstract fun sortItems(data: List<MediaItem>): List<MediaItem>?

    protected fun binarySearch(data: List<MediaItem>, item: MediaItem): Int {
        // 二分查找数据
        return Collections.binarySearch(data, item, mediaItemComparator)
    }

    protected fun getComparator(): Comparator<Comparable<Any>> {
        return comparableComparator
    }
}
