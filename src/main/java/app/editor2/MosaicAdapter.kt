/*
 * Shows mosaic choices as rounded image thumbnails. Each TrackItem's order decides whether it
 * shows a drawable, a remote or cover image, or a download badge with a percentage. All images go
 * through one Glide bitmap request built in init, which adds a placeholder, an error image and a
 * fixed square size to the caller's RequestOptions. setData replaces the list, updateItem copies
 * download state onto an existing entry, and setSelectedPosition moves the border. Unlike a plain
 * listener call, a tap here both notifies MosaicItemListener and moves the selection itself.
 */
package app.editor2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Outline
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.editor.DrawableResources
import app.editor.EditorIdRes
import app.editor.EditorLayoutRes
import app.editor.SecondIdBlock
import app.entity.TrackItem
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import config.AppConfig
import util.EditP

class MosaicAdapter(private val context: Context, requestOptions: RequestOptions?) :
    RecyclerView.Adapter<MosaicAdapter.MosaicViewHolder>() {
    private val TAG: String? = "MosaicAdapter"
    private var items: MutableList<TrackItem?>? = ArrayList<TrackItem?>()
    private var layoutInflater: LayoutInflater? = null
    private var selectedPosition = 0
    private var previousPosition = 0
    private var listener: MosaicItemListener? = null
    /**
     * Stays null when requestOptions is null. bindItem reads it with !!, so binding rows needs
     * non-null requestOptions.
     */
    private var requestBuilder: RequestBuilder<Bitmap?>? = null

    private var cornerRadius = 12

    init {
        this.layoutInflater = LayoutInflater.from(this.context)
        // Used as both width and height of the Glide override, so every bitmap is decoded at one
        // square size.
        val padding = context.resources.getDimensionPixelOffset(SecondIdBlock.thumbnailSize)
        cornerRadius = context.resources.getDimensionPixelOffset(SecondIdBlock.cornerRadius)
        if (requestOptions != null) {
            this.requestBuilder = Glide.with(context)
                .asBitmap()
                .placeholder(DrawableResources.imagePlaceholder)
                .error(DrawableResources.imagePlaceholder)
                .override(padding, padding)
                .apply(requestOptions)
        }
    }

    fun setData(newItems: List<TrackItem?>?) {
        if (newItems != null) {
            items!!.clear()
            items!!.addAll(newItems)
            notifyDataSetChanged()
        }
    }

    /**
     * Copies mode, speed, cover and order onto the stored entry instead of replacing it. A null
     * item, or a position at or past the list size, is ignored. The payload is not read by any
     * payload-aware bind, so the whole row is rebound.
     */
    fun updateItem(item: TrackItem?, position: Int) {
        if (item == null || position >= items!!.size) return
        items!!.get(position)!!.mode = item.mode
        items!!.get(position)!!.speed = item.speed
        items!!.get(position)!!.cover = item.cover
        items!!.get(position)!!.order = item.order
        notifyItemChanged(position, EditorIdRes.mosaicDownloadProgress)
    }

    fun setSelectedPosition(position: Int) {
        previousPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(position)
        notifyItemChanged(previousPosition)
    }

    override fun getItemCount(): Int {
        return if (items != null && items!!.size > 0) items!!.size else 0
    }

    override fun onBindViewHolder(holder: MosaicViewHolder, position: Int) {
        bindItem(holder, position)
    }

    fun bindItem(holder: MosaicViewHolder, position: Int) {
        if (items != null) {
            val item = items!!.get(position)
            val mode = item!!.order
            // Modes 0 and 2 load this url only when unlocked, and mode 1 always loads it. Only the
            // host depends on AppConfig.useChinaServer, followed by the photolib path and the
            // item's title.
            val url = (if (AppConfig.useChinaServer) AppConfig.chinaAssetsUrl else AppConfig.assetsUrl) + "photolib/" + item.title

            // 1: item with download badge and progress; 0 and 2: drawable, remote or local image
            when (mode) {
                0, 2 -> {
                    // A positive selectedIndex is handed to Glide as an Int, which Glide treats as
                    // a resource id. It wins over both the url and the cover.
                    if (item.selectedIndex > 0) {
                        requestBuilder!!.load(item.selectedIndex).into(holder.imageView!!)
                    } else {
                        // When EditP reports unlocked, the remote image is loaded by title.
                        // Otherwise the item's cover is loaded.
                        if (EditP.isUnlocked(context)) {
                            requestBuilder!!.load(url).into(holder.imageView!!)
                        } else {
                            requestBuilder!!.load(item.cover).into(holder.imageView!!)
                        }
                    }
                    holder.downloadIcon!!.visibility = View.GONE
                    holder.progressText!!.visibility = View.GONE
                }

                1 -> {
                    requestBuilder!!.load(url).into(holder.imageView!!)
                    holder.downloadIcon!!.visibility = View.VISIBLE
                    // The percentage shows only while speed is 1, and mode holds its value. For
                    // example, mode 42 shows "42%".
                    if (item.speed == 1) {
                        holder.progressText!!.visibility = View.VISIBLE
                        holder.progressText!!.text = item.mode.toString() + "%"
                    } else {
                        holder.progressText!!.visibility = View.GONE
                    }
                }
            }
        }
        // Runs for every order value. For an order other than 0, 1 or 2, the image and badges keep
        // whatever the recycled holder showed before.
        if (position == selectedPosition) {
            holder.borderView!!.visibility = View.VISIBLE
        } else {
            holder.borderView!!.visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MosaicViewHolder {
        val view: View = layoutInflater!!.inflate(EditorLayoutRes.adapterMosaic, parent, false)
        return MosaicViewHolder(view)
    }

    fun setItemListener(listener: MosaicItemListener?) {
        this.listener = listener
    }

    interface MosaicItemListener {
        fun onItemClick(position: Int)
    }

    inner class MosaicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var imageView: AppCompatImageView?
        var progressText: AppCompatTextView?
        var downloadIcon: AppCompatImageView?
        var borderView: AppCompatImageView?
        private var mainLayout: RelativeLayout?

        init {
            this.imageView = itemView.findViewById<AppCompatImageView?>(EditorIdRes.mosaicImage)
            this.progressText = itemView.findViewById<AppCompatTextView?>(EditorIdRes.mosaicDownloadProgress)
            this.downloadIcon = itemView.findViewById<AppCompatImageView?>(EditorIdRes.mosaicDownload)
            this.borderView = itemView.findViewById<AppCompatImageView?>(EditorIdRes.mosaicBorder)
            this.mainLayout = itemView.findViewById<RelativeLayout?>(EditorIdRes.mosaicMain)
            itemView.setOnClickListener(this)
            // 设置view为圆角
            imageView!!.outlineProvider = object : ViewOutlineProvider() {
                // Queried against the view's current size, so the rounding matches its laid-out
                // width and height with the cornerRadius read in init.
                override fun getOutline(view: View, outline: Outline) {
                    outline.setRoundRect(
                        0,
                        0,
                        imageView!!.width,
                        imageView!!.height,
                        cornerRadius.toFloat()
                    )
                }
            }
            // 开启裁剪
            imageView!!.clipToOutline = true
        }

        override fun onClick(v: View) {
            val position = this.getAdapterPosition()
            // Ignores NO_POSITION and taps on the selected row. The listener is called before
            // setSelectedPosition, so during the callback selectedPosition still holds the old
            // row.
            if (position != -1 && position != selectedPosition) {
                if (listener != null) {
                    listener!!.onItemClick(position)
                }
                setSelectedPosition(position)
            }
        }
    }
}
