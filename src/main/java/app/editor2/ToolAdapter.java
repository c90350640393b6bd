/*
 * Shows a row of tool icons with one selected, in either a primary or a secondary display mode.
 * Each mode remembers its own selected index. setDisplayMode switches modes and restores that
 * mode's index, and a tap moves the selection, stores it for the current mode and calls
 * ItemSelectListener. bindItem sizes each icon to a sixth of the screen width and picks the
 * primary or secondary icon by mode. When a non-default color mode is set, it also tints the
 * selected icon with the accent color and the other icons with tintColor.
 */
package app.editor2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.lib.photos.editor.view.EditorTools;

import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import app.editor.FirstIdBlock;
import editor.callback.EditorHost;

import java.util.List;

/**
 * Tab条目适配器，用于主要和次要工具类型选中转换。
 */
public class ToolAdapter extends RecyclerView.Adapter {

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(EditorLayoutRes.itemTool, parent, false);
        ImageViewHolder holder = new ImageViewHolder(view);
        return holder;
    }

    public void bindItem(ImageViewHolder holder, int position) {
        if (position != -1) {
            ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
            // A 1080 px wide display gives each icon 180 px, so six tools fill one row.
            lp.width = itemWidth;
            holder.image.setLayoutParams(lp);
            EditorTools.Tool item = (EditorTools.Tool) items.get(position);
            if (displayMode == 0) {
                holder.image.setImageResource(item.getPrimaryIcon());
            } else {
                holder.image.setImageResource(item.getSecondaryIcon());
            }
            if (position == selectedPosition) {
                holder.image.setSelected(true);
                // Tinting applies only outside the DEFAULT theme style; in DEFAULT, the selected
                // state alone marks the icon.
                if (colorMode != EditorHost.ThemeStyle.DEFAULT) {
                    holder.image.setColorFilter(context.getResources().getColor(FirstIdBlock.editorAccent));
                }
            } else {
                holder.image.setSelected(false);
                if (colorMode != EditorHost.ThemeStyle.DEFAULT) {
                    holder.image.setColorFilter(tintColor);
                }
            }
        }
    }

    /**
     * 条目选中改变回调
     */
    public interface ItemSelectListener {
        void onItemSelected(int position);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(EditorIdRes.toolIcon);
            itemView.setOnClickListener(this);
            // The filter is cleared only when the theme style is non-default at the time the
            // holder is created.
            if (colorMode != EditorHost.ThemeStyle.DEFAULT) {
                image.clearColorFilter();
            }
        }

        @Override
        public void onClick(View v) {
            int position = getBindingAdapterPosition();
            // Taps are ignored while clickable is false or while the row has no position.
            if (position != -1 && clickable) {
                previousSelected = selectedPosition;
                if (selectedPosition != position) {
                    // 不一样才需要更新
                    selectedPosition = position;
                    // Storing the index per mode is what lets setDisplayMode restore it later.
                    if (displayMode == 0) {
                        primaryPosition = selectedPosition;
                    } else {
                        secondaryPosition = selectedPosition;
                    }
                    notifyItemChanged(selectedPosition);
                    // previousSelected can be -1 after an explicit setSelectedPosition(-1), and
                    // the guard skips notifying that index.
                    if (previousSelected >= 0) {
                        notifyItemChanged(previousSelected);
                    }

                    if (listener != null) {
                        listener.onItemSelected(position);
                    }
                }
            }
        }
    }

    private Context context;
    private LayoutInflater inflater;
    private List items;
    private ToolAdapter.ItemSelectListener listener;
    private int selectedPosition = 0;
    private int previousSelected;
    /**
     * Selections kept for each display mode; the secondary mode starts at index 2.
     */
    private int primaryPosition = 0;
    private int secondaryPosition = 2;
    /**
     * 0 means primary icons; any other value means secondary icons.
     */
    private int displayMode;
    private int itemWidth;
    private boolean clickable = true; //是否可点击

    private EditorHost.ThemeStyle colorMode = EditorHost.ThemeStyle.DEFAULT;

    /// 未选中条目的着色
    private int tintColor;
    private int fallbackColor;

    public ToolAdapter(Context context, List items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        itemWidth = metrics.widthPixels / 6;
        displayMode = 0;
        this.items = items;
    }

    /**
     * 手动控制是否可以点击条目，默认可以
     *
     * @param clickable boolean true 可以点击，false 不允许点击
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * 设置Tab栏切换的显示模式
     *
     * @param mode int 0 表示主要工具类型，其他值表示次要工具类型
     */
    public void setDisplayMode(int mode) {
        displayMode = mode;
        if (mode == 0) {
            // The stored index for the mode becomes the selection, and a full refresh redraws
            // icons and highlight together.
            selectedPosition = primaryPosition;
        } else {
            selectedPosition = secondaryPosition;
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        // previousSelected is set to the same index, and primaryPosition and secondaryPosition are
        // not updated, so a later setDisplayMode restores the remembered index instead of this
        // one.
        selectedPosition = position;
        previousSelected = position;
        notifyDataSetChanged();
    }

    /**
     * No notify is issued, so rows already bound keep their tint until they are rebound.
     */
    public void setColorMode(EditorHost.ThemeStyle mode, int tintColor, int fallbackColor) {
        colorMode = mode;
        this.tintColor = tintColor;
        this.fallbackColor = fallbackColor;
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
        bindItem((ImageViewHolder) holder, position);
    }

    public void setListener(ToolAdapter.ItemSelectListener listener) {
        this.listener = listener;
    }
}
