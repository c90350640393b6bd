/*
 * Lists cutout shapes, loading each shape's icon resource through the caller's Glide request into
 * an inflated item view. Here a tap selects the row itself: the holder calls setSelectedPosition
 * before telling the listener, so the highlight moves even when no listener is set. The selection
 * is shown by setting the selected state on the icon view.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.List;

import model.ShapeItem;
import res.Ids;
import res.Layouts;

/**
 * The horizontal list of cutout shapes; a tap selects the shape and reports its position.
 */
public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeHolder> {

    public interface OnShapeClickListener {
        void onShapeSelected(int position);
    }

    private final LayoutInflater inflater;
    private final RequestBuilder request;
    private final List<ShapeItem> shapes = new ArrayList<>();
    private OnShapeClickListener listener;
    /**
     * -1 means no shape is selected. setSelectedPosition skips notifying any negative position, so
     * clearing the selection with -1 only rebinds the row that was selected before.
     */
    private int selectedPosition = -1;

    public ShapeAdapter(Activity activity, RequestBuilder request) {
        this.inflater = LayoutInflater.from(activity);
        this.request = request;
    }

    public void setOnShapeClickListener(OnShapeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Each element is cast while it is copied, so an element that is not a ShapeItem fails here
     * with a ClassCastException, not later at bind time.
     */
    public void setShapes(List shapes) {
        this.shapes.clear();
        for (Object shape : shapes) {
            this.shapes.add((ShapeItem) shape);
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        if (previous >= 0) {
            notifyItemChanged(previous);
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public ShapeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShapeHolder(inflater.inflate(Layouts.item_cutout_shape, parent, false));
    }

    @Override
    public void onBindViewHolder(ShapeHolder holder, int position) {
        request.load(shapes.get(position).getIconRes()).into(holder.icon);
        // Set on every bind because a recycled holder keeps the selected state of the row it
        // showed before.
        holder.icon.setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return shapes.size();
    }

    class ShapeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ImageView icon;

        ShapeHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(Ids.shape_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time. NO_POSITION means the row is being removed, and
            // the tap is dropped.
            int position = getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Selecting before the callback means the listener runs after the highlight has
            // already moved.
            setSelectedPosition(position);
            if (listener != null) {
                listener.onShapeSelected(position);
            }
        }
    }
}
