/*
 * Shows FrameItem entries as grid cells and reports taps on a cell or on its download button to an
 * OnStickerClickListener. The static bindCell does the actual binding for both this adapter and
 * PosterAdapter. From the item and a download state, it decides which image to load, whether the
 * download button shows and what progress text appears. The adapter itself only owns the list,
 * which callers replace with setItems or patch one entry at a time with updateItem.
 */
package app.shop.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import app.entity.FrameItem;
import app.entity.MediaItem2;
import config.AdManager;
import res.ResId;
import res.ResLayout;

import java.util.List;

/**
 * Cells of the splicing-template grid: the template's thumbnail (the local file once downloaded),
 * a download button while it is not downloaded and the progress while it downloads. The download
 * state is 0 (not downloaded), 1 (downloading) or 2 (downloaded).
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerHolder> {
    private final Context context;
    private final RequestManager requestManager;
    private List<FrameItem> items;
    private final boolean showDownloadButton;
    private OnStickerClickListener listener;

    public StickerAdapter(Context context, RequestManager requestManager, List<FrameItem> items, boolean showDownloadButton) {
        this.context = context;
        this.requestManager = requestManager;
        this.items = items;
        this.showDownloadButton = showDownloadButton;
    }

    public void setOnStickerClickListener(OnStickerClickListener listener) {
        this.listener = listener;
    }

    public void setItems(List<FrameItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Only indexes 0..size-1 are applied, and any other index is silently ignored.
     * notifyItemChanged then rebinds just that one cell rather than the whole grid.
     */
    public void updateItem(FrameItem item, int position) {
        if (position >= 0 && position < items.size()) {
            items.set(position, item);
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public StickerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(ResLayout.splicingItem, parent, false);
        return new StickerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerHolder holder, int position) {
        FrameItem item = items.get(position);
        // The item's getLineCount() serves as the download state and getPosition() as the progress
        // percentage, the same mapping PosterAdapter uses.
        bindCell(requestManager, item, item.getLineCount(), item.getPosition(), showDownloadButton,
                holder.image, holder.download, holder.progress);
    }

    /**
     * Binds one template cell (this grid's and the poster grid's): the local file once downloaded,
     * else the remote thumbnail; the download button while not downloaded; the progress while it
     * downloads (state 1).
     */
    static void bindCell(RequestManager requestManager, MediaItem2 item, int state, int progress,
                         boolean showDownload, ImageView image, ImageView download, TextView progressText) {
        // The image is chosen in this order. A locked item with a non-empty cover loads that
        // cover. Otherwise a non-null category is appended to AdManager.getBaseUrl() and loaded as
        // a URL. Otherwise the pending load is cleared, so a recycled cell does not keep the
        // previous item's picture.
        if (item.isLocked() && !TextUtils.isEmpty(item.getCover())) {
            requestManager.load(item.getCover()).into(image);
        } else if (item.getCategory() != null) {
            requestManager.load(AdManager.getBaseUrl() + item.getCategory()).into(image);
        } else {
            requestManager.clear(image);
        }
        // The button shows only when all three conditions hold: downloads are allowed, the state
        // is 0 and the item is not locked. For example, state 0 with isLocked() true keeps it
        // hidden, and so does state 2.
        download.setVisibility(showDownload && state == 0 && !item.isLocked() ? View.VISIBLE : View.GONE);
        // Only state 1 shows text. For example, progress 37 is rendered as "37%", while states 0
        // and 2 hide the label. The label is reset on every bind because holders are reused.
        if (state == 1) {
            progressText.setVisibility(View.VISIBLE);
            progressText.setText(progress + "%");
        } else {
            progressText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class StickerHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView download;
        final TextView progress;

        StickerHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(ResId.splicingItemImage);
            download = itemView.findViewById(ResId.splicingItemDownload);
            progress = itemView.findViewById(ResId.splicingItemProgress);
            itemView.setOnClickListener(v -> {
                // Clicks on a holder that is being removed report NO_POSITION and are dropped.
                // Otherwise the listener receives the item at the current adapter position, not
                // the one from bind time.
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    listener.onStickerClick(items.get(position), position);
                }
            });
            download.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    listener.onDownloadClick(items.get(position), position);
                }
            });
        }
    }

    public interface OnStickerClickListener {
        void onDownloadClick(FrameItem item, int position);

        void onStickerClick(FrameItem item, int position);
    }
}
