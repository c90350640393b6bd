/*
 * Shows the effects of one category as a horizontal row of icons and labels. At most one row is
 * marked: its badge is shown and its divider and label take the item's own color. The adapter
 * keeps its own list, which setEffects replaces, and a selectedPosition of -1 means nothing is
 * marked. A tap goes through the view holder, which updates the selection, rebinds every row and
 * reports the new position to an OnEffectSelectedListener. The host can also move the mark with
 * setSelectedPosition, which fires no callback.
 */
package app.effect;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources2.FlagIds;
import app.resources2.MiscIds;
import app.resources2.StringIds;

import java.util.ArrayList;
import java.util.List;

public class EffectAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final List effects;
    /**
     * -1 matches no row, so a new adapter marks nothing.
     */
    private int selectedPosition = -1;
    private int previousPosition;
    private OnEffectSelectedListener listener;

    public interface OnEffectSelectedListener {
        void onEffectSelected(int operate);
    }

    public EffectAdapter(Context context, List effects) {
        // The adapter copies the given items into its own ArrayList, so the field is never null. A
        // null or empty argument leaves it empty, which is what the fragment's null argument
        // produces.
        this.effects = new ArrayList();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (effects != null && effects.size() > 0) {
            this.effects.clear();
            this.effects.addAll(effects);
        }
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View convertView = inflater.inflate(FlagIds.itemEffect, viewGroup, false);
        return new EffectViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEffect((EffectViewHolder) holder, position);
    }

    /**
     * Uses the same NO_POSITION guard as CategoryAdapter. Every branch sets the badge, the divider
     * and the text color, so a recycled holder never keeps the look of an earlier row.
     */
    public void bindEffect(EffectViewHolder holder, int position) {
        if (position != -1) {
            holder.icon.setImageResource(((FilterItem) effects.get(position)).getIcon());
            holder.label.setText(((FilterItem) effects.get(position)).getName() + " ");
            if (selectedPosition == position) {
                holder.badge.setVisibility(View.VISIBLE);
                // The item's color is a color resource id. Here it is resolved to an actual color
                // and shared by the divider and the label.
                int color = context.getResources().getColor(((FilterItem) effects.get(position)).getColor());
                holder.divider.setBackgroundColor(color);
                holder.label.setTextColor(color);
            } else {
                holder.badge.setVisibility(View.GONE);
                holder.divider.setBackgroundColor(Color.TRANSPARENT);
                holder.label.setTextColor(context.getResources().getColor(MiscIds.defaultTextColor));
            }
        }
    }

    /**
     * A null or empty list is ignored: the old rows stay and no refresh is sent. Otherwise the
     * contents are replaced in place and every row rebinds.
     */
    public void setEffects(List effects) {
        if (effects != null && effects.size() > 0) {
            this.effects.clear();
            this.effects.addAll(effects);
            notifyDataSetChanged();
        }
    }

    public void setListener(OnEffectSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing for the current position. Otherwise the old row and then the new row rebind;
     * moving from 3 to 1 rebinds rows 3 and 1. The listener is not called.
     */
    public void setSelectedPosition(int position) {
        if (position != selectedPosition) {
            previousPosition = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(previousPosition);
            notifyItemChanged(selectedPosition);
        }
    }

    @Override
    public int getItemCount() {
        return effects != null ? effects.size() : 0;
    }

    public class EffectViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final AppCompatImageView icon;
        private final TextView label;
        private final AppCompatImageView badge;
        private final View divider;

        public EffectViewHolder(View itemView) {
            super(itemView);

            icon = itemView.findViewById(StringIds.effectIcon);
            label = itemView.findViewById(StringIds.effectLabel);
            badge = itemView.findViewById(StringIds.effectBadge);
            divider = itemView.findViewById(StringIds.effectDivider);
            itemView.setOnClickListener(this);

        }

        public void onClick(View v) {
            int position = getLayoutPosition();
            // Taps on the first row (position 0) and on NO_POSITION are ignored, so the first
            // effect can't be chosen by a tap. Unlike the category row, a repeat tap on the marked
            // effect neither rebinds nor calls the listener.
            if (position != -1 && position != 0) {
                previousPosition = selectedPosition;

                if (selectedPosition != position) {

                    selectedPosition = position;
                    // Rebinds every row rather than two, through the outer adapter instance.
                    EffectAdapter.this.notifyDataSetChanged();

                    if (listener != null) {
                        listener.onEffectSelected(selectedPosition);
                    }
                }
            }
        }
    }
}
