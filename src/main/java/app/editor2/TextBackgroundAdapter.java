/*
 * Shows a row of drawable resources as text background choices, with at most one index selected.
 * Each cell is the screen width divided by 5.3. In the default theme the selected cell is shown
 * through the view's selected state. In any other style each background is tinted: the selected
 * colour resource for the chosen cell and the fallback colour for the rest. A tap selects the
 * tapped cell and reports its index, but only when a listener is set. setBackgroundStyle does not
 * refresh the list, so style changes show on the next bind.
 */
package app.editor2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import app.editor.FirstIdBlock;
import editor.callback.EditorHost;

import java.util.ArrayList;
import java.util.List;

public class TextBackgroundAdapter extends RecyclerView.Adapter {
	private final String tag = "TextBackgroundAdapter";
	private int itemSize;
	private List drawables;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * -1 means no cell is selected, so no row matches until a tap or a call to setSelectedIndex.
	 */
	private int selectedIndex = -1;
	private TextBackgroundAdapter.TextBackgroundListener listener;
	private EditorHost.ThemeStyle backgroundStyle = EditorHost.ThemeStyle.DEFAULT;
	private int fallbackColor = Color.BLACK;

	public TextBackgroundAdapter(Context context, List drawables) {
		this.drawables = new ArrayList();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		if (drawables != null) {
			this.drawables.clear();
			this.drawables.addAll(drawables);
		}
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics out = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(out);
		int width = out.widthPixels;
		// For example, a 1080-pixel screen gives 1080 / 5.3, about 203.8, which the cast truncates
		// to 203 pixels.
		this.itemSize = (int) (width / 5.3f);
	}

	public void bindItem(TextBackgroundAdapter.TextBackgroundViewHolder holder, int position) {
		// Elements must be Integer resource ids. A null element would throw when unboxed.
		Integer drawable = (Integer) drawables.get(position);
		holder.image.setBackgroundResource(drawable.intValue());
		if (backgroundStyle != EditorHost.ThemeStyle.DEFAULT) {
			Drawable background = holder.image.getBackground();
			if (background != null) {
				if (position == selectedIndex) {
					// SRC_ATOP paints the colour only over the drawable's opaque pixels, so its
					// shape is kept.
					background.setColorFilter(
							context.getResources().getColor(FirstIdBlock.selectedColor),
							PorterDuff.Mode.SRC_ATOP);
				} else {
					background.setColorFilter(fallbackColor, PorterDuff.Mode.SRC_ATOP);
				}
			}
		} else {
			// The default style relies on the drawable's selected-state variants instead of a
			// tint.
			holder.image.setSelected(position == selectedIndex);
		}
	}

	@Override
	public TextBackgroundAdapter.TextBackgroundViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View root = inflater.inflate(EditorLayoutRes.itemTextBackground, parent, false);
		TextBackgroundAdapter.TextBackgroundViewHolder holder = new TextBackgroundAdapter.TextBackgroundViewHolder(
				root);
		return holder;
	}

	/**
	 * Rebinds every row so both the old and the new cell redraw.
	 */
	public void setSelectedIndex(int index) {
		selectedIndex = index;
		notifyDataSetChanged();
	}

	public void setBackgroundStyle(EditorHost.ThemeStyle backgroundStyle, int fallbackColor) {
		this.backgroundStyle = backgroundStyle;
		this.fallbackColor = fallbackColor;
	}
	
	@Override
	public int getItemCount() {
		return drawables != null ? drawables.size() : 0;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((TextBackgroundAdapter.TextBackgroundViewHolder) holder, position);
	}
	
	public void setListener(TextBackgroundAdapter.TextBackgroundListener listener) {
		this.listener = listener;
	}

	public class TextBackgroundViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private AppCompatImageView image;
		private LinearLayout container;

		public TextBackgroundViewHolder(View root) {
			super(root);
			image = root.findViewById(EditorIdRes.textBackgroundImage);
			container = root.findViewById(EditorIdRes.textBackgroundContainer);
			// The fixed width is set on the container, which also takes the clicks, so the whole
			// cell is the tap target.
			ViewGroup.LayoutParams params = container.getLayoutParams();
			params.width = itemSize;
			container.setLayoutParams(params);
			container.setOnClickListener(this);
		}
		
		@Override
		public void onClick(View v) {
			int index = getLayoutPosition();
			// Without a listener, a tap neither selects nor reports anything.
			if (listener != null) {
				setSelectedIndex(index);
				listener.onItemClick(index);
			}
		}
	}
	
	public static interface TextBackgroundListener {
		public void onItemClick(int index);
	}
}
