/*
 * Single-selection tab strip over PosterCollage entries, showing each entry's display name, or its
 * name when that is null. The adapter's selectedPosition and previousPosition are shared with the
 * inner ItemHolder. bind styles a tab from selectedPosition, and onClick records the tapped index
 * and passes the old index, the new index and the tab's category to the listener. A tap does not
 * restyle rows by itself; they change when rebound, as setSelectedPosition forces.
 */
package app.shop.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.collage.PosterCollage;
import app.shop.res.ResColor;
import app.shop.res.ResDrawable;
import app.shop.res.ResId;
import app.shop.res.ResLayout;

public class TabListAdapter extends RecyclerView.Adapter {
    private Context context;
    private List items;
    private OnSelectionChangedListener listener;
    private int selectedPosition = 0;
    /**
     * Defaults to 0 like selectedPosition, so tapping tab 0 first fires no callback.
     */
    private int previousPosition;
    private String mode;


    public TabListAdapter(Context context, List items, OnSelectionChangedListener listener, String mode) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.mode = mode;
    }
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflater = LayoutInflater.from(viewGroup.getContext()).inflate(ResLayout.tabItem, viewGroup, false);
        return new ItemHolder(inflater, context, items, listener);
    }


    // 接口回调，回传选择改变的选项索引
    public interface OnSelectionChangedListener {
        public void onSelectionChanged(int previousPosition, int selectedPosition, PosterCollage.Category category);

    }
    /**
     * Records the new selection as previousPosition too, so later clicks are compared against it.
     */
    public void setSelectedPosition(int position) {
        previousPosition = position;
        this.selectedPosition = position;
        // 调用通知数据源改变的方法
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        bindItem(itemHolder, position);
    }
    // 仅设置 selectedPosition，不刷新列表
    public void setSelectedPositionSilently(int position) {
        // previousPosition stays as it was, so a later tap on this tab can still report a change:
        // with previousPosition 3, a silent set to 4 followed by a tap on tab 4 reports 3 to 4.
        this.selectedPosition = position;
    }

    public void bindItem(ItemHolder itemHolder, int position) {
        itemHolder.bind(position);

    }






    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private Context context;
        private List items;
        private OnSelectionChangedListener listener;

        private ConstraintLayout container;
        private TextView label;

        /**
         * Holds the adapter's list and listener as passed in onCreateViewHolder.
         */
        public ItemHolder(View itemView, Context context, List items, OnSelectionChangedListener listener) {
            super(itemView);
            this.context = context;
            this.items = items;
            this.listener = listener;

            container = itemView.findViewById(ResId.tabContainer);
            label = itemView.findViewById(ResId.tabText);

            container.setOnClickListener(this);

        }

        public void bind(final int position) {
            // A null display name falls back to getName; an empty one is still used.
            if (((PosterCollage) this.items.get(position)).getDisplayName() == null) {
                this.label.setText(((PosterCollage) this.items.get(position)).getName());
            }
            else {
                this.label.setText(((PosterCollage) this.items.get(position)).getDisplayName());
            }
            // In "default" mode both the background and the text color change; in any other mode
            // only the color changes.
            if ("default".equals(mode)) {
                if (selectedPosition == position) {
                    label.setBackgroundResource(ResDrawable.tabSelectedBackground);
                    label.setTextColor(context.getResources().getColor(ResColor.defaultSelectedText));
                } else {
                    label.setBackgroundResource(ResDrawable.tabNormalBackground);
                    label.setTextColor(context.getResources().getColor(ResColor.defaultNormalText));
                }
            } else {
                if (selectedPosition == position) {
                    label.setTextColor(context.getResources().getColor(ResColor.selectedText));
                } else {
                    label.setTextColor(context.getResources().getColor(ResColor.normalText));
                }
            }


            this.container.setSelected(selectedPosition == position);

        }

        public void onClick(final View view) {
            final int s = getAdapterPosition();
            // Written before the checks, so a tap at NO_POSITION (-1) leaves selectedPosition at
            // -1 without a callback.
            selectedPosition = s;
            if (previousPosition != selectedPosition && s != -1) {


                // Each entry must be a PosterCollage; its category goes to the listener.
                PosterCollage.Category category = ((PosterCollage)items.get(s)).getCategory();
                if (listener != null) {
                    listener.onSelectionChanged(previousPosition, selectedPosition, category);
                }
                // Stored so repeated taps on the same tab report nothing.
                previousPosition = selectedPosition;
            }
        }
    }
}
