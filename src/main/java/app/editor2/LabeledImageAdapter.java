/*
 * Lists image-plus-label items and passes taps on by position to a LabeledItemClickListener. The
 * constructor copies the given models into the adapter's own list. bindItem loads each image
 * through the supplied Glide RequestBuilder, then sets the label and the background. A click on a
 * row's container is forwarded only while the row still has an adapter position.
 */
package app.editor2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;

import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import app.editor.ThirdIdBlock;
import model.LabeledItem;

import java.util.ArrayList;
import java.util.List;

public class LabeledImageAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private RequestBuilder glideManager;
    private List<LabeledItem> items = new ArrayList<>();
    private LabeledItemClickListener listener;
    /**
     * Starts at -1 and no method here changes it, so every row binds with the normal background.
     */
    private int selectedPosition = -1;
    private int previousPosition = -1;

    public interface LabeledItemClickListener {
        void onItemClick(int position);
    }

    public LabeledImageAdapter(Context ctx, RequestBuilder manager, List<LabeledItem> models) {
        this.inflater = LayoutInflater.from(ctx);
        this.glideManager = manager;
        // Copying means later structural changes to the caller's list do not reach the adapter
        // without a notify call.
        this.items.clear();
        this.items.addAll(models);
    }

    public void bindItem(final LabelViewHolder holder, final int position) {
        LabeledItem model = items.get(position);
        // The shared RequestBuilder gives every image the same options the caller set on it.
        glideManager.load(model.getImage()).into(holder.image);
        holder.label.setText(model.getLabel());
        if (position == selectedPosition) {
            holder.container.setBackgroundResource(ThirdIdBlock.itemSelectedBackground);
        } else {
            holder.container.setBackgroundResource(ThirdIdBlock.itemNormalBackground);
        }
    }

    @Override
    public LabelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(EditorLayoutRes.itemLabeledImage, parent, false);
        LabelViewHolder holder = new LabelViewHolder(view);
        return holder;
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
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((LabelViewHolder) holder, position);
    }

    public void setListener(LabeledItemClickListener listener) {
        this.listener = listener;
    }

    class LabelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AppCompatTextView label;
        private AppCompatImageView image;
        private LinearLayoutCompat container;

        public LabelViewHolder(View itemView) {
            super(itemView);
            image = (AppCompatImageView) itemView.findViewById(EditorIdRes.labeledImage);
            label = (AppCompatTextView) itemView.findViewById(EditorIdRes.labeledText);
            container = (LinearLayoutCompat) itemView.findViewById(EditorIdRes.labeledContainer);
            // Only the container gets the listener, which is why onClick checks for its id.
            container.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == EditorIdRes.labeledContainer) {
                int position = getBindingAdapterPosition();
                // -1 means the row is being removed or is not yet laid out, so the tap is dropped.
                if (position != -1) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            }
        }
    }

}
