/*
 * Lists DocumentItem sticker groups as rows with a cover, a title and a formatted rating, and
 * passes a tapped group to a ProgressListener. Rows come from a private list that setItems refills
 * by casting each element, so the caller's list is copied. Later changes to the caller's list do
 * not show until setItems runs again. The layout type only picks the title colour: 0 gives black,
 * any other value white.
 */
package app.shop.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import app.entity.DocumentItem;
import config.AdManager;
import res.ResId;
import res.ResLayout;
import res.ResString;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the sticker shop: a group's cover, title and sticker count. A tap hands the group to
 * the progress listener, which opens its download page. Layout type 0 is the light look, 1 the
 * dark one.
 */
public class StickerGroupListAdapter extends RecyclerView.Adapter<StickerGroupListAdapter.GroupHolder> {
    private final Context context;
    private final RequestManager requestManager;
    /**
     * This list is final and owned here. setItems clears and refills it instead of replacing it,
     * so getItemCount never sees null.
     */
    private final List<DocumentItem> items = new ArrayList<>();
    private ProgressListener progressListener;
    private int layoutType;

    public StickerGroupListAdapter(Context context, RequestManager requestManager) {
        this.context = context;
        this.requestManager = requestManager;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * This does not notify the RecyclerView, so rows already on screen keep their old title colour
     * until they are rebound. Calling it before setItems makes the first bind use the new type.
     */
    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public void setItems(List list) {
        items.clear();
        for (Object item : list) {
            items.add((DocumentItem) item);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GroupHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(ResLayout.stickerGroupItem, parent, false);
        return new GroupHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupHolder holder, int position) {
        DocumentItem item = items.get(position);
        // getPath() supplies the title, and getRating() fills the RATING_FORMAT string shown in
        // the count view.
        holder.title.setText(item.getPath());
        holder.title.setTextColor(layoutType == 0 ? Color.BLACK : Color.WHITE);
        holder.count.setText(context.getString(ResString.RATING_FORMAT, item.getRating()));
        // With a null category no load starts, and the cover view is left as it is.
        if (item.getCategory() != null) {
            requestManager.load(AdManager.getBaseUrl() + item.getCategory()).into(holder.cover);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class GroupHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final TextView count;

        GroupHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(ResId.groupCover);
            title = itemView.findViewById(ResId.groupTitle);
            count = itemView.findViewById(ResId.groupCount);
            itemView.setOnClickListener(v -> {
                int position = getBindingAdapterPosition();
                // A tap hands the group at the current adapter position to the listener. Holders
                // that are no longer bound report NO_POSITION and are ignored.
                if (position != RecyclerView.NO_POSITION && progressListener != null) {
                    progressListener.onUpdate(items.get(position));
                }
            });
        }
    }
}
