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

/**
 * Strip of cutout shapes. A tap selects the shape and reports its position.
 */
public class ShapeAdapter extends RecyclerView.Adapter<ShapeAdapter.ShapeHolder> {

    public interface OnShapeClickListener {
        void onShapePositionSelected(int position);
    }

    private final LayoutInflater inflater;
    private final RequestBuilder request;
    private final List<ShapeItem> shapes = new ArrayList<>();
    private OnShapeClickListener listener;
    private int selectedPosition = -1;

    public ShapeAdapter(Activity activity, RequestBuilder request) {
        this.inflater = LayoutInflater.from(activity);
        this.request = request;
    }

    public void setOnShapeClickListener(OnShapeClickListener listener) {
        this.listener = listener;
    }

    public void setShapeList(List<ShapeItem> list) {
        shapes.clear();
        if (list != null) {
            shapes.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        if (previous >= 0 && previous < shapes.size()) {
            notifyItemChanged(previous);
        }
        if (position >= 0 && position < shapes.size()) {
            notifyItemChanged(position);
        }
    }

    @Override
    public ShapeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShapeHolder(inflater.inflate(com.fenvaro.camera17.R.layout.cutout_item_shape, parent, false));
    }

    @Override
    public void onBindViewHolder(ShapeHolder holder, int position) {
        request.load(shapes.get(position).getIconRes()).into(holder.icon);
        holder.icon.setSelected(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return shapes.size();
    }

    class ShapeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView icon;

        ShapeHolder(View view) {
            super(view);
            icon = view.findViewById(com.fenvaro.camera17.R.id.cutout_shape_icon);
            icon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getBindingAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                setSelectedPosition(position);
                if (listener != null) {
                    listener.onShapePositionSelected(position);
                }
            }
        }
    }
}
