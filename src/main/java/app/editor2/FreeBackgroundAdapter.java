/*
 * Shows StickerItem backgrounds as rounded thumbnails downloaded from the server base address,
 * with one selected row marked. Each row also has a badge and an optional percentage label, both
 * driven by fields of the item. One Glide bitmap request is built in the constructor, sized from
 * dimension resources and cropped with rounded corners, and every row reuses it. A tap moves the
 * selection and reports the item to the listener only when a different row is chosen.
 * updateItemProgress copies progress fields into the stored item and rebinds that one row, so the
 * label can change without replacing the list.
 */
package app.editor2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import app.editor.SecondIdBlock;
import app.entity.StickerItem;
import editor.callback.EditorHost;
import com.bumptech.glide.load.MultiTransformation;
import config.AdManager;
import resource.RequestDefaults;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class FreeBackgroundAdapter extends RecyclerView.Adapter {
  private final String tag = "FreeBackgroundAdapter";
  /**
   * Starts at 0, so the first row is marked before any tap.
   */
  private int selectedPosition = 0;
  private int previousPosition;
  private List items = new ArrayList();
  private Context context;
  private LayoutInflater inflater;
  private boolean selectable = true;
  private RequestOptions requestOptions;
  private int cornerRadius;
  private RequestBuilder imageRequest;
  private int imageHeight = 0;
  private int imageWidth = 0;
  private EditorHost.ThemeStyle backgroundStyle = EditorHost.ThemeStyle.DEFAULT;
  private int fallbackColor = Color.BLACK;

  public FreeBackgroundAdapter(Context context, List items) {
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    if (items != null) {
      this.items.clear();
      this.items.addAll(items);
      notifyDataSetChanged();
    }
    // Pixel sizes come from dimension resources. getDimensionPixelOffset truncates any fractional
    // value.
    this.cornerRadius = context.getResources().getDimensionPixelOffset(
        SecondIdBlock.cornerRadius);
    this.imageHeight = context.getResources().getDimensionPixelOffset(
        SecondIdBlock.freeBackgroundHeight);
    this.imageWidth = context.getResources().getDimensionPixelOffset(
        SecondIdBlock.freeBackgroundWidth);
    requestOptions = new RequestOptions()
            .transform(new MultiTransformation<>(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                    new com.bumptech.glide.load.resource.bitmap.RoundedCorners(cornerRadius)));
    // override fixes the decode size, so each thumbnail is decoded at the cell size rather than
    // the image's full size. The same placeholder drawable is shown while loading and after a
    // failure.
    imageRequest = Glide.with(context).asBitmap()
            .placeholder(RequestDefaults.PLACEHOLDER)
            .error(RequestDefaults.PLACEHOLDER).override(imageWidth, imageHeight).apply(requestOptions);
  }

  public void bindItem(FreeBackgroundAdapter.FreeBackgroundViewHolder holder, int position) {
    if (position != -1) {
      StickerItem item = (StickerItem) items.get(position);
      // getSortIndex acts as the badge state here: 1 shows the badge, and any other value hides
      // both the badge and the label.
      int state = item.getSortIndex();
      String url;
      // The thumbnail name is preferred. A null or empty name falls back to the full image name,
      // and both are appended to the server's base address.
      if (!TextUtils.isEmpty(item.getThumbnail())) {
        url = AdManager.getBaseUrl()
            + item.getThumbnail();
      } else
        url = AdManager.getBaseUrl()
                + item.getPath();
      imageRequest.load(url).into(holder.image);

      if (state == 1) {
        holder.badge.setVisibility(View.VISIBLE);
        // When the badge is shown, getRotation equal to 1 turns on the label, which shows getFlags
        // as a percentage. For example, 40 becomes "40%".
        int type = item.getRotation();
        if (type == 1) {
          holder.label.setVisibility(View.VISIBLE);
          holder.label.setText(item.getFlags() + "%");
        } else {
          holder.label.setVisibility(View.GONE);
        }
      } else {
        holder.badge.setVisibility(View.GONE);
        holder.label.setVisibility(View.GONE);
      }

      if (position == selectedPosition) {
        holder.selectedMark.setVisibility(View.VISIBLE);
      } else {
        holder.selectedMark.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public FreeBackgroundAdapter.FreeBackgroundViewHolder onCreateViewHolder(ViewGroup parent,
      int viewType) {
    View root = inflater.inflate(EditorLayoutRes.itemFreeBackground, parent, false);
    FreeBackgroundAdapter.FreeBackgroundViewHolder holder = new FreeBackgroundAdapter.FreeBackgroundViewHolder(
        root);
    return holder;
  }

  /**
   * Null keeps the current items. Otherwise the contents are copied and every row rebinds.
   */
  public void setItems(List items) {
    if (items != null) {
      this.items.clear();
      this.items.addAll(items);
      notifyDataSetChanged();
    }
  }

  /**
   * Rebinds every row rather than just the old and new ones. The position is simply stored, and
   * bindItem marks the row that matches it.
   */
  public void setSelectedPosition(int position) {
    selectedPosition = position;
    previousPosition = selectedPosition;
    notifyDataSetChanged();
  }

  /**
   * Returns without doing anything for a null item or a position at or past the end of the list.
   */
  public void updateItemProgress(StickerItem item, int position) {
    if (item == null || items == null || position >= items.size())
      return;
    // Only the progress (flags) and the rotation field are copied. The stored item keeps all its
    // other fields.
    int progress = item.getFlags();
    ((StickerItem) items.get(position)).setFlags(progress);
    ((StickerItem) items.get(position)).setRotation(item.getRotation());
    // The payload goes to onBindViewHolder(holder, position, payloads). That method is not
    // overridden here, so RecyclerView's default forwards to the full bindItem for this row.
    notifyItemChanged(position, EditorIdRes.freeBackgroundProgress);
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
    bindItem((FreeBackgroundAdapter.FreeBackgroundViewHolder) holder, position);
  }
  
  private FreeBackgroundListener listener;
  public void setListener(FreeBackgroundAdapter.FreeBackgroundListener listener) {
    this.listener = listener;
  }
  
  public class FreeBackgroundViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	private AppCompatImageView image;
	private AppCompatImageView selectedMark;
	private AppCompatImageView badge;
	private AppCompatTextView label;
      public FreeBackgroundViewHolder(View root) {
        super(root);
        this.image = root.findViewById(EditorIdRes.freeBackgroundImage);
        this.selectedMark = root.findViewById(EditorIdRes.freeBackgroundSelected);
        this.badge = root.findViewById(EditorIdRes.freeBackgroundBadge);
        this.label = root.findViewById(EditorIdRes.freeBackgroundProgress);
        root.setOnClickListener(this);

        // Clips the image view itself to a rounded rectangle with the same radius. This way the
        // untransformed placeholder is rounded too, not only the loaded bitmap.
        image.setOutlineProvider(new ViewOutlineProvider() {
          @Override
          public void getOutline(View view, Outline outline) {
            outline.setRoundRect(0, 0, image.getWidth(),
                image.getHeight(), cornerRadius);
          }
        });
        image.setClipToOutline(true);
      }
      
      @Override
      public void onClick(View v) {
        int p = getBindingAdapterPosition();
        if (p == -1 || !selectable)
          return;
        // A tap on the row that is already selected changes nothing and does not call the
        // listener.
        previousPosition = selectedPosition;
        if (selectedPosition != p) {
          selectedPosition = p;
          notifyItemChanged(selectedPosition);
          // Only a non-negative earlier position is rebound.
          if (previousPosition >= 0) {
            notifyItemChanged(previousPosition);
          }

          if(listener != null) {
            listener.onItemClick(p, (StickerItem) items.get(p));
          }
        }
      }
    }
  
  public static interface FreeBackgroundListener {
	public void onItemClick(int index, StickerItem item);
  }
}
