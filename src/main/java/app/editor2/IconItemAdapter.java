/*
 * Shows a row of icons, each one fifth of the screen wide, with an optional badge and a background
 * that marks the selected icon. bindItem chooses the background from selectedPosition and the
 * theme style. It chooses the badge from the item's mark type and tints the first three icons when
 * the style is not DEFAULT. setFilterStyle only stores its values, so they show once rows are
 * rebound, for example through setSelectedPosition. Clicks move the selection and notify
 * IndexSelectedListener only while selectable is true and the tapped row is not already selected.
 */
package app.editor2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.DrawableResources;
import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import app.editor.ThirdIdBlock;
import editor.callback.EditorHost;
import model.IconItem;

import java.util.List;

public class IconItemAdapter extends RecyclerView.Adapter {
    private List items;
    private int selectedPosition = 0;
    private int previousPosition;
    private Context context;
    private LayoutInflater inflater;
    private IndexSelectedListener listener;
    /**
     * When false, taps are ignored, while setSelectedPosition still works.
     */
    private boolean selectable = true;
    private int itemWidth;
    /**
     * Decides the background of non-selected icons and whether tinting applies. Any value other
     * than DEFAULT counts as themed.
     */
    private EditorHost.ThemeStyle filterMode = EditorHost.ThemeStyle.DEFAULT;
    private int tintColor;
    private int extraValue;


    public IconItemAdapter(Context context, List items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int w = outMetrics.widthPixels;
        itemWidth = w / 5;
        this.items = items;
    }

    public void bindItem(IconHolder holder, int position) {
        if (position == -1) {
            return;
        }

        holder.iconView.setImageResource(((IconItem) items.get(position)).getIconRes());
        // The selected background takes priority over the themed or default one, so the selected
        // icon looks the same in every style.
        if (position == selectedPosition) {
            holder.iconView.setBackgroundResource(ThirdIdBlock.iconSelectedBackground);
        } else {
            if (filterMode != EditorHost.ThemeStyle.DEFAULT) {
                holder.iconView.setBackgroundResource(ThirdIdBlock.iconThemedBackground);
            } else {
                holder.iconView.setBackgroundResource(ThirdIdBlock.iconDefaultBackground);
            }
        }

        // Mark 0 hides the badge, 1 and 2 choose its image.
        int mark = ((IconItem) items.get(position)).getMarkType();
        // Any other mark value leaves the badge's visibility and image as the recycled view had
        // them.
        if (mark == 0) {
            holder.badgeView.setVisibility(View.GONE);
        } else if (mark == 1) {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeView.setImageResource(DrawableResources.markOneBadge);
        } else if (mark == 2) {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.badgeView.setImageResource(DrawableResources.markTwoBadge);
        }


        if (filterMode != EditorHost.ThemeStyle.DEFAULT) {
            // Only positions 0, 1 and 2 are tinted under a themed style. All other icons, and
            // every icon under DEFAULT, have the filter cleared, so recycled views lose an earlier
            // tint.
            if (position < 3) {
                holder.iconView.setColorFilter(tintColor);
            } else {
                holder.iconView.clearColorFilter();
            }
        } else {
            holder.iconView.clearColorFilter();
        }

    }

    @Override
    public IconHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(EditorLayoutRes.iconItem, viewGroup, false);
        return new IconHolder(itemView);
    }

    public void setSelectedPosition(int selectedPosition) {
        // Both fields take the new index and every row is rebound, so no separate old row needs
        // clearing.
        this.selectedPosition = selectedPosition;
        this.previousPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public void setFilterStyle(EditorHost.ThemeStyle filterStyle, int tintColor, int extraValue) {
        this.filterMode = filterStyle;
        this.tintColor = tintColor;
        this.extraValue = extraValue;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IconHolder iconHolder = (IconHolder) viewHolder;
        bindItem(iconHolder, position);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public class IconHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iconView;
        private ImageView badgeView;

        public IconHolder(final View itemView) {
            super(itemView);
            iconView = itemView.findViewById(EditorIdRes.iconImage);
            badgeView = itemView.findViewById(EditorIdRes.iconBadge);
            itemView.setOnClickListener(this);
            // Width is set once per holder, at creation, from the itemWidth computed in the
            // constructor; a 720 px screen gives 144 px.
            ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
            layoutParams.width = itemWidth;
            iconView.setLayoutParams(layoutParams);
        }

        @Override
        public void onClick(View v) {
            int position = getBindingAdapterPosition();
            // -1 means the row is not bound. With selectable false, no tap changes anything.
            if (position != -1 && selectable) {
                previousPosition = selectedPosition;
                // Tapping the already selected icon neither rebinds rows nor calls the listener.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    notifyItemChanged(selectedPosition);
                    notifyItemChanged(previousPosition);
                    if (listener != null) {
                        listener.onIndexSelected(position);
                    }
                }
            }
        }
    }


    public void setOnItemSelectedListener(IndexSelectedListener listener) {
        this.listener = listener;
    }

    public interface IndexSelectedListener {
        void onIndexSelected(int index);
    }


}
