/*
 * Builds grid cells for a media list held by BaseMediaAdapter. A CameraItem gets its own header
 * cell, and three further view types get their own layouts and holders. getItemViewType gives
 * every CameraItem type 9 and leaves all other items to the base class. onCreateViewHolder maps 9,
 * 10, 5 and 6 to a layout and a holder, and hands any other type back to the base class.
 * tapListener, which may be null, goes to every holder built here, and mediaHolderListener goes to
 * all of them except the header.
 */
package app.gallery.adapter

import adapters.BaseMediaAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.photos.gallery.simple.GalleryLayouts
import holders.HeaderHolder
import holders.PhotoHolder
import holders.SpecialHolder
import holders.VideoHolder
import c6.CameraItem
import listener.MediaHolderListener
import listener.TapListener

class MediaAdapter(
    private val layoutInflater: LayoutInflater,
    differListener: AsyncListDiffer.ListListener<Any>,
    private val mediaHolderListener: MediaHolderListener,
    private val tapListener: TapListener?
) : BaseMediaAdapter(layoutInflater, differListener, mediaHolderListener) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        this.getItem(position)
        // Binding is delegated to the base class for every view type, including the ones whose
        // holders are built here.
        super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each branch inflates with attachToRoot false, so RecyclerView attaches the view itself,
        // and pairs one layout with one holder class.
        return when (viewType) {
            // camera entry
            9 -> {
                val view = layoutInflater.inflate(GalleryLayouts.header_item, parent, false)
                HeaderHolder(view, tapListener)
            }
            10 -> {
                val view = layoutInflater.inflate(GalleryLayouts.special_item, parent, false)
                SpecialHolder(view, mediaHolderListener, tapListener)
            }
            5 -> {
                val view = layoutInflater.inflate(GalleryLayouts.video_item, parent, false)
                VideoHolder(view, mediaHolderListener, tapListener)
            }
            6 -> {
                val view = layoutInflater.inflate(GalleryLayouts.photo_item, parent, false)
                PhotoHolder(view, mediaHolderListener, tapListener)
            }
            else -> return super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // CameraItem is checked before the base class is asked, so it always gets 9, whatever the
        // base would return for it. onCreateViewHolder relies on this to build a HeaderHolder.
        return if (this.getItem(position) is CameraItem) {
            9
        } else {
            super.getItemViewType(position)
        }
    }

    companion object
}
