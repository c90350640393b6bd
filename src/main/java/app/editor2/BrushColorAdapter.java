/*
 * Shows a list of color swatches read from a JSON asset and tracks one selected index. The
 * constructor fills the color strings once. bindItem draws each row from that list and from
 * selectedPosition. A tap, setSelectedPosition or setSelectedColor each change selectedPosition
 * and ask RecyclerView to rebind the old and new rows. Taps report the parsed color to a
 * ColorSelectListener, calling onColorChanged before onColorPicked. Index 1 is the initial
 * selection and the reset target of setSelectedColor(-1), and it draws a resource background
 * instead of its color.
 */
package app.editor2;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import app.editor.FirstIdBlock;
import app.editor.ThirdIdBlock;
import common.CircleOutlineProvider;
import editor.callback.EditorHost;
import util.StreamUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BrushColorAdapter extends RecyclerView.Adapter {

    private final String tag = "BrushColorAdapter";
    private LayoutInflater inflater;
    private BrushColorAdapter.ColorSelectListener listener;
    /**
     * Starts at 1, so the entry drawn with the resource swatch is marked selected before any user
     * action.
     */
    private int selectedPosition = 1;
    /**
     * Index of the row that lost selection in the last change, kept so both rows can be rebound.
     */
    private int previousSelected;
    /**
     * Last tapped color as an ARGB int; only the click handler writes it.
     */
    private int selectedColor = -1;
    private int defaultColor;

    /**
     * 是否开启可点击功能
     */
    private boolean clickable = true;

    private EditorHost.ThemeStyle colorMode = EditorHost.ThemeStyle.DEFAULT;
    /*
     * 画笔颜色信息
     * */
    private List<String> colors;

    public BrushColorAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        defaultColor = context.getResources().getColor(FirstIdBlock.editorAccent);
        // Colors must be loaded before the adapter is attached, because getItemCount and bindItem
        // both read the list.
        loadColors(context);
    }

    /**
     * 从 assets 读取颜色配置
     *
     * @param ctx
     */
    private void loadColors(Context ctx) {
        // The list is created before reading, so a missing or malformed asset gives an empty
        // adapter rather than a null list.
        colors = new ArrayList<>();
        AssetManager assetManager = ctx.getAssets();
        if (assetManager != null) {
            try {
                InputStream is = assetManager.open("editor_color.json");
                String content = StreamUtils.readString(is, "UTF-8");
                JSONObject obj = JSON.parseObject(content);
                if (obj != null) {
                    // Keys are read as color0, color1 and so on, up to the object's size minus
                    // one. An object with 3 entries reads color0 to color2, and an absent key is
                    // skipped. Any exception ends reading and keeps the colors added so far.
                    for (int index = 0; index < obj.size(); index++) {
                        String color = obj.getString("color" + index);
                        if (color != null) {
                            colors.add(color);
                        }
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    public int getSelectedColor(int position) {
        // Negative or out-of-range positions fall back to opaque white. Valid ones go through
        // Color.parseColor, which throws on a malformed string.
        int color = Color.WHITE;
        if (colors != null && position < colors.size() && position >= 0) {
            color = Color.parseColor(colors.get(position));
        }
        return color;
    }

    public void bindItem(BrushColorAdapter.ColorViewHolder holder, final int position) {
        // -1 is RecyclerView's no-position value, and nothing is drawn for it.
        if (position != -1) {
            String str = (String) colors.get(position);
            int color = Color.parseColor(str);
            // The selected row hides the plain swatch and shows the ring plus a border filled with
            // the entry's color; other rows show only the swatch.
            if (position == selectedPosition) {
                holder.selectedRing.setVisibility(View.VISIBLE);
                holder.selectedBorder.setVisibility(View.VISIBLE);
                holder.swatch.setVisibility(View.GONE);
            } else {
                holder.swatch.setVisibility(View.VISIBLE);
                holder.selectedRing.setVisibility(View.GONE);
                holder.selectedBorder.setVisibility(View.GONE);
            }
            if (position == 1) {
                // 索引 1 使用资源背景展示
                holder.swatch.setBackgroundResource(ThirdIdBlock.colorPickerSwatch);
            } else {
                holder.swatch.setBackgroundColor(color);
            }
            // The border is tinted even while hidden, so it already has the right color when the
            // row becomes selected.
            holder.selectedBorder.setBackgroundColor(color);
        }
    }

    @Override
    public BrushColorAdapter.ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(EditorLayoutRes.itemBrushColor, parent, false);
        BrushColorAdapter.ColorViewHolder holder = new BrushColorAdapter.ColorViewHolder(view);
        return holder;
    }

    /**
     * 颜色选中改变回调
     */
    public interface ColorSelectListener {

        /**
         * 颜色选中回调
         *
         * @param color    int 当前选中颜色
         * @param position int 当前选中索引
         * @param str      颜色字符串
         */
        void onColorPicked(int color, int position, String str);

        /**
         * 颜色改变回调
         * @param color
         * @param position
         */
        void onColorChanged(int color, int position);

    }

    /**
     * 设置选中索引，原索引与新索引均为 -1 时不处理
     *
     * @param position int 在列表中索引
     */
    public void setSelectedPosition(int position) {
        // Both rows are rebound. Passing -1 removes the visual selection, since no row has that
        // index.
        if (selectedPosition == -1 && position == -1) {
            return;
        }
        previousSelected = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
        notifyItemChanged(previousSelected);
    }

    public void setSelectedColor(int color) {
        // -1 is also the int value of opaque white (0xFFFFFFFF), so white takes this branch and
        // resets the selection to index 1.
        if (color == -1) {
            previousSelected = selectedPosition;
            notifyItemChanged(previousSelected);
            selectedPosition = 1;
            notifyItemChanged(selectedPosition);
        } else {
            // Turns the ARGB int into a #RRGGBB string by replacing the two alpha hex digits:
            // 0xFFFF0000 gives "ffff0000", then "#ff0000". This expects an alpha of 0x10 or more,
            // since toHexString drops leading zeros.
            String real = Integer.toHexString(color);
            StringBuilder builder = new StringBuilder(real);
            builder.replace(0, 2, "#");
            String v = builder.toString();
            int size = colors.size();
            for(int i = 0; i < size; ++ i) {
                String c = colors.get(i);
                // Matching is a substring test on lowercase hex, so asset entries are found only
                // in lowercase #RRGGBB form. The first match wins, and no match leaves the
                // selection unchanged.
                if (v.contains(c)) {
                    if (selectedPosition != i) {
                        previousSelected = selectedPosition;
                        notifyItemChanged(selectedPosition);
                        selectedPosition = i;
                        notifyItemChanged(selectedPosition);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        if (colors != null) {
            return colors.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindItem((BrushColorAdapter.ColorViewHolder) holder, position);
    }

    public void setClickEnabled(boolean clickable) {
        this.clickable = clickable;
    }

    public void setListener(BrushColorAdapter.ColorSelectListener listener) {
        this.listener = listener;
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AppCompatTextView swatch;
        private AppCompatTextView selectedRing;
        private AppCompatTextView selectedBorder;

        public ColorViewHolder(View itemView) {
            super(itemView);
            swatch = (AppCompatTextView) itemView.findViewById(EditorIdRes.colorSwatch);
            selectedRing = (AppCompatTextView) itemView.findViewById(EditorIdRes.colorSelectedRing);
            selectedBorder = (AppCompatTextView) itemView.findViewById(EditorIdRes.colorSelectedBorder);
            itemView.setOnClickListener(this);
            swatch.setOutlineProvider(new CircleOutlineProvider());
            swatch.setClipToOutline(true);
            selectedRing.setOutlineProvider(new CircleOutlineProvider());
            selectedRing.setClipToOutline(true);
            selectedBorder.setOutlineProvider(new CircleOutlineProvider());
            selectedBorder.setClipToOutline(true);
        }

        @Override
        public void onClick(View v) {
            int position = getBindingAdapterPosition();
            // Taps change nothing while clickable is false, and tapping the row that is already
            // selected only records previousSelected.
            if (position != -1 && clickable) {
                previousSelected = selectedPosition;
                if (selectedPosition != position) {
                    // 切换选中项
                    selectedPosition = position;
                    notifyItemChanged(selectedPosition);
                    // The guard skips notifying when the earlier selection was -1, which
                    // setSelectedPosition allows.
                    if (previousSelected >= 0) {
                        notifyItemChanged(previousSelected);
                    }
                    // The tapped color is parsed and stored in selectedColor only when a listener
                    // is registered.
                    if (listener != null) {
                        String str = colors.get(selectedPosition);
                        selectedColor = Color.parseColor(str);
                        listener.onColorChanged(selectedColor, position);
                        listener.onColorPicked(selectedColor, position, str);
                    }
                }
            }
        }
    }

}
