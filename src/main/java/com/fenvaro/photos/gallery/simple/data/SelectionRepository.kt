/*
 * Holds five LiveData values in one process-wide object, so screens can hand lists and positions
 * to each other without passing them as arguments. The getters return the mutable objects
 * themselves, so any caller can set values, and @JvmStatic lets Java call them on the class.
 */
package com.fenvaro.photos.gallery.simple.data

import androidx.lifecycle.MutableLiveData
import com.fenvaro.photos.gallery.data.bean.MediaItem

/**
 * What the gallery screens share: the items on show, the current position, the selection.
 */
object SelectionRepository {
    private val items = MutableLiveData<List<MediaItem>>()
    private val position = MutableLiveData<Int>()
    private val selectedItems = MutableLiveData<List<MediaItem>>()
    private val selectedPosition = MutableLiveData<Int>()
    private val selected = MutableLiveData<List<MediaItem>>()

    @JvmStatic
    fun itemsData() = items

    @JvmStatic
    fun positionData() = position

    @JvmStatic
    fun selectedItemsData() = selectedItems

    @JvmStatic
    fun selectedPositionData() = selectedPosition

    @JvmStatic
    fun selectedData() = selected
}
