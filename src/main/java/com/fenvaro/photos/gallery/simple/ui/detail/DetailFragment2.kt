/*
 * Runs the detail preview of the picker. setupViews reads the pick limit from the arguments and
 * wires up the toolbar and the check box. handleItem sets the box for each item shown, and toggle
 * edits the picked list kept in SelectionRepository. Each change writes a new list back to the
 * repository and posts a SelectionChangedEvent with the item.
 */
package com.fenvaro.photos.gallery.simple.ui.detail

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.widget.Toolbar
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.GalleryIds
import com.fenvaro.photos.gallery.simple.GalleryLayouts
import com.fenvaro.photos.gallery.simple.data.SelectionRepository
import events.SelectionChangedEvent
import org.greenrobot.eventbus.EventBus
import utils.SelectLimitNotifier

/**
 * Full-screen preview while picking: the check box picks or drops the item on show, up to the
 * picker's maximum; the grid follows through SelectionChangedEvent.
 */
class DetailFragment2 : DetailFragment() {
    private lateinit var toolbar: Toolbar
    private lateinit var bottomBar: ViewGroup
    private lateinit var check: CheckBox
    private var maxSelectCount = 9

    override fun getLayoutId(): Int = GalleryLayouts.selectDetail

    override fun getToolBar(): ViewGroup = toolbar

    override fun getBottomControlBar(): ViewGroup = bottomBar

    override fun setupViews(rootView: View) {
        // Both missing arguments and a missing key give 9.
        maxSelectCount = arguments?.getInt(KEY_MAX, 9) ?: 9
        toolbar = rootView.findViewById(GalleryIds.selectDetailToolbar)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        bottomBar = rootView.findViewById(GalleryIds.selectDetailBar)
        check = rootView.findViewById(GalleryIds.selectDetailCheck)
        check.setOnClickListener { toggle() }
    }

    private fun selected(): List<MediaItem> = SelectionRepository.selectedData().value ?: emptyList()

    private fun toggle() {
        val item = currentItem() ?: return
        // This is a copy, so the repository's current list is not changed in place; the edited
        // copy is assigned back as a new value below.
        val list = selected().toMutableList()
        if (item in list) {
            list.remove(item)
            EventBus.getDefault().post(SelectionChangedEvent(1, item))
        } else if (maxSelectCount > 0 && list.size >= maxSelectCount) {
            SelectLimitNotifier.show(context, maxSelectCount)
        } else {
            list.add(item)
            EventBus.getDefault().post(SelectionChangedEvent(0, item))
        }
        SelectionRepository.selectedData().value = list
        // The box toggles itself on click, so this resets it to match the list; after a refused
        // pick it ends up unchecked.
        check.isChecked = item in list
    }

    override fun handleItem(item: MediaItem?) {
        // A null item leaves the box unchecked.
        check.isChecked = item != null && item in selected()
    }

    companion object {
        private const val KEY_MAX = "args-max-select-count"

        @JvmStatic
        fun newInstance(maxSelectCount: Int) = DetailFragment2().apply {
            arguments = Bundle().apply { putInt(KEY_MAX, maxSelectCount) }
        }
    }
}
