/*
 * Shows a horizontal list of effect categories. Each row has an icon one fifth of the screen wide,
 * a label, a colour strip and a frame whose background marks the selected row. RecyclerView
 * inflates rows in onCreateViewHolder and fills them through onBindViewHolder, which hands off to
 * bindCategory with the CategoryFxItem at that index. Binding, the setter and the click handler
 * all share selectedPosition, and any move of it rebinds both the new row and the old one. Clicks
 * also report the index to CategorySelectListener.
 */
package app.editor2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import app.editor.ThirdIdBlock;
import model.CategoryFxItem;

import java.util.List;

public class CategoryFxAdapter extends RecyclerView.Adapter {
    /**
     * Raw list of CategoryFxItem objects, cast at each use. It is kept by reference, so changes
     * the caller makes appear on the next bind.
     */
    private List items;
    private int selectedPosition = 0;
    /**
     * Row that held the highlight before the latest change, kept so it can be rebound without it.
     */
    private int previousPosition;
    private Context context;
    private LayoutInflater inflater;
    private final String tag = "CategoryFxAdapter";
    private CategorySelectListener listener;
    private int itemWidth;




    public CategoryFxAdapter(Context context, List items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int w = outMetrics.widthPixels;
        // Integer division fits five icons per screen width, e.g. 1080 px gives 216 px each and
        // 1082 px also gives 216.
        itemWidth = w / 5;
        this.items = items;
    }

    public void bindCategory(CategoryHolder holder, int position) {
        // -1 is RecyclerView's no-position value, and the view is then left untouched.
        if (position == -1) {
            return;
        }

            ViewGroup.LayoutParams layoutParams = holder.iconView.getLayoutParams();
            layoutParams.width = itemWidth;
            holder.iconView.setLayoutParams(layoutParams);


            holder.iconView.setImageResource(((CategoryFxItem) items.get(position)).getIconRes());
            holder.labelView.setText(((CategoryFxItem) items.get(position)).getLabel());
            holder.colorView.setBackgroundColor(context.getResources().getColor(((CategoryFxItem) items.get(position)).getColorRes()));

            // Every non-selected row is reset to the default frame, so a recycled view cannot keep
            // an old highlight.
            if (position == selectedPosition) {
                holder.frameView.setBackgroundResource(ThirdIdBlock.categorySelectedBackground);
            } else {
                holder.frameView.setBackgroundResource(ThirdIdBlock.categoryDefaultBackground);
            }





    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(EditorLayoutRes.categoryFxItem, viewGroup, false);
        return new CategoryHolder(itemView);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Example: with row 2 selected, calling this with 4 stores 2 as previous, makes 4 current
        // and rebinds rows 4 and 2. Passing the current index rebinds that row twice.
        this.previousPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        notifyItemChanged(selectedPosition);
        notifyItemChanged(previousPosition);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CategoryHolder cHolder = (CategoryHolder) viewHolder;
        bindCategory(cHolder, position);
    }

    public class CategoryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iconView;
        private TextView labelView;
        private View colorView;
        private RelativeLayout frameView;

        public CategoryHolder(final View itemView) {
            super(itemView);
            iconView = itemView.findViewById(EditorIdRes.categoryIcon);
            labelView = itemView.findViewById(EditorIdRes.categoryLabel);
            colorView = itemView.findViewById(EditorIdRes.categoryColor);
            frameView = itemView.findViewById(EditorIdRes.categoryFrame);

            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // Binding position, -1 while the row is not bound, in which case the tap is ignored.
            int position = getBindingAdapterPosition();
            if (position != -1) {
                previousPosition = selectedPosition;
                // Rows rebind only when the selection moves, but the listener is told even when
                // the selected row is tapped again.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    notifyItemChanged(selectedPosition);
                    notifyItemChanged(previousPosition);
                }

                if (listener != null) {
                    listener.onCategorySelected(position);
                }
            }
        }
    }



    public void setOnCategorySelectListener(CategorySelectListener listener) {
        this.listener = listener;
    }

    public interface CategorySelectListener {
        void onCategorySelected(int categoryIndex);
    }




}
