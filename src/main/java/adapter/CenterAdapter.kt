/*
 * Draws one thumbnail per layout in an ItemList. Each is a 64 dp square image view in which the
 * layout's frames appear as light rectangles on a dark square. The bitmap is built on every bind
 * and loaded through a copy of the shared Glide request. setItems replaces the whole list, and
 * setSelectedPosition rebinds the old and new rows so the light background follows the selection.
 * A tap hands the layout and its position to the listener; the adapter does not change the
 * selection on its own.
 */
package adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestBuilder
import items.ItemList
import layout.LayoutData

/** The layouts panel's free layouts: one thumbnail each, its cells drawn, loaded through the panel's request. */
class CenterAdapter(private val context: Context, private val requestBuilder: RequestBuilder<Drawable>) :
    RecyclerView.Adapter<CenterAdapter.CenterViewHolder>() {
    private var items: ItemList<LayoutData> = ItemList()
    private var type = 0
    /**
     * -1 means nothing is selected, so no row gets the light background.
     */
    private var selectedPosition = -1
    private var listener: CenterListener? = null

    fun setListener(listener: CenterListener?) {
        this.listener = listener
    }

    fun setItems(data: ItemList<LayoutData>, type: Int) {
        items = data
        this.type = type
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = items.size()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CenterViewHolder {
        // Converts 64 dp to pixels; at density 2.0 this gives 128 px.
        val size = (64 * context.resources.displayMetrics.density).toInt()
        val view = AppCompatImageView(context)
        view.layoutParams = RecyclerView.LayoutParams(size, size)
        return CenterViewHolder(view)
    }

    override fun onBindViewHolder(holder: CenterViewHolder, position: Int) {
        // The layout's cells drawn light on dark.
        val size = holder.thumb.layoutParams.width
        val thumbnail = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.DKGRAY) }
        val paint = Paint().apply { color = Color.LTGRAY }
        for (frame in items.valueAt(position).frames) {
            Canvas(thumbnail).drawRect(frame.left * size + 2, frame.top * size + 2, frame.right * size - 2, frame.bottom * size - 2, paint)
        }
        // clone gives each row its own builder, so one row's load and target never change the
        // shared request.
        requestBuilder.clone().load(thumbnail).into(holder.thumb)
        holder.thumb.setBackgroundColor(if (position == selectedPosition) Color.LTGRAY else Color.TRANSPARENT)
    }

    interface CenterListener {
        fun onItemSelected(data: LayoutData?, position: Int)
    }

    inner class CenterViewHolder(val thumb: AppCompatImageView) : RecyclerView.ViewHolder(thumb) {
        init {
            thumb.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    // Looks the layout up by the adapter position at tap time, so the item passed
                    // matches the row as it is now.
                    listener?.onItemSelected(items.valueAt(position), position)
                }
            }
        }
    }
}
