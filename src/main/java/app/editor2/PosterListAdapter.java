/*
 * Shows poster images as rounded, centre-cropped bitmaps with a check mark on the selected one,
 * sized from the regular cover dimensions. One Glide request, built in the constructor, is reused
 * for every bind. bindPoster loads each PosterListItem's image and shows the check only at
 * selectedPosition. The selection changes through setPosters, setSelectedPosition, resetSelection
 * or a row click. Only a click reaches PosterListSelectListener, and it always passes true as the
 * status.
 */
package app.editor2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import app.editor.SecondIdBlock;
import posterlist.PosterListItem;
import resource.RequestDefaults;
import com.bumptech.glide.load.MultiTransformation;

import java.util.ArrayList;
import java.util.List;

public class PosterListAdapter extends RecyclerView.Adapter {
    /**
     * Created empty in the constructor and refilled in place by setPosters, so the caller's lists
     * are copied, not shared.
     */
    private List items;
    private int previousPosition;
    private int selectedPosition = 0;
    private Context context;
    private LayoutInflater inflater;
    private final String tag = "PosterCoverAdapter";
    private PosterListSelectListener listener;
    private RequestOptions requestOptions;
    private RequestBuilder requestBuilder;
    private int itemSpacing;
    private boolean clickable = true;
    private int imageHeight = 0;
    private int imageWidth = 0;
    private int selectionOffset = 0;
    private int lastSelectionOffset = 0;


    public PosterListAdapter(Context context, List posters) {
        this.context = context;
        items = new ArrayList();
        inflater = LayoutInflater.from(context);
        if (posters != null) {
            this.items.clear();
            this.items.addAll(posters);
            notifyDataSetChanged();
        }


        // itemSpacing also becomes the corner radius, in pixels, passed to RoundedCorners.
        itemSpacing = context.getResources().getDimensionPixelOffset(SecondIdBlock.coverSpacing);
        imageHeight = context.getResources().getDimensionPixelOffset(SecondIdBlock.coverHeight);
        imageWidth = context.getResources().getDimensionPixelOffset(SecondIdBlock.coverWidth);

        requestOptions = new RequestOptions().transform(new MultiTransformation<>(
                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                new com.bumptech.glide.load.resource.bitmap.RoundedCorners(itemSpacing)));
        // Bitmaps are requested at imageWidth by imageHeight pixels and are centre-cropped, then
        // rounded. The placeholder shows while loading and on failure.
        requestBuilder = Glide.with(context).asBitmap()
                .placeholder(RequestDefaults.PLACEHOLDER)
                .error(RequestDefaults.PLACEHOLDER)
                .override(imageWidth, imageHeight)
                .apply(requestOptions);

    }

    public void bindPoster(PosterListHolder holder, int position) {
        if (items != null) {
            PosterListItem poster = (PosterListItem) items.get(position);
            requestBuilder
                    .load(poster.getImage())
                    .into(holder.posterView);

            // Each bind sets the check state explicitly, so a recycled row drops an old mark.
            if (position == selectedPosition) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.GONE);
            }
            lastSelectionOffset = selectionOffset;
        }
    }

    @Override
    public PosterListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(EditorLayoutRes.posterItem, viewGroup, false);
        return new PosterListHolder(itemView);
    }

    public void setPosters(List posters, int selection) {
        // A null list is ignored. An empty one clears the items but still stores the given
        // selection index.
        if (posters != null) {
            this.selectedPosition = selection;
            this.previousPosition = selection;
            this.items.clear();
            this.items.addAll(posters);
            notifyDataSetChanged();
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        // Example: with 1 selected, calling this with 3 rebinds rows 3 and 1, then records 3 as
        // previous for the next change.
        this.selectedPosition = selectedPosition;
        notifyItemChanged(selectedPosition, EditorIdRes.posterCheck);
        notifyItemChanged(previousPosition, EditorIdRes.posterCheck);
        previousPosition = this.selectedPosition;
    }

    /**
     * Rebinds all rows and discards the old previous index, so it works even when previousPosition
     * no longer matches what is shown.
     */
    public void resetSelection(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        this.previousPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PosterListHolder posterHolder = (PosterListHolder) viewHolder;
        bindPoster(posterHolder, position);
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public class PosterListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AppCompatImageView posterView;
        private AppCompatImageView checkView;

        public PosterListHolder(final View itemView) {
            super(itemView);
            posterView = itemView.findViewById(EditorIdRes.posterImage);
            checkView = itemView.findViewById(EditorIdRes.posterCheck);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getBindingAdapterPosition();
            // Ignored while the row is unbound (-1) or while setClickable(false) is in effect.
            if (position != -1 && clickable) {
                previousPosition = selectedPosition;

                // Tapping the poster already selected neither rebinds rows nor calls the listener.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    notifyItemChanged(selectedPosition, EditorIdRes.posterCheck);
                    if (previousPosition >= 0) {
                        notifyItemChanged(previousPosition, EditorIdRes.posterCheck);
                    }

                    if (listener != null) {
                        listener.onPosterListSelected(position, true);
                    }
                }


            }
        }
    }

    public void setOnPosterSelectListener(PosterListSelectListener listener) {
        this.listener = listener;
    }

    public interface PosterListSelectListener {
        void onPosterListSelected(int posterIndex, boolean status);
    }

}
