/*
 * Drives the horizontal row of effect categories. Each row shows a CategoryItem's icon, title and
 * colored divider, and the row at selectedPosition gets the selected background. The selection
 * changes either on a tap, which the view holder handles, or through setSelectedPosition called by
 * the host. Both paths rebind only the old and the new row. Every tap is passed to an
 * OnCategorySelectedListener, which the fragment uses to open the effect panel for that category.
 */
package app.effect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.DrawableIds;
import app.resources2.FlagIds;
import app.resources2.StringIds;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final List categories;
    /**
     * Starts at 0, so the first category is highlighted before any tap.
     */
    private int selectedPosition = 0;
    private int previousPosition;
    private OnCategorySelectedListener listener;

    public interface OnCategorySelectedListener {
        void onCategorySelected(int position);
    }

    public CategoryAdapter(Context context, List categories) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.categories = categories;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(FlagIds.itemCategory, parent, false);
        return new CategoryViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCategory((CategoryViewHolder) holder, position);
    }


    /**
     * Binds nothing for RecyclerView.NO_POSITION (-1). The title goes to setText as a string
     * resource id, and the color is a color resource resolved through the context.
     */
    public void bindCategory(CategoryViewHolder holder, int position) {
        if (position != -1) {
            holder.icon.setImageResource(((CategoryItem) categories.get(position)).getIcon());
            holder.label.setText(((CategoryItem) categories.get(position)).getTitle());
            holder.divider.setBackgroundColor(context.getResources()
                    .getColor(((CategoryItem) categories.get(position)).getColor()));
            // Both branches set a background, so a recycled holder never keeps the highlight of
            // the row it showed before.
            if (position == selectedPosition) {
                holder.container.setBackgroundResource(DrawableIds.categorySelectedBackground);
            } else {
                holder.container.setBackgroundResource(DrawableIds.categoryNormalBackground);
            }
        }
    }

    public void setListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Notifies both rows even when the position is unchanged. notifyItemChanged makes RecyclerView
     * call onBindViewHolder again, which swaps the backgrounds. Example: with 2 selected, a call
     * with 4 rebinds rows 4 and 2.
     */
    public void setSelectedPosition(int position) {
        previousPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
        notifyItemChanged(previousPosition);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, so bindCategory is never reached.
        return categories != null ? categories.size() : 0;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Inner (non-static) so a click can read and update the adapter's selection fields and call
     * its notify methods.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView icon;
        private final TextView label;
        private final View divider;
        private final RelativeLayout container;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(StringIds.categoryIcon);
            label = itemView.findViewById(StringIds.categoryLabel);
            divider = itemView.findViewById(StringIds.categoryDivider);
            container = itemView.findViewById(StringIds.categoryContainer);
            itemView.setOnClickListener(this);
        }

        /**
         * Rebinds only when the tapped row differs from the selection. The listener is told on
         * every tap, including a repeat tap on the selected row, so the host can reopen that
         * category.
         */
        public void onClick(View v) {
            int position = getLayoutPosition();
            if (position != -1) {
                previousPosition = selectedPosition;

                if (selectedPosition != position) {
                    selectedPosition = position;
                    notifyItemChanged(selectedPosition);
                    notifyItemChanged(previousPosition);
                }

                if (listener != null) {
                    listener.onCategorySelected(position);
                }
            }
        }
    }
}
