/*
 * Shows a list of EffectItem entries as grid cells and reports taps on a cell or on its download
 * button to an ItemClickListener. The list is held as a raw List, and each element is cast to
 * EffectItem whenever it is read. Binding goes through StickerAdapter.bindCell, so these cells
 * follow the same image, button and progress rules as the splicing grid. Callers swap the whole
 * list with setItems or one entry with updateItem, and both notify the RecyclerView.
 */
package app.shop.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import app.entity.EffectItem;
import res.ResId;
import res.ResLayout;

import java.util.List;

/**
 * Cells of the poster-template grid: the poster's thumbnail (the local file once downloaded), a
 * download button while it is not downloaded (when downloads are allowed) and the progress while
 * it downloads. The download state is 0 (not downloaded), 1 (downloading) or 2 (downloaded).
 */
public class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.PosterHolder> {
    private final Context context;
    private final RequestManager requestManager;
    private List items;
    /**
     * Passed to bindCell as showDownload. When it is false, the download button stays hidden
     * whatever the item's state.
     */
    private final boolean allowCustom;
    private ItemClickListener listener;

    public PosterAdapter(Context context, RequestManager requestManager, List items, boolean allowCustom) {
        this.context = context;
        this.requestManager = requestManager;
        this.items = items;
        this.allowCustom = allowCustom;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Positions outside 0..size-1 are dropped instead of throwing. For example, position 5 on a
     * 5-item list does nothing, while position 4 replaces the last entry and rebinds only that
     * cell.
     */
    public void updateItem(EffectItem item, int position) {
        if (position >= 0 && position < items.size()) {
            items.set(position, item);
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(ResLayout.posterItem, parent, false);
        return new PosterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, int position) {
        EffectItem item = (EffectItem) items.get(position);
        // getLineCount() is passed as the download state (0, 1 or 2), and getPosition() as the
        // number shown as a percentage while that state is 1.
        StickerAdapter.bindCell(requestManager, item, item.getLineCount(), item.getPosition(), allowCustom,
                holder.image, holder.download, holder.progress);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class PosterHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView download;
        final TextView progress;

        PosterHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(ResId.splicingItemImage);
            download = itemView.findViewById(ResId.splicingItemDownload);
            progress = itemView.findViewById(ResId.splicingItemProgress);
            itemView.setOnClickListener(v -> {
                // The position is read at click time rather than captured at bind time, so it
                // follows later inserts and removals. NO_POSITION means the holder is no longer
                // bound, and the click is dropped. The listener is also read at click time, so
                // setting it after cells exist still works.
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    listener.onItemClick((EffectItem) items.get(position), position);
                }
            });
            download.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    listener.onDownloadClick((EffectItem) items.get(position), position);
                }
            });
        }
    }

    public interface ItemClickListener {
        void onDownloadClick(EffectItem item, int position);

        void onItemClick(EffectItem item, int position);
    }
}
