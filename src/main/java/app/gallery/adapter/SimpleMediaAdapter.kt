/*
 * Builds cells for a media list held by BaseMediaAdapter, with its own holders for three view
 * types. getItemViewType gives every CameraItem type 9 and defers to the base class otherwise.
 * onCreateViewHolder maps 9 to a HeaderHolder, 5 to a LiveHolder on the live layout and 6 to an
 * ImageHolder on the photo layout. Any other type goes back to the base class. Binding is
 * inherited unchanged.
 */
package app.gallery.adapter

import adapters.BaseMediaAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.photos.gallery.simple.GalleryLayouts
import holders.HeaderHolder
import holders.ImageHolder
import holders.LiveHolder
import c6.CameraItem
import listener.MediaHolderListener
import listener.TapListener

class SimpleMediaAdapter(
    private val layoutInflater: LayoutInflater,
    differListener: AsyncListDiffer.ListListener<Any>,
    private val mediaHolderListener: MediaHolderListener,
    private val tapListener: TapListener?
) : BaseMediaAdapter(layoutInflater, differListener, mediaHolderListener) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // camera entry
            9 -> {
                val view = layoutInflater.inflate(GalleryLayouts.header_item, parent, false)
                HeaderHolder(view, tapListener)
            }
            // Here type 5 gets the live layout and a LiveHolder.
            5 -> {
                val view = layoutInflater.inflate(GalleryLayouts.live_item, parent, false)
                LiveHolder(view, mediaHolderListener, tapListener)
            }
            6 -> {
                val view = layoutInflater.inflate(GalleryLayouts.photo_item, parent, false)
                ImageHolder(view, mediaHolderListener, tapListener)
            }
            else -> return super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // CameraItem is tested before the base class is asked, so it always maps to 9, the header
        // case above.
        return if (this.getItem(position) is CameraItem) {
            9
        } else {
            super.getItemViewType(position)
        }
    }

    companion object
}
