/*
 * Lists are diffed by the AsyncListDiffer, which works off the main thread and then tells
 * diffListener; every read (getItem, getItemCount, indexOfItem) goes through differ.currentList,
 * so the adapter never holds a list of its own. Holders come from the prefetch listener when it
 * has one ready, otherwise they are inflated here. Binding sets the cell size, selection and click
 * routing, then loads the image through the listener's request builder. The same builder also
 * serves Glide's ListPreloader, one model per media position.
 */
package adapters

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.ListPreloader
import com.bumptech.glide.RequestBuilder
import com.fenvaro.camera17.R
import com.fenvaro.photos.gallery.data.bean.MediaItem
import com.fenvaro.photos.gallery.data.bean.VideoItem
import com.fenvaro.photos.gallery.simple.ui.PrefetchScrollListener
import listener.MediaHolderListener

/**
 * Media grid: one square cell per MediaItem (tagged with its media id, its image named for the
 * shared-element transition), any other row spanning the whole width.
 */
open class BaseMediaAdapter(
    private val inflater: LayoutInflater,
    diffListener: AsyncListDiffer.ListListener<Any>,
    protected val listener: MediaHolderListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ListPreloader.PreloadModelProvider<Any>,
    PrefetchScrollListener.ViewHolderProvider {

    /**
     * Two MediaItems are the same item when getId() matches, and anything else when equal;
     * equality then decides whether a same item is rebound, so a changed item with an unchanged id
     * is updated in place rather than removed and inserted.
     */
    private val differ = AsyncListDiffer(this, object : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
            if (oldItem is MediaItem && newItem is MediaItem) oldItem.getId() == newItem.getId() else oldItem == newItem

        @Suppress("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }).apply { addListListener(diffListener) }
    /**
     * 0 means no size set, and bound cells keep the size their layout gives them.
     */
    private var itemSize = 0
    private var prefetchListener: PrefetchScrollListener? = null

    open class MediaHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.iv_image)
    }

    class RowHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Gives null past the end instead of throwing, so the span lookup and preloading may ask for
     * any position.
     */
    fun getItem(position: Int): Any? = differ.currentList.getOrNull(position)

    fun getItems(): List<Any> = differ.currentList

    override fun getItemCount(): Int = differ.currentList.size

    /**
     * Hands the differ a copy, so later edits to the caller's list cannot change the list being
     * diffed.
     */
    fun setItems(items: List<Any>) = differ.submitList(ArrayList(items))

    /**
     * Rebinds every position without changing the list, so onBindViewHolder reads
     * listener.isSelected again.
     */
    fun refresh() = notifyItemRangeChanged(0, itemCount)

    fun indexOfItem(item: Any): Int = differ.currentList.indexOf(item)

    fun setItemSize(size: Int) {
        itemSize = size
    }

    fun setPrefetchListener(listener: PrefetchScrollListener) {
        prefetchListener = listener
    }

    /**
     * With 4 spans, a media cell takes 1 and any other item takes all 4, so it starts a line of
     * its own.
     */
    fun getSpanSizeLookup(layoutManager: GridLayoutManager) = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int =
            if (getItem(position) is MediaItem) 1 else layoutManager.spanCount
    }

    override fun getItemViewType(position: Int): Int = getItemType(position)

    /**
     * VideoItem is tested before MediaItem, so a video gets TYPE_VIDEO; both types share one
     * layout and holder class but keep separate view types.
     */
    override fun getItemType(position: Int): Int = when (getItem(position)) {
        is VideoItem -> TYPE_VIDEO
        is MediaItem -> TYPE_MEDIA
        else -> TYPE_ROW
    }

    override fun getLayoutResId(viewType: Int): Int =
        if (viewType == TYPE_MEDIA || viewType == TYPE_VIDEO) R.layout.gallery_media_item else R.layout.gallery_media_row

    override fun createPrefetchViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? =
        createViewHolderForView(inflater.inflate(getLayoutResId(viewType), parent, false), viewType)

    override fun createViewHolderForView(view: View, viewType: Int): RecyclerView.ViewHolder? =
        if (viewType == TYPE_MEDIA || viewType == TYPE_VIDEO) MediaHolder(view) else RowHolder(view)

    /** Takes a holder the prefetch listener inflated ahead of the scroll, else inflates one. */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        prefetchListener?.createViewHolder(parent, viewType) ?: createPrefetchViewHolder(parent, viewType)!!

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Row holders get no binding at all.
        if (holder !is MediaHolder || item !is MediaItem) return
        holder.itemView.tag = item.getMediaId()
        // Width and height are set only when a size has been given, which makes the cell a square
        // of itemSize pixels.
        holder.itemView.layoutParams?.let {
            if (itemSize > 0) {
                it.width = itemSize
                it.height = itemSize
            }
        }
        holder.image.transitionName = item.getMediaId().toString()
        holder.itemView.isSelected = listener.isSelected(position)
        // A tap selects while selecting, else opens the item's detail.
        holder.itemView.setOnClickListener {
            // The position is read at click time, not captured at bind, so a holder that has moved
            // reports its current position.
            if (listener.isSelectMode()) listener.onItemClick(it, holder.bindingAdapterPosition)
            else listener.onOpenDetail(it, holder.bindingAdapterPosition)
        }
        holder.itemView.setOnLongClickListener {
            listener.onItemLongClick(it, holder.bindingAdapterPosition)
            // Returning true consumes the long press, so no click follows it.
            true
        }
        listener.getRequestBuilder().load(item.getContentUri()).placeholder(listener.getPlaceholder()).into(holder.image)
    }

    /**
     * A media position preloads its own item, and a row position preloads nothing.
     */
    override fun getPreloadItems(position: Int): List<Any> = getItem(position)?.takeIf { it is MediaItem }?.let { listOf(it) } ?: emptyList()

    override fun getPreloadRequestBuilder(item: Any): RequestBuilder<*>? =
        (item as? MediaItem)?.let { listener.getRequestBuilder().load(it.getContentUri()) }

    companion object {
        /**
         * The values only need to differ from each other.
         */
        const val TYPE_VIDEO = 5
        const val TYPE_MEDIA = 6
        const val TYPE_ROW = 1
    }
}
