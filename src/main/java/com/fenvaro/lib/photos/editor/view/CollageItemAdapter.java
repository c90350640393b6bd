/*
 * RecyclerView adapter that shows collage thumbnails in a strip, with each cell sized to one fifth
 * of the screen width. Items come from the listener's ItemList through setCallback. A tap resolves
 * the item through keyAt, reports it to CollageItemListener and redraws the old and new selected
 * cells. setCallback should be called before binding, because binding reads the item list.
 */
package com.fenvaro.lib.photos.editor.view;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import util.DisplayUtils;
import items.ItemList;
import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import editor.callback.CollageItemListener;
import collage.CollageItem;

public class CollageItemAdapter extends RecyclerView.Adapter<CollageItemAdapter.ItemHolder> {
    private LayoutInflater inflater;
    private int itemWidth;
    private ItemList items;
    private int selectedPosition = 0;
    /**
     * The last selection seen during binding. It is used to redraw the previously highlighted cell
     * without its highlight.
     */
    private int previousPosition = 0;
    private CollageItemListener listener;
    private RequestBuilder glideManager;

    public CollageItemAdapter(Context context, RequestBuilder glideManager) {
        this.inflater = LayoutInflater.from(context);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        // Example: a display 1080 px wide gives 216 px per item.
        this.itemWidth = metrics.widthPixels / 5;
        this.glideManager = glideManager;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // The alternate item layout is used when DisplayUtils reports a large layout.
        if (DisplayUtils.isLargeLayout()) {
            itemView = inflater.inflate(EditorLayoutRes.itemCollageAlt, parent, false);
        } else {
            itemView = inflater.inflate(EditorLayoutRes.itemCollage, parent, false);
        }
        itemView.getLayoutParams().width = itemWidth;
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Position and key can differ, so lookup goes through keyAt. Items that are null or have
        // no thumbnail show no image.
        int index = items.keyAt(position);
        CollageItem item = (CollageItem) items.get(index);
        if (item != null && item.getThumbnail() != null) {
            glideManager.load(item.getThumbnail())
                    .into(holder.imageView);
            if (position == selectedPosition) {
                holder.imageView.setSelected(true);
            } else {
                holder.imageView.setSelected(false);
            }
            // After binding, previousPosition equals the current selection, so the next selectItem
            // passes both the old and new positions to notifyItemChanged.
            previousPosition = selectedPosition;
        } else {
            // Clearing cancels any pending Glide load for this recycled view, so a thumbnail from
            // its earlier position cannot arrive later.
            Glide.with(holder.imageView).clear(holder.imageView);
            holder.imageView.setImageDrawable(null);
            holder.imageView.setSelected(position == selectedPosition);
        }
    }

    /**
     * The listener is notified before the two cells are refreshed. Refreshing previousPosition
     * removes the old highlight and refreshing selectedPosition draws the new one.
     */
    private void selectItem(int position) {
        selectedPosition = position;
        int index = items.keyAt(position);
        CollageItem collageItem = (CollageItem) items.get(index);
        if (listener != null) {
            listener.onItem(collageItem, position);
        }
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
    }

    public final void setItems(ItemList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setCallback(CollageItemListener listener) {
        // Requires a non-null listener, because its items are loaded into the adapter straight
        // away.
        this.listener = listener;
        setItems(listener.getItems());
    }

    /**
     * Redraws the new and the previous selection so that only one cell stays highlighted.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyItemChanged(position);
        notifyItemChanged(previousPosition);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imageView;

        public ItemHolder(View v) {
            super(v);
            imageView = v.findViewById(EditorIdRes.itemImage);
            v.setOnClickListener(ItemHolder.this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION is skipped, because it means the holder no longer matches an adapter
            // position.
            int position = getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                selectItem(position);
            }
        }
    }
}
