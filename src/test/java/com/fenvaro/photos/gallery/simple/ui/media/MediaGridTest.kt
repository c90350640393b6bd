/*
 * Hosts a minimal BaseMediaFragment subclass in a plain AppCompatActivity and drives its
 * ScaleRecyclerView with synthetic touch events. GridFragment fills the adapter with thirty image
 * items and exposes the layout manager's span count. pinch builds a two-finger gesture out of a
 * down, a pointer-down, ten moves and both ups. Each test commits the fragment with commitNow and
 * idles the looper so the grid is laid out before its cells or spans are read.
 */
package com.fenvaro.photos.gallery.simple.ui.media

import adapters.BaseMediaAdapter
import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import com.fenvaro.camera17.R
import com.fenvaro.photos.gallery.data.bean.ImageItem
import com.fenvaro.photos.gallery.simple.widget.ScaleRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Pinching the media grid changes its column count (4 by default; pinching in shows more,
 * smaller cells; spreading shows fewer).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaGridTest {
    /** The smallest grid screen: the base fragment showing a fixed list of photos. */
    class GridFragment : BaseMediaFragment() {
        override fun getLayoutId() = R.layout.gallery_media_grid
        override fun reloadContent() {}
        override fun initViews() {
            // Items get ids 1 to 30 with matching paths and no MediaStore behind them, so the
            // grid's content stays fixed for every test.
            adapter.setItems((1..30).map { ImageItem(it).apply { setPath("/sdcard/DCIM/Camera/$it.jpg") } })
        }
        override fun createAdapter() = BaseMediaAdapter(mLayoutInflater, diffListener, itemEventListener)
        override fun releaseResources() {}
        /**
         * Reads the span count straight from the layout manager, so a test sees exactly what the
         * grid lays out.
         */
        fun spans() = layoutManager!!.spanCount
    }

    private fun pinch(view: ScaleRecyclerView, fromHalfSpan: Float, toHalfSpan: Float) {
        val t = SystemClock.uptimeMillis()
        val cx = 500f
        val cy = 800f
        fun event(action: Int, half: Float, pointers: Int): MotionEvent {
            val props = Array(pointers) { i -> MotionEvent.PointerProperties().apply { id = i; toolType = MotionEvent.TOOL_TYPE_FINGER } }
            // Both fingers lie on one horizontal line at cx minus and plus half, so they are twice
            // the half span apart: pinch(400, 150) closes them from 800 to 300 px.
            val coords = Array(pointers) { i -> MotionEvent.PointerCoords().apply { x = if (i == 0) cx - half else cx + half; y = cy; pressure = 1f; size = 1f } }
            return MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, pointers, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
        }
        view.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, fromHalfSpan, 1))
        // The pointer index goes into the action's index bits, so this event reports pointer 1,
        // the second finger, going down.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), fromHalfSpan, 2))
        val steps = 10
        for (i in 1..steps) {
            // The half span moves in ten linear steps: from 400 to 150, step 1 gives 375 and step
            // 10 gives 150.
            view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, fromHalfSpan + (toHalfSpan - fromHalfSpan) * i / steps, 2))
        }
        // The second finger lifts first, then the first with ACTION_UP, which closes the gesture.
        view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), toHalfSpan, 2))
        view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, toHalfSpan, 1))
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun longPressThenDragSelectsTheCellsPassed() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = GridFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        val grid = activity.findViewById<ScaleRecyclerView>(R.id.recycler_view)

        grid.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        val target = grid.findViewHolderForAdapterPosition(2)!!.itemView
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, y: Float) =
            grid.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 5f, 5f)
        touch(MotionEvent.ACTION_MOVE, target.left + target.width / 2f, target.top + target.height / 2f)
        touch(MotionEvent.ACTION_UP, target.left + target.width / 2f, target.top + target.height / 2f)

        // With four columns, cells 0 to 2 share the first row, so dragging from cell 0 to cell 2
        // passes cell 1, and all three are selected.
        assertEquals(3, fragment.getSelectedCount())
    }

    @Test
    fun pinchChangesTheColumnCount() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = GridFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        ShadowLooper.idleMainLooper()
        assertEquals(4, fragment.spans())

        val grid = activity.findViewById<ScaleRecyclerView>(R.id.recycler_view)
        // Closing the fingers from 800 to 300 px apart adds one column, 4 to 5; each of the two
        // spreads then removes one, 5 to 4 to 3.
        pinch(grid, 400f, 150f)
        assertEquals(5, fragment.spans())
        pinch(grid, 150f, 400f)
        pinch(grid, 150f, 400f)
        assertEquals(3, fragment.spans())
    }
}
