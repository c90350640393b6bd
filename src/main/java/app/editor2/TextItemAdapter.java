/*
 * Shows a fixed list of OperateData entries as rows with an icon and a name, and reports row taps
 * through ItemClickListener. The constructor copies the given list once, no method replaces it
 * later, and there is no selection state. Only the inner row layout listens for clicks, so taps
 * elsewhere in the item view are not reported.
 */
package app.editor2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import app.imageview.OperateData;

import java.util.ArrayList;
import java.util.List;

public class TextItemAdapter extends RecyclerView.Adapter {
    private List items = new ArrayList();
    private Context context;
    private LayoutInflater inflater;
    private ItemClickListener listener;

    public TextItemAdapter(Context context, List items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The given list must not be null; its entries are copied into the adapter's own list.
        this.items.clear();
        this.items.addAll(items);
    }

    public void bindText(TextItemHolder holder, final int position) {

        // The item is looked up by position on every bind, so rows are fully overwritten when
        // recycled.
        holder.titleView.setText(((OperateData) items.get(position)).getName());
        holder.iconView.setImageResource(((OperateData) items.get(position)).getIcon());


    }

    @Override
    public TextItemHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = inflater.inflate(EditorLayoutRes.textItem, viewGroup, false);
        return new TextItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TextItemHolder itemHolder = (TextItemHolder) viewHolder;
        bindText(itemHolder, position);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    protected class TextItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iconView;
        private TextView titleView;
        private LinearLayout rowView;

        public TextItemHolder(final View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(EditorIdRes.textIcon);
            titleView = (TextView) itemView.findViewById(EditorIdRes.textTitle);
            rowView = (LinearLayout) itemView.findViewById(EditorIdRes.textRow);
            // The click listener sits on the inner row view, not on the whole item view.
            rowView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == EditorIdRes.textRow) {
                // The position is passed on as RecyclerView reports it, which is -1 if the row is
                // not bound when tapped.
                if (listener!=null) listener.onItemClick(rowView,getBindingAdapterPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(View itemView, int position);
    }

}
