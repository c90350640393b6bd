/*
 * Shows each layout in the callbacks' item list as a 96-pixel square thumbnail generated in code.
 * Each thumbnail is a dark grey bitmap with every frame of the layout filled light grey.
 * setItemCallbacks supplies both the items and the tap target; until it is called getItemCount is
 * 0. A tap moves the white selection background and passes that layout to callbacks.onLayout with
 * 0.
 */
package app.editor2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;

import editor.callback.ItemCallbacks;
import items.ItemList;
import layout.LayoutData;

/**
 * The layouts of the host's item callbacks as a strip of thumbnails, each its cells drawn light on
 * dark; a tap lays the picture out in that layout, and the selected one is framed.
 */
public class ThumbnailAdapter4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Side in pixels of each item view and of each generated bitmap. Frame coordinates are
     * multiplied by it, so frames given in 0 to 1 fill the thumbnail.
     */
    private static final int SIZE = 96;
    private final Context context;
    private final RequestBuilder request;
    private ItemCallbacks callbacks;
    private ItemList items;
    private int selectedPosition = 0;

    public ThumbnailAdapter4(Context context, RequestBuilder request) {
        this.context = context;
        this.request = request;
    }

    public void setItemCallbacks(ItemCallbacks callbacks) {
        this.callbacks = callbacks;
        items = callbacks.getItems();
        notifyDataSetChanged();
    }

    /**
     * Rebinds both the old and the new position so the white background moves. If the two are
     * equal, the same item is notified twice.
     */
    public void setSelectedPosition(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(previous);
        notifyItemChanged(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        image.setLayoutParams(new RecyclerView.LayoutParams(SIZE, SIZE));
        image.setPadding(6, 6, 6, 6);
        return new RecyclerView.ViewHolder(image) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LayoutData layout = (LayoutData) items.get(items.keyAt(position));
        Bitmap thumbnail = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        thumbnail.eraseColor(Color.DKGRAY);
        Paint paint = new Paint();
        paint.setColor(Color.LTGRAY);
        for (RectF frame : layout.getFrames()) {
            // Example: a frame from 0 to 0.5 across gives a rect from 2 to 46 pixels. That leaves
            // a 4-pixel dark gap between neighbouring cells.
            new Canvas(thumbnail).drawRect(frame.left * SIZE + 2, frame.top * SIZE + 2,
                    frame.right * SIZE - 2, frame.bottom * SIZE - 2, paint);
        }
        request.load(thumbnail).into((ImageView) holder.itemView);
        holder.itemView.setBackgroundColor(position == selectedPosition ? Color.WHITE : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not captured at bind time, so it stays
            // correct after moves. NO_POSITION means the item is being removed, and the tap is
            // ignored.
            int at = holder.getBindingAdapterPosition();
            if (at != RecyclerView.NO_POSITION) {
                setSelectedPosition(at);
                callbacks.onLayout((LayoutData) items.get(items.keyAt(at)), 0);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
