/*
 * Shows collage frame thumbnails from an ItemList and highlights one position. setData supplies
 * the list and the selection, and must come before any row is bound. bindItem resolves each
 * position to an item through keyAt and get. It loads either a local image by id with its name, or
 * a remote thumbnail with no label, and then picks the background. Taps resolve the item the same
 * way and pass it with its position to ThumbClickListener, without moving the highlight.
 * setSelectedPosition and updateItem rebind only the rows they touch.
 */
package app.editor2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import app.editor.ThirdIdBlock;
import collage.CollageItem;
import util.DisplayUtils;
import items.ItemList;

/**
 * 框架适配器，用于对应框架缩略图展示。
 */
public class ThumbnailAdapter extends RecyclerView.Adapter {

    /* 数据提供者和位置信息 */
    private ItemList dataSource;
    /**
     * Row 0 is highlighted until setData or setSelectedPosition changes it.
     */
    private int selectedPosition = 0;
    private int previousPosition = 0;

    private int columnWidth;
    private LayoutInflater inflater;
    /**
     * 图片请求，对应框架缩略图展示
     */
    private RequestBuilder glideManager;

    private ThumbClickListener listener;

    public interface ThumbClickListener {
        void onThumbClick(CollageItem item, int position);
    }

    public ThumbnailAdapter(Context ctx, RequestBuilder glideManager) {
        this.inflater = LayoutInflater.from(ctx);
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        columnWidth = metrics.widthPixels / 5;
        this.glideManager = glideManager;
    }

    public void bindItem(final ThumbViewHolder holder, final int position) {
        // Positions map to keys through keyAt and the item is then fetched by that key, so the
        // list is read in key order; dispatchClick uses the same lookup.
        int index = dataSource.keyAt(position);
        CollageItem item = (CollageItem) dataSource.get(index);
        // Local items load by id and show their label. Remote items load the thumbnail and hide
        // the label. A remote item without a thumbnail clears the image and hides the label.
        if (!item.isLayout()) {
            glideManager.load(item.getId()).into(holder.image);
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(item.getName());
        } else {
            if (item.getThumbnail() != null) {
                glideManager.load(item.getThumbnail()).into(holder.image);
            } else {
                // Clearing the Glide request stops an earlier load from filling a recycled view
                // after it is rebound.
                Glide.with(holder.image).clear(holder.image);
                holder.image.setImageDrawable(null);
            }
            holder.label.setVisibility(View.GONE);
        }

        if (position == selectedPosition) {
            holder.container.setBackgroundResource(ThirdIdBlock.itemSelectedBackground);
        } else {
            holder.container.setBackgroundResource(ThirdIdBlock.itemNormalBackground);
        }
        // Every bind copies the current selection here; setData and setSelectedPosition overwrite
        // it again before notifying.
        previousPosition = selectedPosition;
    }

    @Override
    public ThumbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // DisplayUtils.isLargeLayout picks between two row layouts; both must contain the thumb,
        // label and container ids the holder looks up.
        View view = DisplayUtils.isLargeLayout() ?
                inflater.inflate(EditorLayoutRes.itemFrameThumbLarge, parent, false) :
                inflater.inflate(EditorLayoutRes.itemFrameThumb, parent, false);
        ThumbViewHolder holder = new ThumbViewHolder(view);
        return holder;
    }

    /**
     * 初始化赋值框架集合和默认选中下标
     *
     * @param source            框架集合
     * @param selectedPosition int 默认选中下标
     */
    public final void setData(ItemList source, int selectedPosition) {
        // Until this runs, getItemCount returns 0, so bindItem is never reached with a null
        // source.
        this.dataSource = source;
        previousPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * 重新设置选中索引
     *
     * @param index 选中索引
     */
    public void setSelectedPosition(int index) {
        previousPosition = selectedPosition;
        selectedPosition = index;
        // The new and the previous row are rebound so the highlight moves without a full refresh.
        notifyItemChanged(selectedPosition);
        notifyItemChanged(previousPosition);
    }

    /**
     * 局部更新指定位置的框架数据。
     *
     * @param position 索引
     * @param result 框架结果
     */
    public void updateItem(int position, CollageItem result) {
        // A null result is ignored; otherwise the entry at that position is replaced and only that
        // row redraws.
        if (result != null) {
            dataSource.replace(position, result);
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        if (dataSource != null) {
            return dataSource.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((ThumbViewHolder) holder, position);
    }

    public void setListener(ThumbClickListener listener) {
        this.listener = listener;
    }

    class ThumbViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AppCompatTextView label;
        private ImageView image;
        private LinearLayoutCompat container;

        public ThumbViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(EditorIdRes.frameThumb);
            label = (AppCompatTextView) itemView.findViewById(EditorIdRes.frameLabel);
            container = (LinearLayoutCompat) itemView.findViewById(EditorIdRes.frameContainer);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int pos = getBindingAdapterPosition();
            // Rows being removed report -1 and are ignored.
            if (pos != -1) {
                dispatchClick(pos);
            }
        }
    }

    private void dispatchClick(int position) {
        int index = dataSource.keyAt(position);
        CollageItem item = (CollageItem) dataSource.get(index);
        if (listener != null) {
            listener.onThumbClick(item, position);
        }
    }
}
