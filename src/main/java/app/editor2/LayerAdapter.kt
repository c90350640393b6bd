/*
 * Lists editor layers, one row each. A row shows either a Glide-loaded thumbnail for an ImageLayer
 * or an EditorLayerView preview for any other layer, plus an eye button that mirrors the item's
 * visible flag. The adapter stores the very list it is given, so removeItem and setLayerVisible
 * also change the caller's list. Taps on the eye and close buttons only report the item and its
 * position to LayerListener. The list and the rows change only through setLayerVisible and
 * removeItem.
 */
package app.editor2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.collage.layer.ImageLayer
import app.editor.EditorIdRes
import app.editor.EditorLayoutRes
import com.bumptech.glide.Glide
import com.fenvaro.lib.photos.editor.widget.EditorLayerView
import model.LayerItem

class LayerAdapter(c: Context, l: MutableList<LayerItem?>) :
    RecyclerView.Adapter<LayerAdapter.LayerViewHolder>() {
    private var items: MutableList<LayerItem?>? = null
    private var layoutInflater: LayoutInflater? = null
    private var context: Context? = null
    private var listener: LayerListener? = null

    init {
        this.items = l
        this.context = c
        this.layoutInflater = LayoutInflater.from(c)
    }

    fun setItems(l: MutableList<LayerItem?>) {
        this.items = l
        notifyDataSetChanged()
    }

    /**
     * Returns the same list the adapter draws from, not a copy.
     */
    fun getItems(): MutableList<LayerItem?>? {
        return items
    }

    override fun getItemCount(): Int {
        return if (items != null && items!!.size > 0) items!!.size else 0
    }

    override fun onBindViewHolder(holder: LayerViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Requires a non-null item, and a non-null layer for non-image items, since both are read with
     * !!.
     */
    fun bindItem(holder: LayerViewHolder, position: Int) {
        val item = items!!.get(position)
        if (item!!.layer is ImageLayer) {
            Glide.with(context!!)
                .load(item.path)
                .centerCrop()
                .into(holder.iconView!!)
            holder.iconView!!.visibility = View.VISIBLE
            // INVISIBLE keeps the preview's space in the layout while the thumbnail shows. The
            // other branch hides the icon with GONE instead.
            holder.layerView!!.visibility = View.INVISIBLE
        } else {
            holder.iconView!!.scaleType = ImageView.ScaleType.FIT_CENTER
            holder.layerView!!.setLayer(item.id, item.layer!!)
            holder.iconView!!.visibility = View.GONE
            holder.layerView!!.visibility = View.VISIBLE
        }
        // The eye's selected state follows the item's visible flag on every bind.
        holder.eyeButton!!.isSelected = item.visible
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LayerViewHolder {
        val view: View = layoutInflater!!.inflate(EditorLayoutRes.adapterLayer, parent, false)
        return LayerViewHolder(view)
    }

    /**
     * Only an empty list is guarded. position must still be a valid index or removeAt throws. The
     * full notifyDataSetChanged that follows rebinds every row.
     */
    fun removeItem(position: Int) {
        if (items!!.size > 0) {
            items!!.removeAt(position)
            notifyItemRemoved(position)
            notifyDataSetChanged()
        }
    }

    fun setListener(listener: LayerListener?) {
        this.listener = listener
    }

    interface LayerListener {
        fun onLayerVisibility(show: Boolean, item: LayerItem?, position: Int)
        fun onLayerRemove(item: LayerItem?, position: Int)
    }

    /**
     * The eye view's id is sent as a payload, but no payload-aware onBindViewHolder is overridden,
     * so RecyclerView rebinds the whole row through bindItem.
     */
    fun setLayerVisible(position: Int, visible: Boolean) {
        items!!.get(position)!!.visible = visible
        notifyItemChanged(position, EditorIdRes.layerEye)
    }

    inner class LayerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {
        var iconView: AppCompatImageView?
        private var closeButton: AppCompatImageView?
        var eyeButton: AppCompatImageView?
        private var dragHandle: AppCompatImageView?
        var layerView: EditorLayerView?

        init {
            this.iconView = itemView.findViewById<AppCompatImageView>(EditorIdRes.layerIcon)
            this.closeButton = itemView.findViewById<AppCompatImageView>(EditorIdRes.layerClose)
            this.eyeButton = itemView.findViewById<AppCompatImageView>(EditorIdRes.layerEye)
            this.dragHandle = itemView.findViewById<AppCompatImageView>(EditorIdRes.layerDrag)
            this.layerView = itemView.findViewById<EditorLayerView>(EditorIdRes.layerView)
            eyeButton!!.setOnClickListener {
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // Passes the item's current flag, not a toggled one. The flag only changes
                    // when setLayerVisible is called.
                    listener!!.onLayerVisibility(
                        items!!.get(getAdapterPosition())!!.visible,
                        items!!.get(getAdapterPosition()),
                        getAdapterPosition()
                    )
                }
            }
            closeButton!!.setOnClickListener {
                // The position is read at tap time, so it still matches the right item after
                // earlier rows were removed.
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener!!.onLayerRemove(
                        items!!.get(getAdapterPosition()),
                        getAdapterPosition()
                    )
                }
            }
        }

        override fun onClick(v: View?) {
        }
    }
}
