/*
 * Feeds a RecyclerView with one text row per shape group, taken from that group's category, and
 * shows one row as selected through the TextView's selected state. A tap moves the selection and
 * then tells the listener the tapped position. setSelectedPosition moves the selection from
 * outside without calling the listener.
 */
package shape

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import model.ShapeGroup
import res.Ids
import res.Layouts

/**
 * The row of shape category titles above the cutout shapes; a tap reports the category.
 */
class ShapeTitleAdapter(activity: Activity?) : RecyclerView.Adapter<ShapeTitleAdapter.TitleHolder>() {

    interface OnTitleClickListener {
        fun onShapeTitleSelected(position: Int)
    }

    private val inflater = LayoutInflater.from(activity)
    private val titles = ArrayList<String>()
    private var listener: OnTitleClickListener? = null
    private var selectedPosition = 0

    fun setOnTitleClickListener(listener: OnTitleClickListener) {
        this.listener = listener
    }

    /** One title per shape category. */
    fun setCutoutItems(groups: List<ShapeGroup>) {
        titles.clear()
        // A null category becomes an empty string, so the row positions stay aligned with the
        // groups list.
        groups.forEach { titles.add(it.category ?: "") }
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        // Both the old row and the new one are rebound, so the old row loses its selected state;
        // when the two are the same, that row is notified twice.
        notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TitleHolder =
        TitleHolder(inflater.inflate(Layouts.item_cutout_title, parent, false))

    override fun onBindViewHolder(holder: TitleHolder, position: Int) {
        holder.title.text = titles[position]
        holder.title.isSelected = position == selectedPosition
    }

    override fun getItemCount(): Int = titles.size

    inner class TitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(Ids.cutout_title_text)

        init {
            itemView.setOnClickListener {
                // bindingAdapterPosition is NO_POSITION while the holder is being removed or has
                // not been bound yet, and a tap at that moment is ignored.
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    setSelectedPosition(position)
                    listener?.onShapeTitleSelected(position)
                }
            }
        }
    }
}
