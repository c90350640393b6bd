/*
 * Shows poster covers as rounded, centre-cropped bitmaps with a check mark on the selected one, in
 * a regular or wide layout chosen at construction. The wide flag fixes the row layout and the
 * spacing, height and width dimensions. Those in turn fix the Glide request, which is built once
 * in the constructor and reused for every bind. bindPoster chooses the image source from the
 * poster's type and the shop path setting, then shows or hides the check from selectedPosition.
 * The selection changes through setPosters, setSelectedPosition, resetSelection or a row click,
 * and only clicks call PosterSelectListener, with the index and the PosterItem.
 */
package app.editor2;

import android.content.Context;
import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import config.AdManager;
import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import app.editor.SecondIdBlock;
import poster.PosterItem;
import resource.RequestDefaults;
import util.ShopConstants;
import com.bumptech.glide.load.MultiTransformation;
import util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class PosterCoverAdapter2 extends RecyclerView.Adapter {
    /**
     * Adapter-owned list. The constructor and setPosters clear it and copy the caller's items in.
     */
    private List items = new ArrayList();
    private int previousPosition;
    private int selectedPosition = 0;
    private Context context;
    private LayoutInflater inflater;
    private final String tag = "PosterCoverAdapter";
    private PosterSelectListener listener;
    /**
     * Chooses between the regular and wide layouts and dimensions, and stays fixed for the
     * adapter's lifetime.
     */
    private boolean wide;
    private RequestOptions requestOptions;
    private RequestBuilder requestBuilder;
    private int itemSpacing;
    /**
     * When false, taps are ignored; programmatic selection still works.
     */
    private boolean clickable = true;
    private int imageHeight = 0;
    private int imageWidth = 0;
    private int selectionOffset = 0;
    private int lastSelectionOffset = 0;


    public PosterCoverAdapter2(Context context, List posters, boolean wide) {
        this.context = context;
        this.wide = wide;
        inflater = LayoutInflater.from(context);
        if (posters != null) {
            this.items.clear();
            this.items.addAll(posters);
            notifyDataSetChanged();
        }

        // All three sizes come from dimension resources as whole pixels, and itemSpacing also
        // serves as the corner radius for the bitmaps.
        if (!wide) {
            itemSpacing = context.getResources().getDimensionPixelOffset(SecondIdBlock.coverSpacing);
            imageHeight = context.getResources().getDimensionPixelOffset(SecondIdBlock.coverHeight);
            imageWidth = context.getResources().getDimensionPixelOffset(SecondIdBlock.coverWidth);
        } else {
            itemSpacing = context.getResources().getDimensionPixelOffset(SecondIdBlock.coverWideSpacing);
            imageHeight = context.getResources().getDimensionPixelOffset(SecondIdBlock.coverWideHeight);
            imageWidth = context.getResources().getDimensionPixelOffset(SecondIdBlock.coverWideWidth);
        }

        // Centre crop runs before rounding, so the corners are cut from the cropped image with a
        // radius of itemSpacing pixels.
        requestOptions = new RequestOptions().transform(new MultiTransformation<>(
                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                new com.bumptech.glide.load.resource.bitmap.RoundedCorners(itemSpacing)));
        // Bitmaps are decoded at imageWidth by imageHeight pixels, and the placeholder shows while
        // loading and on error.
        requestBuilder = Glide.with(context).asBitmap()
                .placeholder(RequestDefaults.PLACEHOLDER)
                .error(RequestDefaults.PLACEHOLDER)
                .override(imageWidth, imageHeight)
                .apply(requestOptions);

    }

    public void bindPoster(PosterHolder holder, int position) {

        if (items != null) {
            PosterItem poster = (PosterItem) items.get(position);

            // Only types other than 0 and 2 may load from the base path.
            if (poster.getType() == 2 || poster.getType() == 0) {
                requestBuilder
                        .load(((PosterItem) items.get(position)).getImage())
                        .into(holder.posterView);
            } else {
                // When useLocalPath is true, the path is the base URL followed directly by the
                // file name with no separator added, e.g. "b/" and "p.png" give "b/p.png".
                // Otherwise the poster's own image is loaded.
                if (ShopConstants.useLocalPath(context)) {
                    String filePath = AdManager.getBaseUrl() + poster.getFileName();
                    requestBuilder
                            .load(filePath)
                            .into(holder.posterView);
                } else {
                    requestBuilder
                            .load(((PosterItem) items.get(position)).getImage())
                            .into(holder.posterView);
                }
            }

            // Every bind sets the check explicitly, so a recycled row drops a stale mark.
            if (position == selectedPosition) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.GONE);
            }
            lastSelectionOffset = selectionOffset;
        }
    }

    @Override
    public PosterHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView;
        if (wide) {
            itemView = inflater.inflate(EditorLayoutRes.coverItemWide, viewGroup, false);
        } else {
            itemView = inflater.inflate(EditorLayoutRes.coverItem, viewGroup, false);
        }
        return new PosterHolder(itemView);
    }

    public void setPosters(List items, int selection) {
        if (items != null) {
            this.selectedPosition = selection;
            this.previousPosition = selection;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // The payload is not read here because only the two-argument onBindViewHolder is
        // overridden, so each notified row rebinds in full. previousPosition is updated only after
        // notifying, so the old row is the one cleared.
        notifyItemChanged(selectedPosition, EditorIdRes.posterCheck);
        notifyItemChanged(previousPosition, EditorIdRes.posterCheck);
        previousPosition = this.selectedPosition;
    }

    /**
     * Unlike setSelectedPosition, this rebinds every row, so it works even if previousPosition no
     * longer matches what is shown.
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
        PosterHolder posterHolder = (PosterHolder) viewHolder;
        bindPoster(posterHolder, position);
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public class PosterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AppCompatImageView posterView;
        private AppCompatImageView checkView;

        public PosterHolder(final View itemView) {
            super(itemView);
            posterView = itemView.findViewById(EditorIdRes.coverImage);
            checkView = itemView.findViewById(EditorIdRes.coverCheck);
            itemView.setOnClickListener(this);
            // The outline is a rectangle the size of the view with 5 dp corners, recomputed each
            // time it is requested, so it follows size changes.
            posterView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtils.dpToPx(context, 5.0F));
                }
            });

        }

        @Override
        public void onClick(View v) {
            int position = getBindingAdapterPosition();
            // Ignored while the row is unbound (-1) or while setClickable(false) is in effect.
            if (position != -1 && clickable) {
                previousPosition = selectedPosition;

                // Repeat taps on the selected poster do nothing, so the listener hears only real
                // changes. The old row is rebound only when its index is not negative.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    notifyItemChanged(selectedPosition, EditorIdRes.posterCheck);
                    if (previousPosition >= 0) {
                        notifyItemChanged(previousPosition, EditorIdRes.posterCheck);
                    }

                    if (listener != null) {
                        listener.onPosterSelected(position, (PosterItem) items.get(position));
                    }
                }


            }
        }
    }

    public void setOnPosterSelectListener(PosterSelectListener listener) {
        this.listener = listener;
    }

    public interface PosterSelectListener {
        void onPosterSelected(int posterIndex, PosterItem poster);
    }

}
