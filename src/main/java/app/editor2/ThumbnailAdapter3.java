/*
 * Binds ImageItem2 entries as rounded thumbnails with a name label. Each row loads the item's
 * preview bitmap, or its thumbnail when there is no preview, through Glide with centre crop and
 * rounded corners. One position is marked with a frame drawable and a highlighted label colour,
 * and setSelectedPosition rebinds the old and the new row. Taps never move the mark: while labels
 * are shown they only report the position to the listener, and the mark moves only through
 * setSelectedPosition. The theme style is applied both when holders are created and when rows are
 * bound.
 */
package app.editor2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import app.editor.FirstIdBlock;
import app.editor.SecondIdBlock;
import app.editor.ThirdIdBlock;
import editor.callback.EditorHost;
import com.bumptech.glide.load.MultiTransformation;
import app.entity.ImageItem2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter3 extends RecyclerView.Adapter {
	/**
	 * Starts at 0, so the first row is marked until setSelectedPosition changes it.
	 */
	private int selectedPosition = 0;
	private int previousPosition = -1;

	/**
	 * Also decides whether taps are reported. With labels off, onClick ignores every tap.
	 */
	public void setShowLabels(boolean showLabels) {
		this.showLabels = showLabels;
		notifyDataSetChanged();
	}

	private boolean showLabels = true;
	private List items = new ArrayList();
	private Context context;
	private int spanCount;
	private LayoutInflater inflater;
	private ThumbnailListener listener;
	private int cornerRadius;
	private RequestOptions requestOptions;
	private Paint paint;
	private EditorHost.ThemeStyle backgroundStyle = EditorHost.ThemeStyle.DEFAULT;
	private int fallbackColor = Color.BLACK;
	private int itemWidth;

	public ThumbnailAdapter3(Context context, List items, int spanCount) {
		this.context = context;
		this.spanCount = spanCount;
		this.inflater = LayoutInflater.from(context);
		// 获取屏幕宽度
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics out = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(out);
		int screenWidth = out.widthPixels;

		this.itemWidth = (int) (screenWidth / 5.5);
		if (items != null) {
			this.items.clear();
			this.items.addAll(items);
		}
		this.cornerRadius = context.getResources().getDimensionPixelOffset(
				SecondIdBlock.cornerRadius);
		// Built once and applied to every row: centre crop first, then corners with the radius
		// from the dimension resource.
		this.requestOptions = ((RequestOptions) new RequestOptions()
				.transform(new MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
						new com.bumptech.glide.load.resource.bitmap.RoundedCorners(cornerRadius))));
		this.paint = new Paint();
		this.paint.setStrokeWidth(1.0f);
		this.paint.setAntiAlias(true);
		this.paint.setAlpha(230);
	}

	public void bindItem(ThumbnailAdapter3.ThumbnailViewHolder holder, int position) {
    	try {
			// In a themed style with labels on, the check view is hidden and the label takes the
			// fallback colour, before the selection colours below are applied.
			if (backgroundStyle != EditorHost.ThemeStyle.DEFAULT && showLabels) {
				holder.checkView.setVisibility(View.GONE);
				holder.label.setTextColor(fallbackColor);
			}
			int width;
			if (position != -1) {
				holder.label.setText(((ImageItem2) items.get(position)).getName());
				// The image is decoded to a square whose side is the image view's current width.
				width = holder.image.getWidth();
				Bitmap thumbnail = ((ImageItem2) items.get(position)).getThumbnail();
				// When the item has no thumbnail bitmap, this row skips both the image load and
				// the selection styling.
				if (thumbnail != null) {
					Bitmap preview = ((ImageItem2) items.get(position)).getPreview();
					if (preview == null) {
						preview = thumbnail;
					}
					Glide.with(context).load(preview)
							.apply(requestOptions).override(width, width).into(holder.image);
					// The selected row gets the frame drawable and the selected colour. Other rows
					// clear the frame and use either the fallback colour or the label colour
					// resource, depending on the style.
					if (position == selectedPosition) {
						holder.overlay.setBackgroundResource(ThirdIdBlock.thumbnailSelectedFrame);
						holder.label.setTextColor(context.getResources()
								.getColor(FirstIdBlock.selectedColor));
					} else {
						holder.overlay.setBackground(null);
						if (backgroundStyle != EditorHost.ThemeStyle.DEFAULT) {
							holder.label.setTextColor(fallbackColor);
						} else {
							holder.label.setTextColor(context.getResources().getColor(
									FirstIdBlock.labelColor));
						}
					}
				}
			}
    	}catch(OutOfMemoryError e) {
    		// An OutOfMemoryError while binding is caught and a garbage collection is requested.
    		// Binding of the list then goes on, with this row left as far as it got.
    		System.gc();
    	}
	}

	@Override
	public ThumbnailAdapter3.ThumbnailViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		View root = inflater.inflate(EditorLayoutRes.itemThumbnail, parent, false);
		ThumbnailAdapter3.ThumbnailViewHolder holder = new ThumbnailAdapter3.ThumbnailViewHolder(
				root);
		return holder;
	}

	public void setItems(List items) {
		if (items != null) {
			this.items.clear();
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	/**
	 * For example, moving the mark from 1 to 4 rebinds row 1 without the frame and row 4 with it.
	 */
	public void setSelectedPosition(int position) {
		previousPosition = selectedPosition;
		selectedPosition = position;
		notifyItemChanged(previousPosition);
		notifyItemChanged(selectedPosition);
	}

	public void setBackgroundStyle(EditorHost.ThemeStyle backgroundStyle, int fallbackColor) {
		this.backgroundStyle = backgroundStyle;
		this.fallbackColor = fallbackColor;
	}

	@Override
	public int getItemCount() {
		if (this.items != null) {
			return this.items.size();
		}
		return 0;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((ThumbnailAdapter3.ThumbnailViewHolder) holder, position);
	}

        public void setListener(ThumbnailAdapter3.ThumbnailListener listener) {
                this.listener = (ThumbnailListener) listener;
        }
        
public class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private AppCompatImageView image;
		private AppCompatImageView overlay;
		private AppCompatTextView label;
		private View checkView;

                public ThumbnailViewHolder(View root) {
                    super(root);
                    image = root.findViewById(EditorIdRes.thumbnailImage);
                    overlay = root.findViewById(EditorIdRes.thumbnailOverlay);
                    label = root.findViewById(EditorIdRes.thumbnailName);
                    this.checkView = root.findViewById(EditorIdRes.thumbnailCheck);
                        root.setOnClickListener(this);
                        // In a themed style, every new holder shows its check view and a themed
                        // label colour. bindItem may hide the check view again later when labels
                        // are on.
                        if(backgroundStyle != EditorHost.ThemeStyle.DEFAULT) {
                        this.label.setTextColor(context.getResources().getColor(
                                        FirstIdBlock.themedLabelColor));
                        this.checkView.setVisibility(View.VISIBLE);
                    }
                }
                
		@Override
		public void onClick(View v) {
			// -1 (NO_POSITION) means the row no longer maps to an adapter position, so the tap is
			// dropped.
			int p = getAdapterPosition();
			if (p == -1)
				return;
			if (showLabels) {
				if(listener != null) {
					listener.onItemSelected(p);
				}
			}
		}
	}
	
	public static interface ThumbnailListener {
		public void onItemSelected(int index);
	}

}
