/*
 * Puts three duration slots in a horizontal RecyclerView with a callback that refuses position 2
 * and records every reported position. Tapping slot 2's label leaves the selection at 0 and
 * reports nothing. Tapping slot 1's label selects it and reports it once.
 */
package app.gallery.adapter

import android.app.Activity
import android.app.Application
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.simple.GalleryIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import selection.SelectableItem

/**
 * Slot strip of the fixed-duration picker: tapping a slot's label makes it current only when the
 * picker says the slot can be selected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SelectionAdapterTest {
    @Test
    fun labelTapSelectsOnlySelectableSlots() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The AppCompat theme is set before the rows are inflated so their views can resolve its
        // attributes.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat)
        val reported = ArrayList<Int>()
        val adapter = SelectionAdapter(LayoutInflater.from(activity),
            mutableListOf(SelectableItem(0, 3_000L, "3s"), SelectableItem(1, 5_000L, "5s"), SelectableItem(2, 2_000L, "2s")),
            object : SelectionAdapter.SelectionCallback {
                override fun onPositionSelected(position: Int) { reported += position }
                override fun onItemRemoved(position: Int, item: MediaItem) {}
                override fun canSelect(position: Int): Boolean = position != 2
            })
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
            this.adapter = adapter
        }
        // The fixed 1000 x 400 size lets the rows be laid out, so their holders can be found.
        activity.setContentView(FrameLayout(activity).apply { addView(list, 1000, 400) })
        ShadowLooper.idleMainLooper()

        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<android.view.View>(GalleryIds.item_label).performClick()
        // A refused tap leaves the selection where it was and does not call onPositionSelected.
        assertEquals(0, adapter.selectedPosition)
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(GalleryIds.item_label).performClick()
        assertEquals(1, adapter.selectedPosition)
        // Only the allowed tap reached the callback.
        assertEquals(listOf(1), reported)
    }
}
