package t6

import android.view.View

/**
 * The buttons of a detail screen's bottom bar.
 */
interface ControlBarCallback {
    fun onMoreClick(view: View)
    fun onDeleteClick()
    fun onEditClick()
    fun onShareClick()
}
