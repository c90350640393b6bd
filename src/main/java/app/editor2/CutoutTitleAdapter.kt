/*
 * Renders a list of title texts, drawing one position as selected with the titleSelected colour
 * and a visible line view, while the other rows use a colour chosen by the theme style. setItems
 * copies titles into the adapter's own list, and setSelectedPosition moves the highlight. A tap on
 * a row's title view is passed to CutoutTitleListener with its adapter position. The adapter never
 * changes the selection on a tap, so the highlight only moves when setSelectedPosition is called.
 */
package app.editor2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.editor.EditorIdRes
import app.editor.EditorLayoutRes
import app.editor.FirstIdBlock
import model.TitleItem
import editor.callback.EditorHost.ThemeStyle

class CutoutTitleAdapter(
    context: Context,
    private var style: ThemeStyle
) :
    RecyclerView.Adapter<CutoutTitleAdapter.CutoutTitleViewHolder>() {
    private val tag: String? = "CutoutTitleAdapter"
    private var items: MutableList<TitleItem?>? = ArrayList<TitleItem?>()
    private var layoutInflater: LayoutInflater? = null
    /**
     * Starts at 0, so the first row is highlighted before any call to setSelectedPosition.
     */
    private var selectedPosition = 0
    private var previousPosition = 0
    private var context: Context? = null
    private var listener: CutoutTitleListener? = null

    init {
        this.context = context
        this.layoutInflater = LayoutInflater.from(context)
    }

    /**
     * A null list is ignored and the current titles stay. Otherwise the contents are copied, so
     * later changes to newItems do not reach the adapter.
     */
    fun setItems(newItems: MutableList<TitleItem?>?) {
        if (newItems != null) {
            items?.clear()
            items?.addAll(newItems)
            notifyDataSetChanged()
        }
    }

    /**
     * Only two rows are redrawn. With 2 selected, calling it with 5 stores 2 as previous and 5 as
     * selected, then rebinds rows 5 and 2. Passing the current position rebinds that row twice.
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

    override fun onBindViewHolder(holder: CutoutTitleViewHolder, position: Int) {
        bindItem(holder, position)
    }

    fun bindItem(holder: CutoutTitleViewHolder, position: Int) {
        val item = items?.get(position)
        holder.titleView?.text = item?.text
        // Both branches set the colour and the line visibility, because a recycled holder keeps
        // the state of the last row it showed.
        if (position == selectedPosition) {
            holder.titleView?.setTextColor(
                ContextCompat.getColor(
                    this.context!!,
                    FirstIdBlock.titleSelected
                )
            )
            holder.lineView?.visibility = View.VISIBLE
        } else {
            holder.lineView?.visibility = View.GONE
            // Only ThemeStyle.DEFAULT uses textNormal. Every other style falls through to
            // textAlternate.
            if (style == ThemeStyle.DEFAULT) {
                holder.titleView?.setTextColor(
                    ContextCompat.getColor(
                        this.context!!,
                        FirstIdBlock.textNormal
                    )
                )
            } else {
                holder.titleView?.setTextColor(
                    ContextCompat.getColor(
                        this.context!!,
                        FirstIdBlock.textAlternate
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CutoutTitleViewHolder {
        val view: View = layoutInflater!!.inflate(EditorLayoutRes.adapterTitle, parent, false)
        return CutoutTitleViewHolder(view)
    }

    fun setListener(listener: CutoutTitleListener?) {
        this.listener = listener
    }

    private fun notifyTitleClicked(position: Int) {
        if (this.listener != null) {
            this.listener?.onTitleClick(position)
        }
    }

    interface CutoutTitleListener {
        fun onTitleClick(position: Int)
    }

    inner class CutoutTitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var titleView: AppCompatTextView?
        var lineView: AppCompatTextView?

        init {
            this.titleView = itemView.findViewById<AppCompatTextView?>(EditorIdRes.backgroundTitleAdapter)
            this.lineView = itemView.findViewById<AppCompatTextView?>(EditorIdRes.backgroundLineAdapter)
            // Only the title text view takes taps, not the whole row.
            this.titleView?.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val position = this.getAdapterPosition()
            // -1 is RecyclerView.NO_POSITION, which is returned while the row has no valid adapter
            // position, so such taps are dropped.
            if (position != -1) {
                notifyTitleClicked(position)
            }
        }
    }
}
