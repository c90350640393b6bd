/*
 * Shows ProgressItems in a RecyclerView as fixed-width cells, each holding a name and a
 * ProgressView on a 0–100 scale. A single selected position is highlighted. A click updates that
 * position, notifies the optional listener and rebinds everything, while setSelectedPosition
 * rebinds only the old and new rows. The theme passed to setStyle is read when each holder is
 * built, so it must be set before the holders are created.
 */
package com.fenvaro.lib.photos.editor.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.lib.photos.editor.widget.ProgressView;

import java.util.ArrayList;
import java.util.List;

import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import app.editor.FirstIdBlock;
import editor.callback.EditorHost;
import z4.ProgressItem;

public class ProgressItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * The adapter keeps its own list; the constructor and both setters copy the given contents
     * into it.
     */
    private List<ProgressItem> items = new ArrayList<>();
    private ProgressItemAdapter.ItemSelectListener listener;
    /**
     * Starts at 0, so the first item is highlighted until something else is selected.
     */
    private int selectedPosition = 0;
    private int previousPosition = 0;
    private Context context;
    private int itemWidth;
    private EditorHost.ThemeStyle theme = EditorHost.ThemeStyle.DEFAULT;
    private int styleIconColor;


    public ProgressItemAdapter(Context context, List<ProgressItem> data) {
        this.context = context;
        items.clear();
        items.addAll(data);
        inflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Five cells fill the screen width; for example, 1080 px gives items 216 px wide.
        itemWidth = dm.widthPixels / 5;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView nameText;
        private ProgressView progressView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(EditorIdRes.progressItemName);
            progressView = itemView.findViewById(EditorIdRes.progressItemView);

            itemView.setOnClickListener(this);
            // The theme is applied only here, so holders created before setStyle keep the default
            // look.
            if (theme != EditorHost.ThemeStyle.DEFAULT) {
                progressView.setCircleBgColor(context.getResources().getColor(FirstIdBlock.progressCircleBackground));
                progressView.setReverseProgressColor(context.getResources().getColor(FirstIdBlock.progressReverse));
                progressView.setStyleIconColor(styleIconColor);
                progressView.setTypeStyle(theme);
            }
        }

        /**
         * selectPosition is the position being bound; the row is highlighted when it equals the
         * adapter's selectedPosition.
         */
        private void updateItemView(ProgressItem item, int selectPosition) {
            nameText.setText(item.getName());
            if (selectPosition == selectedPosition) {
                progressView.setSelect(true);
                nameText.setTextColor(context.getResources().getColor(FirstIdBlock.itemTextSelected));
            } else {
                progressView.setSelect(false);
                nameText.setTextColor(context.getResources().getColor(FirstIdBlock.itemTextNormal));
            }

            progressView.setResource(item.getResource());
            // The maximum is fixed at 100, so item progress is shown on a 0–100 scale.
            progressView.setMaxValue(100);
            progressView.setProgressValue(item.getProgress());
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the holder is no longer bound, for example while its row is being
            // removed; such clicks are ignored.
            int position = getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = position;
            if (position != RecyclerView.NO_POSITION) {
                dispatchItemSelected(position);
            }
            // A full rebind clears the old highlight wherever it was; previousPosition is recorded
            // only afterwards.
            notifyDataSetChanged();
            previousPosition = position;
        }
    }

    public void bindItem(ProgressItemAdapter.ItemViewHolder viewholder, int position) {
        viewholder.updateItemView(items.get(position), position);
    }

    @Override
    public ProgressItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(EditorLayoutRes.progressItem, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Inflating with the parent gives the view layout params, so the width can be overridden
        // before the holder is built.
        layoutParams.width = itemWidth;
        return new ProgressItemAdapter.ItemViewHolder(view);
    }

    /**
     * The position must be within the list, otherwise items.get throws; without a listener nothing
     * happens.
     */
    public void dispatchItemSelected(int position) {
        ProgressItem item = items.get(position);
        if (listener != null)
            listener.onItemSelected(position, item);
    }

    /**
     * A null list is ignored and the current items stay.
     */
    public void setItems(List<ProgressItem> items) {
        if(this.items != null && items != null){
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Only the two affected rows are rebound; for example, moving from 0 to 3 refreshes rows 0 and
     * 3.
     */
    public void setSelectedPosition(int id) {
        previousPosition = selectedPosition;
        selectedPosition = id;
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
    }

    public void setStyle(EditorHost.ThemeStyle theme, int styleIconColor) {
        this.theme = theme;
        this.styleIconColor = styleIconColor;
    }

    /**
     * Unlike setItems, this does not call notifyDataSetChanged; only notifyItemChanged(selectedPosition) follows
     * the copy.
     */
    public void replaceItems(List<ProgressItem> items) {
        if(this.items != null && items != null){
            this.items.clear();
            this.items.addAll(items);
        }
        notifyItemChanged(selectedPosition);
    }
    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder.
        this.bindItem((ProgressItemAdapter.ItemViewHolder) holder, position);
    }

    public void setListener(ProgressItemAdapter.ItemSelectListener listener) {
        this.listener = listener;
    }

    public interface ItemSelectListener {
        void onItemSelected(int index, ProgressItem item);
    }
}
