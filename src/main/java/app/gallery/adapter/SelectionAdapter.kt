/*
 * Drives a row of numbered slots, each a SelectableItem with a title and optional media, of which
 * one slot at a time is current. select moves the current slot and tells SelectionCallback. The
 * delete icon empties a slot through the callback, and tapping the label makes a slot current only
 * if canSelect allows it. selectedPosition starts at 0 and alone drives the highlight in bind, so
 * any change to it must be followed by notifyItemChanged on the old and new slot, as select does.
 * The slot list belongs to the caller and is read live.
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
import com.fenvaro.photos.gallery.simple.GalleryIds
import com.fenvaro.photos.gallery.simple.GalleryLayouts
import selection.SelectableItem

class SelectionAdapter(
    private val layoutInflater: LayoutInflater,
    private val mSelectedItems: MutableList<SelectableItem>,
    private val mCallback: SelectionCallback
) : RecyclerView.Adapter<SelectionAdapter.SelectionHolder>() {
    /**
     * Lets the caller follow selection changes and slot clearing, and veto label taps.
     */
    interface SelectionCallback {
        fun onPositionSelected(position: Int)
        fun onItemRemoved(position: Int, item: MediaItem)
        fun canSelect(position: Int): Boolean
    }
    /**
     * Starts at 0 even when the list is empty, and select never moves it outside the list's
     * indices.
     */
    var selectedPosition = 0
        private set

    /**
     * Example: with 5 slots and slot 2 current, select(4) refreshes slot 2, reports 4, then refreshes slot 4.
     * select(7) or select(2) changes nothing and only refreshes slot 2.
     */
    fun select(position: Int) {
        if (selectedPosition != position) {
            if (position in mSelectedItems.indices) {
                // Refresh the previous selection and report the new one
                val lastPosition = selectedPosition
                selectedPosition = position
                notifyItemChanged(lastPosition)
                mCallback.onPositionSelected(selectedPosition)
            }
        }
        // Runs even when nothing changed, so the current slot is always redrawn. A delete on the
        // current slot needs this to show the emptied slot.
        notifyItemChanged(selectedPosition)
    }

    fun getItem(position: Int): SelectableItem? {
        // Out-of-range positions, including the -1 RecyclerView reports for an unbound holder,
        // yield null instead of throwing.
        return if (position in mSelectedItems.indices) {
            mSelectedItems[position]
        } else {
            null
        }
    }

    override fun onBindViewHolder(
        holder: SelectionHolder,
        position: Int
    ) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SelectionHolder {
        val view = layoutInflater.inflate(GalleryLayouts.selection_item, parent, false)
        return SelectionHolder(view)
    }

    override fun getItemCount(): Int = mSelectedItems.size

    inner class SelectionHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val container = itemView.findViewById<View>(GalleryIds.item_container)
        private val label: TextView = itemView.findViewById(GalleryIds.item_label)
        private val thumb: ImageView = itemView.findViewById(GalleryIds.multi_picker_thumb)
        private val deleteIcon: ImageView = itemView.findViewById(GalleryIds.delete_icon)
        private val indexText: TextView = itemView.findViewById(GalleryIds.item_index)
        private val timeBg: View = itemView.findViewById(GalleryIds.time_bg)

        init {
            deleteIcon.setOnClickListener {
                // The position is read on click, so the holder acts on whichever slot it shows
                // now. A missing or already empty slot ignores the tap.
                val selectable = getItem(bindingAdapterPosition)
                if (selectable != null) {
                    val item = selectable.media
                    if (item != null) {
                        // The callback runs before the media is cleared and receives the removed
                        // item as its argument.
                        mCallback.onItemRemoved(bindingAdapterPosition, item)
                        // Clearing the media keeps the slot and its title. select then makes the
                        // slot current and redraws it without a thumbnail or delete icon.
                        selectable.media = null
                        select(bindingAdapterPosition)
                    }
                }
            }
            label.setOnClickListener {
                // canSelect lets the caller refuse a slot, and a refused tap leaves both the
                // selection and the display unchanged.
                if(mCallback.canSelect(bindingAdapterPosition)) {
                    select(bindingAdapterPosition)
                }
            }
        }
        fun bind(position: Int) {
            // A missing slot skips the content step but still gets its index and highlight set
            // below.
            mSelectedItems.getOrNull(position)?.let {
                label.text = it.title
                val item = it.media
                // An empty slot hides the time background, the thumbnail and the delete icon, and
                // a filled slot shows all three.
                timeBg.visibility = if (item == null) View.GONE else View.VISIBLE
                thumb.visibility = if (item == null) View.GONE else View.VISIBLE
                deleteIcon.visibility = if (item == null) View.GONE else View.VISIBLE
                if (item != null) {
                    Glide.with(thumb)
                        .load(item.path)
                        .frame(0L)
                        .into(thumb)
                    thumb.visibility = View.VISIBLE
                    deleteIcon.visibility = View.VISIBLE
                }
            }
            // Numbers are 1-based, so the slot at position 0 shows 1.
            indexText.text = (position + 1).toString()
            // isSelected lets the container's drawable state mark the current slot.
            container.isSelected = selectedPosition == position
        }
    }
}
