/*
 * Keeps its own copy of the albums: setItems replaces it wholesale and redraws every row, and
 * subclasses bind rows from items.
 */
package albums

import androidx.recyclerview.widget.RecyclerView
import com.fenvaro.photos.gallery.data.bean.AlbumItem

/** The picker's album list. */
abstract class AlbumAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    protected val items = ArrayList<AlbumItem>()

    fun getItem(position: Int): AlbumItem? = items.getOrNull(position)

    fun setItems(albums: List<AlbumItem>) {
        items.clear()
        items.addAll(albums)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size
}
