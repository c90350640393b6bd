/*
 * Each holder gets its click handler once, when it is created. Each bind then fills in the title
 * (resolved with the row's context), the count and the cover, which Glide loads from the cover's
 * content uri.
 */
package albums

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenvaro.photos.gallery.simple.GalleryIds
import com.fenvaro.photos.gallery.simple.GalleryLayouts
import listener.SelectionListener

/** One row per album: its cover, title and item count; a tap goes to [listener]. */
class DefaultAlbumAdapter(
    private val inflater: LayoutInflater,
    private val listener: SelectionListener
) : AlbumAdapter<DefaultAlbumAdapter.AlbumHolder>() {

    class AlbumHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cover: ImageView = view.findViewById(GalleryIds.album_cover)
        val title: TextView = view.findViewById(GalleryIds.album_title)
        val count: TextView = view.findViewById(GalleryIds.album_count)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumHolder {
        val holder = AlbumHolder(inflater.inflate(GalleryLayouts.album_item, parent, false))
        // Reads the position when the tap happens, so a recycled holder reports the album it
        // currently shows; a holder that is not bound reports RecyclerView.NO_POSITION.
        holder.itemView.setOnClickListener { listener.onItemClick(it, holder.bindingAdapterPosition) }
        return holder
    }

    override fun onBindViewHolder(holder: AlbumHolder, position: Int) {
        val album = items[position]
        holder.title.text = album.getTitle(holder.itemView.context)
        holder.count.text = album.getTotalCount().toString()
        Glide.with(holder.cover).load(album.getCover()?.getContentUri()).into(holder.cover)
    }
}
