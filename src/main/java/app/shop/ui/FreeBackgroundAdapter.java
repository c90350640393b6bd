/*
 * Shows TransitionItem entries in a RecyclerView as rounded, center-cropped images loaded through
 * Glide, with an optional progress ring, percentage and action icon on each row. The constructor
 * builds one shared RequestBuilder sized from the screen width. bindHolder chooses the image
 * source and which overlays show from the item's zoom value and frame fields. Clicks on a row or
 * on its action icon are looked up by adapter position and forwarded to the listener set through
 * setListener. updateItem copies new frame values into a stored item and rebinds that row.
 */
package app.shop.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.fenvaro.lib.photos.stickershop.view.CircleProgressView;

import java.util.ArrayList;
import java.util.List;

import config.AdManager;
import app.entity.TransitionItem;
import com.bumptech.glide.load.MultiTransformation;
import app.shop.res.ResDimen;
import app.shop.res.ResDrawable;
import app.shop.res.ResId;
import app.shop.res.ResLayout;

public class FreeBackgroundAdapter extends RecyclerView.Adapter {
    private final String TAG = "FreeBackgroundAdapter";
    private Context context;
    private FreeBackgroundListener listener;
    private LayoutInflater inflater;
    private List items = new ArrayList();
    private RequestOptions requestOptions;
    private RequestBuilder requestBuilder;
    private boolean showProgress = true;
    private int screenWidth;

    public FreeBackgroundAdapter(Context context, RequestManager requestManager, List items, boolean showProgress) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.showProgress = showProgress;
        // The list is copied into the adapter's own list; a null or empty argument leaves it
        // empty.
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
        }

        int parseInt = context.getResources().getDimensionPixelOffset(ResDimen.itemCornerRadius);
        // Center crop runs before the corner rounding, with the radius taken in pixels from
        // itemCornerRadius.
        requestOptions = (RequestOptions) new RequestOptions()
                .transform(new MultiTransformation(new CenterCrop(),
                        new RoundedCorners(parseInt)));
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Half the display width: on a 1080 px wide screen this is 540, so images are requested at
        // 540 x 702 below (height is 1.3 times the width, truncated to int).
        screenWidth = displayMetrics.widthPixels / 2;

        // Every row loads through this one builder, which shows the placeholder drawable both
        // while loading and on error.
        requestBuilder = requestManager.asBitmap()
                .placeholder(ResDrawable.placeholder)
                .error(ResDrawable.placeholder)
                .override(screenWidth, (int) (screenWidth * 1.3f))
                .apply(requestOptions);



    }

    public void bindHolder(PhotoHolder viewHolder, int position) {
        final TransitionItem mvTransitionItem = (TransitionItem) items.get(position);
        if (mvTransitionItem != null) {
            int zoom = mvTransitionItem.getZoom();
            // Remote address for zoom 1 rows: the base URL from AdManager with the item's category
            // appended directly.
            String furl = AdManager.getBaseUrl() + mvTransitionItem.getCategory();
            // Zoom 0 and 2 both hide every overlay and load the item's cover, while zoom 1 loads
            // from furl instead. Any other value leaves the holder's views untouched.
            if (zoom == 2) {
                viewHolder.percentText.setVisibility(View.GONE);
                viewHolder.actionIcon.setVisibility(View.GONE);
                viewHolder.progress.setVisibility(View.GONE);

                requestBuilder.load(mvTransitionItem.getCover())
                        .into(viewHolder.image);
            }
            else if (zoom == 0) {
                viewHolder.percentText.setVisibility(View.GONE);
                viewHolder.actionIcon.setVisibility(View.GONE);
                viewHolder.progress.setVisibility(View.GONE);
                requestBuilder.load(mvTransitionItem.getCover())
                        .into(viewHolder.image);
            }
            else if (zoom == 1) {
                // With showProgress on, the action icon always shows, and the ring and percentage
                // show only when endFrame is 1. startFrame then serves as the percent: 40 sets the
                // ring to 40 and the text to "40%".
                if (showProgress) {
                    if (mvTransitionItem.getEndFrame() == 1) {
                        int duration = mvTransitionItem.getStartFrame();
                        viewHolder.progress.setProgress(duration);
                        viewHolder.percentText.setText(duration + "%");
                        viewHolder.progress.setVisibility(View.VISIBLE);
                        viewHolder.percentText.setVisibility(View.VISIBLE);
                    }
                    else {
                        viewHolder.percentText.setVisibility(View.GONE);
                        viewHolder.progress.setVisibility(View.GONE);
                    }
                    viewHolder.actionIcon.setVisibility(View.VISIBLE);
                }
                else {
                    // With showProgress off, zoom 1 rows show no overlays at all.
                    viewHolder.percentText.setVisibility(View.GONE);
                    viewHolder.progress.setVisibility(View.GONE);
                    viewHolder.actionIcon.setVisibility(View.GONE);
                }
                requestBuilder.load(furl)
                        .into(viewHolder.image);
            }
        }
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(ResLayout.freeBackgroundItem, parent, false);
        return new PhotoHolder(view);
    }

    /**
     * Each position gets its own view type, so RecyclerView only reuses a holder for the same
     * position; onCreateViewHolder ignores the type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    protected class PhotoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AppCompatImageView image;
        private AppCompatImageView actionIcon;
        private CircleProgressView progress;
        private AppCompatTextView percentText;

        public PhotoHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(ResId.image);
            actionIcon = itemView.findViewById(ResId.actionIcon);
            progress = itemView.findViewById(ResId.progress);
            percentText = itemView.findViewById(ResId.progressText);

            itemView.setOnClickListener(this);

            actionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION (-1) means the holder is no longer bound, so the click is
                    // dropped. Clicks made before setListener are dropped too.
                    int position = PhotoHolder.this.getAdapterPosition();
                    if (position != -1 && listener != null) {
                        TransitionItem mvTransitionItem = (TransitionItem) items.get(position);
                        if (mvTransitionItem != null && listener != null) {
                            if (listener != null) {
                                listener.onActionClick(mvTransitionItem, position);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Same position and listener checks as the action icon, but reports onItemClick.
            int position = PhotoHolder.this.getAdapterPosition();
            if (position != -1 && listener != null) {
                TransitionItem mvTransitionItem = (TransitionItem) items.get(position);
                if (mvTransitionItem != null && listener != null) {
                    listener.onItemClick(mvTransitionItem, position);
                }
            }
        }

    }

    public void setItems(List items) {
        // A null or empty list is ignored: the current items stay and no refresh is sent.
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);

            notifyDataSetChanged();
        }
    }



    public void updateItem(TransitionItem item, int position) {
        // Only the two frame fields are copied onto the stored item; the item object in the list
        // is kept.
        if (item == null || items == null || position >= items.size()) {
            return;
        }
        ((TransitionItem) items.get(position)).setStartFrame(item.getStartFrame());
        ((TransitionItem) items.get(position)).setEndFrame(item.getEndFrame());
        // This class has only the two-argument onBindViewHolder, and RecyclerView's default
        // payload overload forwards to it, so the whole row is rebound.
        notifyItemChanged(position, ResId.progress);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoHolder viewHolder = (PhotoHolder) holder;
        bindHolder(viewHolder, position);
    }

    public void setListener(FreeBackgroundListener listener) {
        this.listener = listener;
    }


    public interface FreeBackgroundListener {
        void onActionClick(TransitionItem mvTransitionItem, int position);

        void onItemClick(TransitionItem mvTransitionItem, int position);


    }

}
