/*
 * Shows ThumbnailConfig thumbnails, loaded through the Glide RequestBuilder given to the
 * constructor, with a border on the selected one. setThumbnails replaces the contents.
 * setSelectedPosition moves the border by rebinding the old and new rows. A row click only reports
 * its index to ThumbnailSelectListener, so the border moves after a tap only if the caller then
 * calls setSelectedPosition.
 */
package app.editor2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.fenvaro.lib.photos.editor.widget.BorderImageView;

import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import config.ThumbnailConfig;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter2 extends RecyclerView.Adapter {
    private List items = new ArrayList();
    private int selectedPosition = 0;
    private int previousPosition = 0;
    private Context context;
    private LayoutInflater inflater;
    private RequestBuilder glideManager;
    private ThumbnailSelectListener listener;


    public ThumbnailAdapter2(Context context, RequestBuilder requestManager) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.glideManager = requestManager;

    }

    public void bindThumbnail(ThumbnailHolder holder, int position) {

        final ThumbnailConfig thumbnail = (ThumbnailConfig) items.get(position);

        // A null entry or thumbnail returns early, and a recycled view keeps its previous image
        // and border.
        if (thumbnail == null || thumbnail.getThumbnail() == null) {
            return;
        }

        glideManager
                .load(thumbnail.getThumbnail())
                .into(holder.thumbView);

        // Both branches set the border explicitly, so only the selected row shows one.
        if (position == selectedPosition) {

            holder.borderView.setShowBorder(true);


        } else {
            holder.borderView.setShowBorder(false);
        }


        // previousPosition is reset to the selection on every bind.
        previousPosition = selectedPosition;
    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(EditorLayoutRes.thumbnailItem, viewGroup, false);
        return new ThumbnailHolder(itemView);
    }

    public void setThumbnails(List thumbnails) {
        // Null or empty input is ignored, and the current thumbnails stay.
        if (thumbnails != null && thumbnails.size() > 0) {
            this.items.clear();
            this.items.addAll(thumbnails);
            notifyDataSetChanged();
        }
    }

    public void setSelectedPosition(int position) {
        // Example: with 0 selected, calling this with 2 records 0 as previous and rebinds rows 2
        // and 0.
        previousPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(position);
        notifyItemChanged(previousPosition);

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ThumbnailHolder thumbnailHolder = (ThumbnailHolder) viewHolder;
        bindThumbnail(thumbnailHolder, position);
    }

    public interface ThumbnailSelectListener {
        void onThumbnailSelected(int index);
    }

    public void setOnThumbnailSelectListener(ThumbnailSelectListener listener) {
        this.listener = listener;
    }

    class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AppCompatImageView thumbView;
        private BorderImageView borderView;

        public ThumbnailHolder(final View itemView) {
            super(itemView);

            thumbView = itemView.findViewById(EditorIdRes.thumbnailImage);
            borderView = itemView.findViewById(EditorIdRes.thumbnailBorder);

            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // The position is forwarded unchecked, so -1 reaches the listener if the row is
            // unbound.
            int position = getBindingAdapterPosition();
            if (listener != null) {
                listener.onThumbnailSelected(position);
            }
        }
    }


}
