/*
 * Feeds a RecyclerView with TransitionItem rows, each one sixth of the screen width, loading each
 * cover through Glide or, for the item whose id is -1, a fixed swatch drawable. The adapter keeps
 * one selected position and shows it as a visible mark. setSelectedPosition rebinds both the old
 * and the new row. Taps go through the view holder, which checks the click-enabled flag, moves the
 * selection itself when checkable, and then reports the position to the BackgroundSelectListener.
 * setThemeStyle does not refresh the list, so a new mark tint shows only on rows bound afterwards.
 */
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
import app.editor.ThirdIdBlock;
import app.entity.TransitionItem;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import editor.callback.EditorHost;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of the downloaded backgrounds, each a fixed sixth of the screen width, with one
 * position marked as selected. The first item (id -1) stands for the plain colour.
 */
public class BackgroundAdapter extends RecyclerView.Adapter {
    private final String tag = "BackgroundAdapter";
    private RequestBuilder imageLoader;
    private List items = new ArrayList();
    private LayoutInflater inflater;
    private Context context;
    private BackgroundAdapter.BackgroundSelectListener listener;
    private boolean clickEnabled = true;
    private boolean checkable = true;
    private EditorHost.ThemeStyle themeStyle = EditorHost.ThemeStyle.DEFAULT;
    private int themeColor;
    /**
     * Adapter position of the marked row. It starts at 0, so the first row is marked before any
     * tap.
     */
    private int selectedPosition = 0;
    private int previousPosition = 0;
    private int itemWidth;

    public BackgroundAdapter(Context context, List items) {
      this.context = context;
      this.inflater = LayoutInflater.from(context);

      // 获取屏幕宽度
      WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      DisplayMetrics out = new DisplayMetrics();
      wm.getDefaultDisplay().getMetrics(out);
      // For example, a 1080-pixel-wide display gives 1080 / 6 = 180 pixels per item, with integer
      // division dropping any remainder.
      int screenWidth = out.widthPixels;
      // 每个item占屏幕宽度的六分之一
      itemWidth = screenWidth / 6;
      
      this.imageLoader = Glide.with(context).asDrawable().centerCrop();
      // setItems copies the contents into the adapter's own list, so later changes to the caller's
      // list do not reach it. A null list leaves the adapter empty.
      setItems(items);
    }
    
    /**
     * Only notifies the listener and never changes the selection. onClick decides beforehand
     * whether the mark moves.
     */
    private void dispatchSelect(int position) {
        if(listener != null){
            listener.onBackgroundItemClick(position);
        }
    }

    /**
     * Binds the image and the selection mark for one row. The cast assumes every element is a
     * TransitionItem.
     */
    public void bindItem(BackgroundAdapter.BackgroundViewHolder holder, int position) {
        TransitionItem item = (TransitionItem) items.get(position);
        // Every row reuses the request builder made in the constructor; only the image differs.
        if (item.getId() == -1) {
            // Clearing the view's pending Glide request first stops a recycled view's earlier
            // cover load from landing on top of the swatch.
            Glide.with(context).clear(holder.image);
            holder.image.setImageResource(ThirdIdBlock.colorPickerSwatch);
        } else {
            // The downloaded file (its local path) is shown.
            imageLoader.load(item.getCover()).into(holder.image);
        }
        // In the default style the mark keeps its own drawable colour. Any other style tints it
        // with the colour passed to setThemeStyle.
        if (themeStyle != EditorHost.ThemeStyle.DEFAULT) {
            holder.selectedMark.setColorFilter(themeColor);
        }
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
        // Overrides the inflated width so each cell is exactly itemWidth wide, whatever the layout
        // file says.
        root.getLayoutParams().width = itemWidth;
        BackgroundViewHolder holder = new BackgroundViewHolder(root);
        return holder;
    }

    /**
     * A null list is ignored and the current items stay. Otherwise the contents are replaced and
     * every row rebinds.
     */
    public void setItems(List items) {
        if(items != null){
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Rebinds both the newly selected row and the row that held the mark. For example, moving from
     * 2 to 5 refreshes rows 5 and 2.
     */
    public void setSelectedPosition(int position) {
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
    
    public void setListener(BackgroundAdapter.BackgroundSelectListener listener) {
      this.listener = listener;
    }

    public void setThemeStyle(EditorHost.ThemeStyle themeStyle, int color) {
        this.themeStyle = themeStyle;
        this.themeColor = color;
    }

    /** While false (the panel is slid away) taps are ignored. */
    public void setClickEnabled(boolean enabled) {
        this.clickEnabled = enabled;
    }

    /** Whether a tap moves the selection mark itself; otherwise the listener sets it. */
    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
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
         * A click reports the position; the selection mark moves with it while the adapter is
         * checkable, otherwise only when the caller then calls setSelectedPosition.
         */
        @Override
        public void onClick(View v) {
            // -1 (NO_POSITION) means the holder is not bound to a current adapter position, so the
            // tap is dropped.
            int position = getBindingAdapterPosition();
            if(position == -1 || !clickEnabled) return;
            if (checkable) {
                setSelectedPosition(position);
            }
            dispatchSelect(position);
        }
      }
    
    /**
     * Receives the adapter position of a tapped row. When the adapter is checkable, the mark has
     * already moved by the time this is called.
     */
    public static interface BackgroundSelectListener {
        public void onBackgroundItemClick(int position);
    }
}
