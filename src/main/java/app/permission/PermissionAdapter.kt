/*
 * Lists permission entries from a fixed list, each row showing an icon, a name and a description
 * from one PermissionItem. The adapter hands its list to every holder, and each holder looks up
 * its item by position in bind. Nothing here modifies the list.
 */
package app.permission

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import b3.PermissionItem
import resources.IdRes
import resources.LayoutRes

class PermissionAdapter(private val dataList: List<PermissionItem>) :
    RecyclerView.Adapter<PermissionAdapter.PermissionHolder>() {
    override fun onBindViewHolder(holder: PermissionHolder, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PermissionHolder {
        // Inflating from the parent's context gives the row the parent's theme, and attachToRoot
        // false leaves attaching to RecyclerView.
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.permission_item, parent, false)
        // Each holder keeps the same list reference, so bind indexes the adapter's data directly.
        return PermissionHolder(view, dataList)
    }

    override fun getItemCount(): Int = dataList.size

    class PermissionHolder(itemView: View, private val dataList: List<PermissionItem>) :
        RecyclerView.ViewHolder(itemView) {
        private val icon: AppCompatImageView = itemView.findViewById(IdRes.permission_icon)
        private val nameText: AppCompatTextView = itemView.findViewById(IdRes.permission_name)
        private val descriptionText: AppCompatTextView = itemView.findViewById(IdRes.permission_description)

        fun bind(position: Int) {
            // RecyclerView binds only positions below getItemCount, which is the list size, so
            // this index stays in range.
            val item = dataList[position]
            icon.setImageResource(item.iconRes)
            nameText.setText(item.name)
            descriptionText.setText(item.description)
        }
    }
}
