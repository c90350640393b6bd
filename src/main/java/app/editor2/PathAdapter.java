/*
 * Turns a slash-separated path into breadcrumb rows, one per folder name, and lets a tap cut the
 * path back to that folder. setPath stores the full path and its segments. A tap joins the
 * segments up to the tapped row, calls setPath with the result, and then passes it to the
 * listener. Theme colours are read when each row view is created, so setTheme affects only rows
 * inflated afterwards.
 */
package app.editor2;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;

import java.util.Arrays;
import java.util.List;

public class PathAdapter extends RecyclerView.Adapter {

	private PathAdapter.PathListener listener;
	private String colorMode = "default";
	private int textColor = Color.WHITE;
	private List segments;
	private int highlightColor = Color.WHITE;
	private String currentPath;

	public void bindItem(PathAdapter.PathViewHolder holder, int position) {
		String segment = (String) segments.get(position);
		holder.label.setText(segment);
	}

	@Override
	public PathAdapter.PathViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View root = LayoutInflater.from(parent.getContext()).inflate(
				EditorLayoutRes.itemPathSegment, parent, false);
		PathAdapter.PathViewHolder holder = new PathAdapter.PathViewHolder(root);
		return holder;
	}

	/**
	 * Splits on / and always drops the first piece, which for a path with a leading slash is the
	 * empty string before it. For example, "/storage/emulated/0/Download" gives storage, emulated,
	 * 0, Download. String.split removes trailing empty pieces, so a trailing slash adds no empty
	 * row.
	 */
	public void setPath(String path) {
		String[] array = path.split("/");
		String[] segments = new String[Math.max(array.length - 1, 0)];
		for (int i = 0; i < array.length - 1; i++) {
			segments[i] = array[i + 1];
		}
		this.segments = Arrays.asList(segments);
		this.currentPath = path;
		notifyDataSetChanged();
	}

	public void setTheme(String name, int color, int highlight) {
		this.colorMode = name;
		this.textColor = color;
		this.highlightColor = highlight;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((PathAdapter.PathViewHolder) holder, position);
	}

	public void setListener(PathAdapter.PathListener listener) {
		this.listener = listener;
	}

	@Override
	public int getItemCount() {
		return segments == null ? 0 : segments.size();
	}

	public class PathViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		// 名称
		private TextView label;
		// 图标
		private ImageView icon;

		public PathViewHolder(View holder) {
			super(holder);
			bindViews(holder);
		}
		
		private String joinPath(List segments) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < segments.size(); i++) {
				builder.append("/");
				builder.append((String) segments.get(i));
			}
			return builder.toString();
		}
		
		private void bindViews(View root) {
			this.label = root.findViewById(EditorIdRes.pathName);
			this.icon = root.findViewById(EditorIdRes.pathIcon);
			this.label.setOnClickListener(this);
			// Any mode other than "default" tints the text and the icon. The default mode uses
			// white text and leaves the icon's own colours.
			if (!"default".equals(colorMode)) {
				label.setTextColor(textColor);
				icon.setColorFilter(textColor);
			} else {
				label.setTextColor(Color.WHITE);
			}
		}

		@Override
		public void onClick(View v) {
			// Joins segments 0 through the tapped row. In the example above, tapping row 2 gives
			// "/storage/emulated/0".
			String path = joinPath(segments.subList(0, getLayoutPosition() + 1));
			// Taps that would produce the current path, /storage or /storage/emulated are ignored,
			// so this bar never navigates to those two levels.
			if (!path.equals(currentPath) && !"/storage/emulated".equals(path)
					&& !"/storage".equals(path)) {
				setPath(path);
				if(listener != null) {
					listener.onPathSelected(path);
				}
			}
		}
	}
	
	public static interface PathListener {
		public void onPathSelected(String path);
	}
}
