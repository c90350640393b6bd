/*
 * Single-selection list of SplicingCollage entries, each row a text label styled as selected or
 * normal. selectedPosition and previousPosition live in the adapter and are read and written by
 * the inner ItemHolder. bind styles a row from selectedPosition, and onClick updates both fields
 * and tells the listener the old index, the new index and the clicked item's category. A click
 * does not refresh rows itself; rows restyle when rebound, for instance after setSelectedPosition.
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

import app.collage.SplicingCollage;
import app.shop.res.ResColor;
import app.shop.res.ResDrawable;
import app.shop.res.ResId;
import app.shop.res.ResLayout;

public class SelectListAdapter  extends RecyclerView.Adapter {
    private Context context;
    private List items;
    private OnSelectionChangedListener listener;
    /**
     * Both start at 0, so a click on row 0 before any other selection fires no callback.
     */
    private int selectedPosition = 0;
    private int previousPosition = 0;
    private String mode;


    public SelectListAdapter(Context context, List items, OnSelectionChangedListener listener, String mode) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.mode = mode;

    }
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflater = LayoutInflater.from(viewGroup.getContext()).inflate(ResLayout.selectItem, viewGroup, false);
        return new ItemHolder(inflater, context, items, listener);
    }


    // 接口回调，回传选择改变的选项索引
    public interface OnSelectionChangedListener {
        void onSelectionChanged(int previousPosition, int selectedPosition, SplicingCollage.Category category);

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

    public int getSelectedPosition() {
        return selectedPosition;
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
        // previousPosition is not touched: with previousPosition 2, setting 5 silently and then
        // tapping row 5 still reports (2, 5).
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
         * The holder keeps the adapter's list, listener and context as given at creation.
         */
        public ItemHolder(View itemView, Context context, List items, OnSelectionChangedListener listener) {
            super(itemView);
            this.context = context;
            this.items = items;
            this.listener = listener;

            container = itemView.findViewById(ResId.selectContainer);
            label = itemView.findViewById(ResId.selectText);

            container.setOnClickListener(this);

        }

        public void bind(final int position) {
            this.label.setText(((SplicingCollage) this.items.get(position)).getName());
            this.container.setSelected(selectedPosition == position);
            // Only "default" mode swaps the background drawable; other modes change just the text
            // color and never set the background.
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

        }

        @Override
        public void onClick(final View view) {
            final int s = getAdapterPosition();
            // selectedPosition is written before the checks, so a click at NO_POSITION (-1) still
            // sets it to -1 without a callback.
            selectedPosition = s;
            if (previousPosition != selectedPosition && s != -1) {


                // The category is read from the clicked item; items must be SplicingCollage or the
                // cast throws.
                SplicingCollage.Category category = ((SplicingCollage)items.get(s)).getCategory();
                if (listener != null) {
                    listener.onSelectionChanged(previousPosition, selectedPosition, category);
                }
                // Remembered so a second tap on the same row fires no callback.
                previousPosition = selectedPosition;
            }
        }
    }
}
