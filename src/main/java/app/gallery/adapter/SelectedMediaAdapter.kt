/*
 * Shows the picked media as a strip of thumbnails, reading straight from the caller's
 * selectedList. Each cell loads its thumbnail with Glide and adds a duration label for VideoItem
 * entries. A tap reports the cell's current adapter position to SelectionListener. getItemCount
 * and binding read the shared list live, so the caller must notify this adapter after changing it.
 */
package app.gallery.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.photos.gallery.simple.GalleryIds
import com.fenvaro.photos.gallery.simple.GalleryLayouts
import listener.SelectionListener
import utils.TimeFormatter

class SelectedMediaAdapter(
    private val layoutInflater: LayoutInflater,
    private val selectedList: MutableList<MediaItem>,
    private val listener: SelectionListener
) : RecyclerView.Adapter<SelectedMediaAdapter.SelectedMediaHolder>() {

    override fun onBindViewHolder(
        holder: SelectedMediaHolder,
        position: Int
    ) {
        // The tag records the position at bind time and can go stale after moves, unlike the
        // bindingAdapterPosition used for clicks.
        holder.itemView.tag = position
        holder.bind(selectedList[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SelectedMediaHolder {
        val view = layoutInflater.inflate(GalleryLayouts.selected_item, parent, false)
        return SelectedMediaHolder(view)
    }

    override fun getItemCount(): Int = selectedList.size

    inner class SelectedMediaHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val thumb: ImageView = itemView.findViewById(GalleryIds.multi_picker_thumb)
        private val durationText: TextView = itemView.findViewById(GalleryIds.multi_picker_duration)
        fun bind(item: MediaItem) {
            // Setting the listener on every bind is harmless because it is always this same
            // holder.
            itemView.setOnClickListener(this)
            if (item is VideoItem) {
                durationText.visibility = View.VISIBLE
                durationText.text = TimeFormatter.formatDuration(item.duration)
                // frame(0L) asks Glide for the frame at time zero, so a video shows its first
                // frame as a still image.
                Glide.with(thumb).load(item.path)
                    .frame(0L)
                    .into(thumb)
            } else {
                // GONE hides the label on a recycled cell that last showed a video.
                durationText.visibility = View.GONE
                Glide.with(thumb).load(item.path)
                    .into(thumb)
            }
        }

        override fun onClick(view: View?) {
            view?.let {
                // bindingAdapterPosition is read at click time, so it reflects inserts or removals
                // made since the cell was bound.
                listener.onItemClick(it, bindingAdapterPosition)
            }
        }
    }
}
