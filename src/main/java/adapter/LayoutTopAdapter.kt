/*
 * Shows a row of 48 dp square icons, one per drawable resource id in the list, and reports the
 * tapped position as the new layout type. The list is the adapter's own copy and is refilled by
 * setItems. When showChangeSize is false the row reports zero items, so nothing is bound even
 * after items are set. setSelectedPosition rebinds the old and new rows to move the light
 * background.
 */
package adapter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * The layouts panel's top row: one icon per layout type, the type being its position. With
 * showChangeSize false (a poster of one photo) there is no type to change to and the row is empty.
 */
class LayoutTopAdapter(private val context: Context, private val showChangeSize: Boolean) :
    RecyclerView.Adapter<LayoutTopAdapter.TopViewHolder>() {
    /**
     * Drawable resource ids, which onBindViewHolder passes to setImageResource.
     */
    private val items: MutableList<Int> = ArrayList()
    /**
     * 0 highlights the first type until a caller selects another.
     */
    private var selectedPosition = 0
    private var listener: LayoutTopListener? = null

    fun setListener(listener: LayoutTopListener?) {
        this.listener = listener
    }

    fun setItems(newItems: MutableList<Int>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = if (showChangeSize) items.size else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopViewHolder {
        val size = (48 * context.resources.displayMetrics.density).toInt()
        val view = AppCompatImageView(context)
        view.layoutParams = RecyclerView.LayoutParams(size, size)
        return TopViewHolder(view)
    }

    override fun onBindViewHolder(holder: TopViewHolder, position: Int) {
        holder.icon.setImageResource(items[position])
        holder.icon.setBackgroundColor(if (position == selectedPosition) Color.LTGRAY else Color.TRANSPARENT)
    }

    interface LayoutTopListener {
        fun onLayoutTypeChanged(type: Int)
    }

    inner class TopViewHolder(val icon: AppCompatImageView) : RecyclerView.ViewHolder(icon) {
        init {
            icon.setOnClickListener {
                val position = bindingAdapterPosition
                // A tap on the type already selected is ignored. The highlight is not moved here;
                // the listener has to call setSelectedPosition.
                if (position != RecyclerView.NO_POSITION && position != selectedPosition) {
                    listener?.onLayoutTypeChanged(position)
                }
            }
        }
    }
}
