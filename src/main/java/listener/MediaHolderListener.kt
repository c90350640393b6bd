/*
 * Lists what a media grid cell calls on its screen: click, long-click and detail actions by
 * position, and the selection state, order and limit. It also covers the shared image request
 * builder and placeholder, and the layout and span details.
 */
package listener

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.RequestBuilder
import com.fenvaro.photos.gallery.data.bean.MediaItem

/**
 * What a media grid cell asks of its screen.
 */
interface MediaHolderListener {
    fun onItemClick(view: View, position: Int)
    fun isSelected(position: Int): Boolean
    fun onItemLongClick(view: View, position: Int)
    fun getPlaceholder(): Drawable?
    fun getMaxSelectCount(): Int
    fun isSelectMode(): Boolean
    fun onOpenDetail(view: View, position: Int)
    fun indexOfSelected(mediaItem: MediaItem): Int
    fun getRequestBuilder(): RequestBuilder<Drawable>
    fun isWideLayout(): Boolean
    fun isGestureSelectSupported(): Boolean
    fun getSpanCount(): Int
}
