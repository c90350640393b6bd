/*
 * Binds StickerItem entries into grid cells and turns taps, long presses and delete taps into
 * StickerAdapterListener calls that carry the position and the item's current selected flag. The
 * adapter never changes an item's selection itself. A new selection only appears after the caller
 * updates the items and calls setStickers or setStyle, which rebind every cell. Entries with a
 * null path are drawn from their resource id and take part in neither selection nor delete.
 */
package app.shop.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

import model.StickerItem;
import res.ResId;
import res.ResLayout;

/**
 * Cells of the custom-sticker grid. A tap reports a click, a long press asks to switch the
 * selection mode, and a selected sticker shows a delete button. The "add" tile (a drawable, no
 * path) is never selectable.
 */
public class StickerAdapter2 extends RecyclerView.Adapter<StickerAdapter2.StickerHolder> {

    public interface StickerAdapterListener {
        void onStickerDelete(int position);

        void onStickerClick(int position, boolean selected);

        void onStickerSelectionChanged(int position, boolean selected);
    }

    private final LayoutInflater inflater;
    private final RequestManager requestManager;
    /**
     * Starts as an empty list rather than null. setStickers may still replace it with null, which
     * getItemCount treats as zero rows.
     */
    private List stickers = new ArrayList();
    private StickerAdapterListener listener;
    private String style = "default";
    private int iconColor;

    public StickerAdapter2(Context context, RequestManager requestManager) {
        this.inflater = LayoutInflater.from(context);
        this.requestManager = requestManager;
    }

    public void setListener(StickerAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Styles other than "default" tint the delete button with color.
     */
    public void setStyle(String style, int color) {
        this.style = style;
        this.iconColor = color;
        notifyDataSetChanged();
    }

    public void setStickers(List stickers) {
        this.stickers = stickers;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public StickerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StickerHolder(inflater.inflate(ResLayout.CUSTOM_STICKER_ITEM, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StickerHolder holder, int position) {
        StickerItem item = (StickerItem) stickers.get(position);
        // clear() cancels any image load still aimed at this recycled view before the resource
        // image is set, so an earlier load cannot land on top of it.
        if (item.getPath() == null) {
            requestManager.clear(holder.image);
            holder.image.setImageResource(item.getResId());
        } else {
            requestManager.load(item.getPath()).into(holder.image);
        }
        // Delete appears only for a selected item that has a path. The resource-only tile never
        // shows it, so its delete handler cannot fire for that tile.
        holder.delete.setVisibility(item.getPath() != null && item.isSelected() ? View.VISIBLE : View.GONE);
        // Both branches run on every bind because holders are reused. Without clearColorFilter, a
        // cell last bound under a tinted style would keep the tint after the style goes back to
        // "default".
        if (!"default".equals(style)) {
            holder.delete.setColorFilter(iconColor);
        } else {
            holder.delete.clearColorFilter();
        }
    }

    @Override
    public int getItemCount() {
        return stickers != null ? stickers.size() : 0;
    }

    class StickerHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        StickerHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(ResId.CUSTOM_STICKER_IMAGE);
            delete = itemView.findViewById(ResId.CUSTOM_STICKER_DELETE);
            itemView.setOnClickListener(v -> {
                // onStickerClick receives the item's selected flag as it stands before the
                // listener reacts, so the listener decides what a tap on a selected or unselected
                // sticker means.
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    listener.onStickerClick(position, ((StickerItem) stickers.get(position)).isSelected());
                }
            });
            itemView.setOnLongClickListener(v -> {
                int position = getAdapterPosition();
                // For the resource-only tile, a missing listener or an unbound holder, it returns
                // false and leaves the long press unconsumed. Otherwise it reports the current
                // selected flag and consumes the press.
                if (position == RecyclerView.NO_POSITION || ((StickerItem) stickers.get(position)).getPath() == null
                        || listener == null) {
                    return false;
                }
                listener.onStickerSelectionChanged(position, ((StickerItem) stickers.get(position)).isSelected());
                return true;
            });
            delete.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && listener != null) {
                    listener.onStickerDelete(position);
                }
            });
        }
    }
}
