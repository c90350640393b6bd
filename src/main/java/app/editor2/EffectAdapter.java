/*
 * Shows effect thumbnails from ImageConfig entries and draws a border around the selected one.
 * Images load by path through the Glide RequestBuilder passed to the constructor. setEffects
 * replaces the contents and the starting selection, and setSelectedPosition moves the border. A
 * row click does both the move and the reporting: it sends the index to EffectSelectListener and
 * the ImageConfig itself to ImageConfigListener.
 */
package app.editor2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.fenvaro.lib.photos.editor.widget.BorderImageView;

import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import loader.ImageConfig;
import config.ImageConfigListener;

import java.util.ArrayList;
import java.util.List;

public class EffectAdapter extends RecyclerView.Adapter {
    /**
     * Adapter-owned list. setEffects clears and refills it rather than keeping the caller's list.
     */
    private List items = new ArrayList();
    private int selectedPosition = 0;
    private int previousPosition = 0;
    private Context context;
    private LayoutInflater inflater;
    private RequestBuilder glideManager;
    private EffectSelectListener listener;
    private ImageConfigListener effectCallback;


    public EffectAdapter(Context context, RequestBuilder canvasGlide) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.glideManager = canvasGlide;

    }

    public void bindEffect(EffectHolder holder, int position) {
        final ImageConfig effect = (ImageConfig) items.get(position);

        // A null entry or empty thumbnail path returns before anything is set, so a recycled view
        // keeps the image and border it showed before.
        if (effect == null || TextUtils.isEmpty(effect.getThumbnailPath())) {
            return;
        }

        glideManager
                .load(effect.getThumbnailPath())
                .into(holder.thumbView);

        // Both branches set the border explicitly, so only the selected row shows one after
        // binding.
        if (position == selectedPosition) {
            holder.borderView.setShowBorder(true);
        } else {
            holder.borderView.setShowBorder(false);
        }


        // previousPosition is reset to the current selection on every bind.
        previousPosition = selectedPosition;
    }

    @Override
    public EffectHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(EditorLayoutRes.effectItem, viewGroup, false);
        return new EffectHolder(itemView);
    }

    public void setEffects(List effects, int defaultPosition) {
        // A null or empty list is ignored, and the old items and selection stay in place.
        if (effects != null && effects.size() > 0) {
            items.clear();
            this.items.addAll(effects);
            this.previousPosition = selectedPosition;
            this.selectedPosition = defaultPosition;
            notifyDataSetChanged();
        }
    }

    public void setSelectedPosition(int position) {
        // Example: with 1 selected, calling this with 3 records 1 as previous and rebinds rows 3
        // and 1.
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
        EffectHolder effectHolder = (EffectHolder) viewHolder;
        bindEffect(effectHolder, position);
    }

    public interface EffectSelectListener {
        void onEffectSelected(int index);
    }

    public void setOnEffectSelectListener(EffectSelectListener listener) {
        this.listener = listener;
    }

    public void setEffectCallback(ImageConfigListener effectCallback) {
        this.effectCallback = effectCallback;
    }

    class EffectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AppCompatImageView thumbView;
        private BorderImageView borderView;


        public EffectHolder(final View itemView) {
            super(itemView);

            thumbView = itemView.findViewById(EditorIdRes.effectThumb);
            borderView = itemView.findViewById(EditorIdRes.effectBorder);

            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Nothing happens unless an EffectSelectListener is set. When one is, effectCallback
            // is called too, so setEffectCallback must come before clicks arrive.
            int position = getLayoutPosition();
            if (listener != null) {
                setSelectedPosition(position);
                listener.onEffectSelected(position);
                ImageConfig config = (ImageConfig) items.get(position);
                effectCallback.onImageConfigSelected(config);
            }
        }
    }


}
