/*
 * Lists file paths by the last part of each path, with a checkbox per row, and tracks a single
 * checked name in selectedName. Checking a box records its name. If a different name was checked
 * before, every row rebinds so the old box shows unchecked, and the listener then receives
 * onItemChecked. Tapping a row outside the checkbox only reports its layout position through
 * onItemClick. Theme values are read when each view holder is created, so setTheme only affects
 * rows inflated after it.
 */
package app.editor2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.EditorIdRes;
import app.editor.EditorLayoutRes;
import app.editor.ThirdIdBlock;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter {

  /**
   * Holds the checked file's name, not its full path, so two paths that end in the same name both
   * show as checked.
   */
  private String selectedName = null;
  private String themeName;
  private int tintColor;
  private int accentAlpha;

  private List fileNames = new ArrayList();
  private LayoutInflater inflater;
  private Context context;

  public FileListAdapter(Context context, List fileNames) {
    this.context = context;
    // A null or empty list leaves the adapter empty. The contents are copied, not kept by
    // reference.
    if (fileNames != null && fileNames.size() > 0) {
      this.fileNames.clear();
      this.fileNames.addAll(fileNames);
    }
    this.inflater = LayoutInflater.from(context);
  }

  public void bindItem(FileViewHolder holder, int position) {
    // Each element is a path string, and only its last part is shown and compared.
    File file = new File((String) fileNames.get(position));
    String name = file.getName();
    // The tag must be set before setChecked. Changing the checked state runs the change listener,
    // which reads this tag to learn which name was toggled.
    holder.checkBox.setTag(name);
    holder.nameText.setText(name);
    if (selectedName != null && selectedName.equals(name)) {
      holder.checkBox.setChecked(true);
    } else {
      holder.checkBox.setChecked(false);
    }
  }

  @Override
  public FileListAdapter.FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View root = inflater.inflate(EditorLayoutRes.itemFileList, parent, false);
    FileViewHolder holder = new FileViewHolder(root);
    return holder;
  }

  /**
   * Unlike the constructor, a null list keeps the current files but still rebinds every row.
   */
  public void setFiles(List fileNames) {
    if (fileNames != null) {
      this.fileNames.clear();
      this.fileNames.addAll(fileNames);
    }
    notifyDataSetChanged();
  }

  public void setTheme(String name, int color, int alpha) {
    this.themeName = name;
    this.tintColor = color;
    this.accentAlpha = alpha;
  }

  @Override
  public int getItemCount() {
    return fileNames != null && fileNames.size() > 0 ? fileNames.size() : 0;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem((FileListAdapter.FileViewHolder) holder, position);
  }

  public String getSelectedName() {
    return selectedName;
  }
  private FileListAdapter.FileActionListener listener;

  public void setListener(FileListAdapter.FileActionListener listener) {
    this.listener = listener;
  }

  public class FileViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @Override
    public void onClick(View view) {
      if (listener != null) {
        listener.onItemClick(getLayoutPosition());
      }
    }

    private AppCompatImageView thumbnail;
    public TextView nameText;
    public CheckBox checkBox;

    public FileViewHolder(View root) {
      super(root);
      thumbnail = root.findViewById(EditorIdRes.fileIcon);
      nameText = root.findViewById(EditorIdRes.fileName);
      checkBox = root.findViewById(EditorIdRes.fileCheckBox);
      checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton view, boolean checked) {
          // With no listener set, toggles are not recorded at all and selectedName stays as it
          // was.
          if (listener != null) {
            String checkedName = (String) view.getTag();
            // Checking records the name. If a different name was checked before, the full rebind
            // unchecks that row. That re-enters this listener with checked false for a name that
            // no longer matches, so nothing further changes.
            if (checked) {
              String previousName = selectedName;
              selectedName = checkedName;
              if (previousName != null && !previousName.equals(checkedName)) {
                notifyDataSetChanged();
              }
            } else if (selectedName != null && selectedName.equals(checkedName)) {
              // Unchecking the box that holds the selection clears it.
              selectedName = null;
            }
            // selectedName has just been set or cleared above, so this callback fires only when a
            // box becomes checked. Unchecking reports nothing.
            if (selectedName != null && selectedName.equals(checkedName)) {
              listener.onItemChecked(view, getLayoutPosition(), checked, selectedName);
            }
          }
        }
      });
      root.setOnClickListener(this);
      // Any theme name other than "default" tints the name and icon and swaps the checkbox
      // drawable. Rows created earlier keep their look.
      if (!"default".equals(themeName) && context != null) {
        nameText.setTextColor(tintColor);
        thumbnail.setColorFilter(tintColor);
        checkBox.setButtonDrawable(context.getResources().getDrawable(ThirdIdBlock.checkBoxThemed));
      }
    }
  }
  
  public static interface FileActionListener {
    public void onItemChecked(View view, int position, boolean checked, String selectedName);
    public void onItemClick(int position);
  }
}
