/*
 * Shows a video as a horizontal strip of evenly spaced frame thumbnails, with an empty spacer item
 * at each end. updateThumbnails fills the thumbnails list, which the adapter holds as the same
 * list object, so a later notifyDataSetChanged shows the new frames. The first onLayout measures
 * the view, sets the spacer and item widths, creates the adapter if there is none, and reports the
 * item width to the listener. Each real item hands its Thumbnail to Glide as the load model, keyed
 * by Uri and time.
 */
package com.fenvaro.photos.gallery.simple.widget.video.frame

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenvaro.photos.gallery.simple.GalleryIds
import com.fenvaro.photos.gallery.simple.GalleryLayouts
import com.fenvaro.photos.gallery.simple.ext.isLandscape
import com.bumptech.glide.signature.ObjectKey
import util.ScreenUtils

class VideoThumbnailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RecyclerView(context, attrs, defStyleAttr) {
    private val thumbnails = mutableListOf<Thumbnail>()
    private var needsInit = true
    /**
     * Fallback used only while the field is still 0, from the screen size. For example, a
     * 1080-pixel-wide portrait screen gives 1080 / 8 = 135. The first onLayout replaces it with a
     * value based on the view's own width.
     */
    var mItemWidth = 0
        get() {
            if (field == 0) {
                field = if (isLandscape(context)) ScreenUtils.getScreenHeight() / 16 else ScreenUtils.getScreenWidth() / 8
            }
            return field
        }
    /**
     * Fallback used only while still 0: half the screen width, or half the screen height in
     * landscape. onLayout overwrites it with half the view's width.
     */
    var mHalfScreenWidth = 0
        get() {
            if (field == 0) {
                field = if (isLandscape(context)) ScreenUtils.getScreenHeight() / 2 else ScreenUtils.getScreenWidth() / 2
            }
            return field
        }
    /**
     * Number of real frames, not counting the two spacers. It stays 0 until updateThumbnails runs.
     */
    private var thumbCount = 0
    /**
     * Last Uri shown, compared by string so the same video is not rebuilt.
     */
    private var uri: Uri? = null
    var mItemWidthChangeListener: ItemWidthChangeListener? = null

    init {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        needsInit = true
    }

    /**
     * Widths are computed on the first layout only, because the view's width is known only then.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        if (needsInit) {
            // For example, a view 1080 wide gives a half width of 540. Items are then 540 / 4 =
            // 135 in portrait, or 540 / 8 = 67 in landscape (integer division).
            mHalfScreenWidth = (r - l) / 2
            mItemWidth = if (isLandscape(context)) mHalfScreenWidth / 8 else mHalfScreenWidth / 4
            if (adapter == null) {
                adapter = VideoThumbAdapter(context, thumbnails).apply {
                    halfScreenWidth = this@VideoThumbnailView.mHalfScreenWidth
                    itemWidth = this@VideoThumbnailView.mItemWidth
                }
                // An adapter set inside onLayout is not laid out by this pass; ask for the next.
                post { requestLayout() }
            }
            // Later layouts keep these widths even if the view's width changes.
            needsInit = false
            // thumbCount is still 0 if updateThumbnails has not run yet; that call reports it again.
            mItemWidthChangeListener?.onItemWidthChanged(thumbCount, mItemWidth)
        }
    }

    /**
     * A Uri whose string matches the current one returns at once, even if start, duration or count
     * differ.
     */
    fun updateThumbnails(uri: Uri, startTimeUs: Long, durationUs: Long, count: Int) {
        if (TextUtils.equals(uri.toString(), this.uri?.toString())) {
            return
        }
        this.uri = uri
        thumbCount = count
        thumbnails.clear()
        for (i in 0 until count) {
            // Frame i is at start + duration * i / count. With start 0, duration 10,000,000 and
            // count 8, i = 3 gives 3,750,000. The last frame sits at 7/8 of the duration, never at
            // its end. A count of 0 or less adds no frames, only the spacers.
            thumbnails.add(Thumbnail(uri, startTimeUs + (durationUs * (i * 1.0f / count)).toLong()))
        }
        // Empty spacer items at both ends of the list
        thumbnails.add(0, Thumbnail(Uri.EMPTY, 0))
        // Spacers are marked by Uri.EMPTY, which getItemViewType maps to view type 1.
        thumbnails.add(Thumbnail(Uri.EMPTY, durationUs))
        // The adapter is null before the first layout. The list is still filled, and the adapter
        // created in onLayout reads it then.
        adapter?.notifyDataSetChanged()
        mItemWidthChangeListener?.onItemWidthChanged(thumbCount, mItemWidth)
    }

    /**
     * The widths must be set before the first view holder is created, since holders read them only
     * when they are built.
     */
    class VideoThumbAdapter(context: Context, private val dataList: MutableList<Thumbnail>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val inflater = LayoutInflater.from(context)
        var halfScreenWidth: Int = 0
        var itemWidth: Int = 0
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val vh: RecyclerView.ViewHolder
            when (viewType) {
                0 -> {
                    val view =
                        inflater.inflate(GalleryLayouts.item_video_thumb, parent, false)
                    // Type 0 is a real frame, sized as an itemWidth square.
                    vh = ThumbnailViewHolder(view, itemWidth)
                }

                else -> {
                    val view = inflater.inflate(
                        GalleryLayouts.item_video_thumb_empty,
                        parent,
                        false
                    )
                    // A half-view-width spacer puts the first thumbnail's start at the view's
                    // horizontal centre when scrolled fully to the start, and the same holds for
                    // the last thumbnail at the end.
                    view.layoutParams.width = halfScreenWidth
                    view.layoutParams.height = itemWidth
                    vh = EmptyViewHolder(view)
                }
            }
            return vh
        }

        /**
         * An item whose Uri string equals Uri.EMPTY's string is a spacer (type 1); every other
         * item is type 0.
         */
        override fun getItemViewType(position: Int): Int {
            return if (TextUtils.equals(
                    dataList[position].uri.toString(),
                    Uri.EMPTY.toString()
                )
            ) 1 else 0
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            val data = dataList[position]

            // Spacers have nothing to bind.
            if (holder is ThumbnailViewHolder) {
                holder.bind(data)
            }
        }

        override fun getItemCount(): Int = dataList.size

        class ThumbnailViewHolder(itemView: View, width: Int) :
            RecyclerView.ViewHolder(itemView) {
            private val thumbnailView =
                itemView.findViewById<AppCompatImageView>(GalleryIds.video_thumb)

            init {
                val layoutParams = thumbnailView.layoutParams
                // A width of 0 leaves the size from the item layout unchanged.
                if (width > 0) {
                    layoutParams.width = width
                    layoutParams.height = width
                    thumbnailView.layoutParams = layoutParams
                }
            }

            /**
             * The signature combines Uri and timeUs, so frames of the same video at different
             * times get separate Glide cache entries.
             */
            fun bind(thumbnail: Thumbnail) {
                Glide.with(thumbnailView)
                    .asBitmap()
                    .load(thumbnail)
                    .signature(
                        ObjectKey(
                            "${
                                thumbnail.uri
                            }_${thumbnail.timeUs}"
                        )
                    )
                    .placeholder(ColorDrawable(Color.parseColor("#474747")))
                    .into(thumbnailView)
            }
        }

        class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    }

    /**
     * thumbCount excludes the spacers, and width is the item width in pixels.
     */
    interface ItemWidthChangeListener {
        fun onItemWidthChanged(thumbCount: Int, width: Int)
    }
}
