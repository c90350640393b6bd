package app.editor2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import com.bumptech.glide.RequestBuilder;
import model.ThumbnailItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of thumbnails, each a fixed sixth of the screen width, with one position marked
 * as selected.
 */
public class BackgroundAdapter extends RecyclerView.Adapter {
    private final String tag = "BackgroundAdapter";
    private RequestBuilder imageLoader;
    private List items = new ArrayList();
    private LayoutInflater inflater;
    private Context context;
    private BackgroundAdapter.BackgroundListener listener;
    private int selectedPosition = 0;
    private int previousPosition = 0;
    private int itemWidth;

    public BackgroundAdapter(Context context, RequestBuilder requestBuilder) {
      this.context = context;
      this.inflater = LayoutInflater.from(context);

      // 获取屏幕宽度
      WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      DisplayMetrics out = new DisplayMetrics();
      wm.getDefaultDisplay().getMetrics(out);
      int screenWidth = out.widthPixels;
      // 每个item占屏幕宽度的六分之一
      itemWidth = screenWidth / 6;
      
      this.imageLoader = requestBuilder;
    }
    
    private void dispatchSelect(int position) {
        if(listener != null){
            listener.onItemSelected(position);
        }
    }

    public void bindItem(BackgroundAdapter.BackgroundViewHolder holder, int position) {
        ThumbnailItem item = (ThumbnailItem) items.get(position);
        // Every row reuses the request builder passed to the constructor; only the image differs.
        imageLoader.load(item.getImage()).into(holder.image);
        if (position == selectedPosition) {
            holder.image.setSelected(true);
            holder.selectedMark.setVisibility(View.VISIBLE);;
        } else {
            holder.image.setSelected(false);
            holder.selectedMark.setVisibility(View.INVISIBLE);
        }
        previousPosition = selectedPosition;
    }

    @Override
    public BackgroundAdapter.BackgroundViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {
        View root = inflater.inflate(EditorLayoutRes.itemBackground, parent, false);
        // Inflating with the parent gives the root layout params, so the width can be forced here
        // and all items are equally wide whatever the layout file says.
        root.getLayoutParams().width = itemWidth;
        BackgroundViewHolder holder = new BackgroundViewHolder(root);
        return holder;
    }

    public void setItems(List items) {
        // A null list is ignored and no refresh happens.
        if(items != null){
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void setSelectedPosition(int position) {
        // The old position is recorded before it is overwritten, so both the newly selected and
        // the previously selected positions are passed on.
        previousPosition = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
        notifyItemChanged(previousPosition);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (this.items != null && this.items.size() > 0) {
          count = this.items.size();
        }
        return count;
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindItem((BackgroundViewHolder) holder, position);
    }
    
    public void setListener(BackgroundAdapter.BackgroundListener listener) {
      this.listener = listener;
    }

    class BackgroundViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private AppCompatImageView image;
        private AppCompatImageView selectedMark;
        private AppCompatImageView badge;
        private RelativeLayout frame;

        public BackgroundViewHolder(View root) {
          super(root);
          image = root.findViewById(EditorIdRes.backgroundImage);
          selectedMark = root.findViewById(EditorIdRes.backgroundSelected);
          frame = root.findViewById(EditorIdRes.backgroundFrame);
          badge = root.findViewById(EditorIdRes.backgroundBadge); 
          root.setOnClickListener(this);
        }
        
        /**
         * A click only reports the position. The selection mark moves only when the caller then
         * calls setSelectedPosition.
         */
        @Override
        public void onClick(View v) {
            int position = getBindingAdapterPosition();
            // A position of -1, the value of RecyclerView.NO_POSITION, is ignored.
            if(position == -1) return;
            dispatchSelect(position);
        }
      }
    
    public static interface BackgroundListener {
        public void onItemSelected(int position);
    }
}
