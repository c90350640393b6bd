/*
 * Drag selection over a RecyclerView. setActive arms it at a start row, and onInterceptTouchEvent
 * then claims the gesture so that moves reach onTouchEvent. Each move recomputes the selected
 * range from the start row to the row under the finger. The state is the active flag, the start
 * row and the last position handled, and lifting the finger or a cancel disarms it.
 */
package selection

import android.content.Context
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.photos.gallery.simple.ui.media.SelectionCallback

/**
 * Drag to select: once activated on a row (long press), moving the finger selects every row
 * between that row and the one under the finger, and deselects rows left behind.
 */
class SelectTouchListener private constructor(private val callback: SelectionCallback) :
    RecyclerView.OnItemTouchListener {
    private var active = false
    private var start = -1
    private var last = -1

    fun setActive(active: Boolean, position: Int) {
        this.active = active
        start = position
        last = position
    }

    /**
     * Returning true sends the rest of the gesture to onTouchEvent, and up or cancel gives it back
     * to the list.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (!active) return false
        if (e.actionMasked == MotionEvent.ACTION_UP || e.actionMasked == MotionEvent.ACTION_CANCEL) {
            active = false
            return false
        }
        return true
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        when (e.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val child = rv.findChildViewUnder(e.x, e.y) ?: return
                val position = rv.getChildAdapterPosition(child)
                if (position == RecyclerView.NO_POSITION || position == last) return
                val oldLow = minOf(start, last)
                val oldHigh = maxOf(start, last)
                val low = minOf(start, position)
                val high = maxOf(start, position)
                // For example, with start 5 and last 9, a move to row 7 gives an old range of 5..9
                // and a new range of 5..7, so rows 8 and 9 are deselected and rows 5..7 are
                // selected.
                for (i in oldLow..oldHigh) if (i < low || i > high) update(i, false)
                for (i in low..high) update(i, true)
                last = position
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> active = false
        }
    }

    /**
     * Rows the callback reports as unselectable are left alone, and setSelected is called only
     * when the state would actually change.
     */
    private fun update(position: Int, selected: Boolean) {
        if (callback.isSelectable(position) && callback.isSelected(position) != selected) {
            callback.setSelected(position, selected)
        }
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    companion object {
        @JvmStatic
        fun create(context: Context, callback: SelectionCallback, unused: Any?): SelectTouchListener =
            SelectTouchListener(callback)
    }
}
