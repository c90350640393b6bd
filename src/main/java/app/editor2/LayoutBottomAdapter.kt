/*
 * Shows a row of icon buttons. Each item is a drawable resource id drawn above a text view, and
 * one position is marked as selected. Every row is forced to a quarter of the screen width,
 * measured once in init. The icon is tinted with the text's colours, so changing the selected
 * colour also recolours the icon. Taps on rows other than the selected one go to
 * LayoutBottomListener, and the highlight only moves when setSelectedPosition is called.
 */
package app.editor2

import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.editor.EditorIdRes
import app.editor.EditorLayoutRes
import app.editor.FirstIdBlock
import app.editor.SecondIdBlock

/**
 * Each item is a drawable resource id, shown above the (empty) title and tinted in its colour.
 */
class LayoutBottomAdapter(private val context: Context) :
    RecyclerView.Adapter<LayoutBottomAdapter.LayoutBottomViewHolder>() {
    private val tag: String? = "LayoutBottomAdapter"
    private var items: MutableList<Int?>? = ArrayList<Int?>()
    private var layoutInflater: LayoutInflater? = null
    private var selectedPosition = 0
    private var previousPosition = 0
    private var listener: LayoutBottomListener? = null
    private var padding = 12
    /**
     * Row width in pixels: the screen width divided by 4. For example, 1080 px gives 270 px, so
     * four rows span the screen.
     */
    private var itemWidth = 0

    init {
        padding = context.resources.getDimensionPixelOffset(SecondIdBlock.thumbnailSize)
        padding = context.resources.getDimensionPixelOffset(SecondIdBlock.cornerRadius)
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        itemWidth = dm.widthPixels / 4
        this.layoutInflater = LayoutInflater.from(context)
    }

    /**
     * A null list leaves the current items in place. A non-null one is copied into the adapter's
     * list.
     */
    fun setItems(newItems: MutableList<Int?>?) {
        if (newItems != null) {
            items!!.clear()
            items!!.addAll(newItems)
            notifyDataSetChanged()
        }
    }

    /**
     * Rebinds the new and the old selected rows. Moving from 0 to 3 redraws rows 3 and 0.
     */
    fun setSelectedPosition(position: Int) {
        previousPosition = selectedPosition
        selectedPosition = position
        notifyItemChanged(position)
        notifyItemChanged(previousPosition)
    }

    override fun getItemCount(): Int {
        return if (items != null && items!!.size > 0) items!!.size else 0
    }

    override fun onBindViewHolder(holder: LayoutBottomViewHolder, position: Int) {
        bindItem(holder, position)
    }

    fun bindItem(holder: LayoutBottomViewHolder, position: Int) {
        // Entries are read with !!, so a null id in the list throws here.
        val item = items!!.get(position)!!
        // The id goes in the top slot, so the drawable sits above the text. 0 leaves the other
        // three sides empty.
        holder.textView!!.setCompoundDrawablesWithIntrinsicBounds(0, item, 0, 0)
        if (position == selectedPosition) {
            holder.textView!!.setTextColor(
                ContextCompat.getColor(
                    this.context,
                    FirstIdBlock.textSelected
                )
            )
        } else {
            holder.textView!!.setTextColor(
                ContextCompat.getColor(
                    this.context,
                    FirstIdBlock.textNormal
                )
            )
        }
        // Runs after the colour is set, so the icon tint takes the same colour as the text.
        TextViewCompat.setCompoundDrawableTintList(holder.textView!!, holder.textView!!.textColors)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayoutBottomViewHolder {
        val view: View = layoutInflater!!.inflate(EditorLayoutRes.adapterLayoutBottom, parent, false)
        return LayoutBottomViewHolder(view)
    }

    fun setListener(listener: LayoutBottomListener?) {
        this.listener = listener
    }

    interface LayoutBottomListener {
        fun onItemClick(index: Int)
    }

    inner class LayoutBottomViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var textView: AppCompatTextView?

        init {
            val lp = itemView.getLayoutParams()
            // Overrides the inflated layout's own width on every new holder.
            lp.width = itemWidth
            itemView.setLayoutParams(lp)
            this.textView = itemView.findViewById<AppCompatTextView?>(EditorIdRes.layoutBottomTitle)
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val position = this.getAdapterPosition()
            // Skips NO_POSITION and taps on the row that is already selected.
            if (position != -1 && position != selectedPosition && listener != null) {
                listener!!.onItemClick(position)
            }
        }
    }
}
