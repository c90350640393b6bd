/*
 * Shows poster thumbnails and marks one of them as selected. The constructor copies the models and
 * reads corner radius and size from dimension resources. It also builds one Glide bitmap request
 * that crops, rounds and sizes every thumbnail. bindCover loads each thumbnail and shows the
 * selection mark on the row at selectedPosition. A tap on an unselected cover only reports the
 * position to CoverSelectListener; the highlight moves only through setSelectedPosition, which
 * rebinds the old and new rows.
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

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import app.editor.SecondIdBlock;
import app.entity.FrameItem;
import com.bumptech.glide.load.MultiTransformation;
import resource.RequestDefaults;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板封面适配器，用于展示模板缩略图及选中效果。
 */
public class PosterCoverAdapter extends RecyclerView.Adapter {

    private final String tag = "PosterCoverAdapter";

    /**
     * 模板缩略图资源数据列表
     */
    private List<FrameItem> models = new ArrayList<>();
    /**
     * 图片请求，对应模板缩略图展示
     */
    private RequestBuilder manager;

    private RequestOptions options;

    private int radius;
    private int width = 0;
    private int height = 0;
    /**
     * Row 0 shows as selected until setSelectedPosition is called.
     */
    private int selectedPosition = 0;
    private int lastPosition = 0;

    private boolean low = true;

    private Context context;

    private LayoutInflater inflater;

    public void setListener(CoverSelectListener listener) {
        this.listener = listener;
    }

    private CoverSelectListener listener;

    public interface CoverSelectListener {
        void onCoverSelected(int position, boolean outside);
    }

    public PosterCoverAdapter(Context ctx, List<FrameItem> models) {
        this.context = ctx;
        this.inflater = LayoutInflater.from(ctx);
        if (models != null) {
            this.models.clear();
            this.models.addAll(models);
            notifyDataSetChanged();
        }
        // These are pixel sizes. The radius is used both for Glide's rounded corners and for the
        // views' outline clipping, so the two match.
        radius = ctx.getResources().getDimensionPixelOffset(SecondIdBlock.posterCoverRadius);
        width = ctx.getResources().getDimensionPixelOffset(SecondIdBlock.posterCoverWidth);
        height = ctx.getResources().getDimensionPixelOffset(SecondIdBlock.posterCoverHeight);
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image.
        // override makes Glide decode at the cover size rather than the source size.
        MultiTransformation<Bitmap> multi = new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius));
        options = new RequestOptions().transform(multi);
        manager = Glide.with(ctx).asBitmap()
                .placeholder(RequestDefaults.PLACEHOLDER)
                .error(RequestDefaults.PLACEHOLDER)
                .override(width, height)
                .apply(options);
    }

    public void bindCover(CoverViewHolder holder, final int position) {
        if (models != null) {
            FrameItem model = models.get(position);

            manager.load(model.getThumbnail()).into(holder.cover);
            // Only the row at selectedPosition shows the mark; every other row hides it so
            // recycled views do not keep a stale mark.
            if (position == selectedPosition) {
                holder.selectedMark.setVisibility(View.VISIBLE);
            } else {
                holder.selectedMark.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public CoverViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(EditorLayoutRes.itemPosterCover, parent, false);
        CoverViewHolder holder = new CoverViewHolder(view);
        return holder;
    }

    /**
     * 更新模板缩略图资源数据列表，触发模板列表刷新。
     *
     * @param models 新的模板列表
     */
    public void updateItems(List<FrameItem> models) {
        // A null list is ignored and the current items stay. Otherwise the contents are replaced
        // and the whole list redraws.
        if (models != null) {
            this.models.clear();
            this.models.addAll(models);
            notifyDataSetChanged();
        }
    }

    /**
     * 传入模板索引，刷新缩略图选中效果
     *
     * @param selectedPosition int 选中模板在模板列表中的索引
     */
    public void setSelectedPosition(int selectedPosition) {
        // Both the old and the new row rebind; when they are equal, the same row is simply rebound
        // twice.
        lastPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(this.selectedPosition);
        notifyItemChanged(lastPosition);
    }

    @Override
    public int getItemCount() {
        if (models != null) {
            return models.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindCover((CoverViewHolder) holder, position);
    }

    public class CoverViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private AppCompatImageView cover;
        private AppCompatImageView selectedMark;

        public CoverViewHolder(View itemView) {
            super(itemView);
            cover = (AppCompatImageView) itemView.findViewById(EditorIdRes.posterCover);
            selectedMark = (AppCompatImageView) itemView.findViewById(EditorIdRes.posterCoverSelected);
            itemView.setOnClickListener(this);
            cover.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline reads the view's current size, so the rounded clip follows the
                    // laid-out bounds.
                    outline.setRoundRect(0, 0, cover.getWidth(), cover.getHeight(), radius);
                }
            });
            cover.setClipToOutline(true);
            selectedMark.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, selectedMark.getWidth(), selectedMark.getHeight(), radius);
                }
            });
            selectedMark.setClipToOutline(true);
        }

        @Override
        public void onClick(View v) {
            int position = getBindingAdapterPosition();
            // Taps on the selected cover or on a row without a position are ignored; the outside
            // flag is always true from here.
            if (position != -1 && selectedPosition != position) {
                // 点击未选中的封面时通知切换
                if (listener != null) {
                    listener.onCoverSelected(position, true);
                }
            }
        }
    }
}
