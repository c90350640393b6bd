package holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import listener.TapListener

/** The camera cell at the head of a picker grid; a tap goes to [tapListener]. */
class HeaderHolder(view: View, tapListener: TapListener?) : RecyclerView.ViewHolder(view) {
    init {
        view.setOnClickListener { tapListener?.onTap(it, bindingAdapterPosition) }
    }
}
