/*
 * Shows one thumbnail per blend item in a horizontal row. Each thumbnail is forced to a square of
 * `size` pixels and shows the blended result when there is one, otherwise the source bitmap, with
 * a label under it. Items come in through the constructor or setItems and are copied into the
 * adapter's own list. The styling setters and setItems rebind every row, while setSelectedPosition
 * rebinds only the old and new rows. A tap only reports the position to the listener; the adapter
 * never moves the selection by itself, so the listener must call setSelectedPosition.
 */
package adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.camera17.R;

import java.util.ArrayList;
import java.util.List;

import editor.callback.EditorHost;
import model.BlendItem;

/**
 * The row of double exposure thumbnails, one per blend mode, each showing the mixed picture; a tap
 * selects the mode.
 */
public class BlendThumbnailAdapter extends RecyclerView.Adapter<BlendThumbnailAdapter.Holder> {

    public interface ThumbnailListener {
        void onThumbnailSelected(int position);
    }

    private final LayoutInflater inflater;
    private final int size;
    /**
     * Changes to the caller's list show only after setItems copies it in again.
     */
    private final List<BlendItem> items = new ArrayList<>();
    private ThumbnailListener listener;
    /**
     * Starts at 0, so the first row is drawn selected until a caller sets another position.
     */
    private int selectedPosition;
    private boolean showLabels = true;
    private int textColor = Color.WHITE;

    /**
     * The list's elements are read as BlendItem only in onBindViewHolder, so another element type
     * fails there with a ClassCastException.
     */
    public BlendThumbnailAdapter(FragmentActivity activity, List items, int size) {
        this.inflater = LayoutInflater.from(activity);
        this.size = size;
        this.items.addAll(items);
    }

    /** Labels take textColor outside the default theme. */
    public void setBackgroundStyle(EditorHost.ThemeStyle style, int textColor) {
        // With DEFAULT the color is left as it was: white, unless an earlier call changed it.
        // Every row is rebound in either case.
        if (style != EditorHost.ThemeStyle.DEFAULT) {
            this.textColor = textColor;
        }
        notifyDataSetChanged();
    }

    public void setShowLabels(boolean showLabels) {
        this.showLabels = showLabels;
        notifyDataSetChanged();
    }

    public void setListener(ThumbnailListener listener) {
        this.listener = listener;
    }

    public void setItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        // Rebinding just these two rows moves the highlight. If position equals old, the same row
        // is simply rebound twice.
        notifyItemChanged(old);
        notifyItemChanged(position);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(inflater.inflate(R.layout.editor_item_blend_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BlendItem item = items.get(position);
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        // The square size is set on every bind because a recycled view keeps the params it had
        // before.
        params.width = size;
        params.height = size;
        holder.image.setLayoutParams(params);
        // Before an image is picked the thumbnail shows the picture alone.
        holder.image.setImageBitmap(item.getResult() != null ? item.getResult() : item.getSourceBitmap());
        holder.label.setText(item.getLabel());
        holder.label.setTextColor(textColor);
        holder.label.setVisibility(showLabels ? View.VISIBLE : View.GONE);
        holder.itemView.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the tap happens, not captured at bind time, so a row that
            // moved reports where it is now. NO_POSITION means the row is leaving and the tap is
            // dropped.
            int adapterPosition = holder.getBindingAdapterPosition();
            if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
                listener.onThumbnailSelected(adapterPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView label;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.editor_blend_thumb);
            label = itemView.findViewById(R.id.editor_blend_label);
        }
    }
}
