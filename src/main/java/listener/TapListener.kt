package listener

import android.view.View

/** A tap on a grid cell that is not a media item (the camera cell). */
interface TapListener {
    fun onTap(view: View, position: Int)
}
