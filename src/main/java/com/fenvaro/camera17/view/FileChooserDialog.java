/*
 * Modal dialog that browses the external storage directory tree and hands a chosen path to a
 * listener. Tapping a directory row makes it the current path, then loadFiles rebuilds the
 * adapter's list from that path and clears its selection. Long-pressing a file row marks it as
 * selected. With no suffixes, only directories are listed and confirming reports the current
 * directory. With suffixes, matching files are listed too and confirming reports the selected
 * file, or null when none is selected.
 */
package com.fenvaro.camera17.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.resources2.DrawableIds;
import resources.LayoutIds;
import resources.ViewIds;

public class FileChooserDialog extends Dialog {

    public interface FileSelectListener {

        public void onFileSelected(String path);

    }

    /**
     * May be null, in which case confirming reports nothing.
     */
    private FileSelectListener listener;

    private TextView pathLabel;
    private Button confirmButton;
    private Button cancelButton;

    /**
     * Directory being listed; a parent entry is shown only while it differs from rootPath.
     */
    private String currentPath;

    /**
     * Fixed once from the external storage directory; navigation never goes above it because no
     * parent entry is added there.
     */
    private static final String rootPath = Environment.getExternalStorageDirectory().toString();
    /**
     * When this is the first suffix, every file is listed and the other suffixes are ignored.
     */
    private static final String wildcard = "*";

    private FileListAdapter adapter;
    private ListView fileList;

    /**
     * Null means directory-picking mode: no files are listed and the current path is the result.
     */
    private String[] suffixes;

    /**
     * Passing no suffixes, or a null array, stores null and puts the dialog in directory-picking
     * mode.
     */
    public FileChooserDialog(Context context, FileSelectListener l, String... suffix) {
        super(context);

        listener = l;

        // 先设置后缀过滤，初次加载文件列表时需要用到
        if (suffix != null && suffix.length > 0) {
            suffixes = suffix;
        } else
            suffixes = null;

        setupViews();
    }

    private void setupViews() {
        // The no-title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.fileChooserDialog);

        pathLabel = findViewById(ViewIds.pathText);
        fileList = findViewById(ViewIds.fileList);
        confirmButton = findViewById(ViewIds.confirmButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                confirmSelection();
                FileChooserDialog.this.dismiss();
            }
        });
        cancelButton = findViewById(ViewIds.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                FileChooserDialog.this.dismiss();
            }
        });

        // The label must already be looked up because setCurrentPath writes to it, and the adapter
        // is created before loadFiles because loadFiles fills it.
        setCurrentPath(rootPath);
        adapter = new FileListAdapter();
        loadFiles();
        fileList.setAdapter(adapter);

        fileList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
                // A row whose path is the root can never be selected; returning false leaves the
                // press unconsumed.
                if (isRoot(adapter.getItem(position).getAbsolutePath())) {
                    return false;
                }

                // Only files can be selected; setSelectedIndex notifies the adapter so the
                // highlight is redrawn.
                if (!adapter.getItem(position).isDirectory()) {
                    adapter.setSelectedIndex(position);
                    return true;
                }
                return false;
            }
        });

        fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // Directories navigate, including the parent entry at position 0; taps on files do
                // nothing, so files are chosen by long press.
                if (adapter.getItem(position).isDirectory()) {
                    setCurrentPath(adapter.getItem(position).getAbsolutePath());
                    loadFiles();
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void setCurrentPath(String path) {
        currentPath = path;
        pathLabel.setText(path);
    }

    private void loadFiles() {
        List<File> files = new ArrayList<File>();
        File file = new File(currentPath);
        File[] fileArray;
        // An unreadable path is listed as empty, so only the parent entry is shown.
        if ((fileArray = file.listFiles()) == null) {
            fileArray = new File[0];
        }
        for (File f : fileArray) {
            if (f.isDirectory()) {
                files.add(f);
            } else if (suffixes != null && suffixes.length > 0) {
                if (wildcard.equals(suffixes[0])) {
                    files.add(f);
                } else {
                    for (int i = 0; i < suffixes.length; ++i) {
                        if (f.getAbsolutePath().endsWith(suffixes[i])) {
                            files.add(f);
                        }
                    }
                }
            }
        }
        // Directories sort before files, and within each group names compare case-insensitively in
        // ascending order, so Beta, alpha, Gamma become alpha, Beta, Gamma.
        Collections.sort(files, new Comparator<File>() {
            public int compare(File o1, File o2) {
                if ((o1.isDirectory() && o2.isFile())) {
                    return -1;
                } else if ((o1.isFile() && o2.isDirectory())) {
                    return 1;
                } else {
                    return -o2.getName().toLowerCase().compareTo(o1.getName().toLowerCase());
                }
            }
        });

        // The parent is inserted after sorting so it stays at index 0, where getView labels it
        // ../.
        if (!isRoot(currentPath)) {
            files.add(0, new File(currentPath).getParentFile());
        }

        adapter.setFiles(files);
        // Clearing the selection keeps an index from the old list from pointing into the new one.
        adapter.setSelectedIndex(-1);
    }

    private class FileListAdapter extends BaseAdapter {

        public List<File> files;
        private int selectedIndex;

        public FileListAdapter() {
            selectedIndex = -1;
        }

        public int getCount() {
            // Until setFiles is first called the list is null and the adapter reports zero rows.
            return files == null ? 0 : files.size();
        }

        public File getItem(int position) {
            // Out-of-range positions, including the unselected index -1, yield null instead of
            // throwing.
            if (position >= getCount() || position < 0) {
                return null;
            } else {
                return files.get(position);
            }
        }

        public void setSelectedIndex(int index) {
            selectedIndex = index;
            this.notifyDataSetChanged();
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public long getItemId(int position) {
            return position;
        }

        public void setFiles(List<File> files) {
            this.files = files;
        }

        /**
         * A recycled row reuses the holder stored in its tag, so every field must be reset on each
         * call, including the background colour.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            FileViewHolder holder = null;
            if (convertView == null) {
                holder = new FileViewHolder();
                convertView = LayoutInflater.from(getContext()).inflate(LayoutIds.fileChooserItem, null);
                holder.icon = convertView.findViewById(ViewIds.fileIcon);
                holder.name = convertView.findViewById(ViewIds.fileName);
                convertView.setTag(holder);
            } else {
                holder = (FileViewHolder) convertView.getTag();
            }
            holder.icon.setBackgroundResource(getItem(position).isFile() ? DrawableIds.fileIcon : DrawableIds.folderIcon);
            // Row 0 is the parent entry whenever the current path is not the root, so it is shown
            // as ../ rather than the parent's name.
            holder.name.setText(!isRoot(currentPath) && position == 0 ? "../" : getItem(position).getName());

            if (position == selectedIndex) {
                // Opaque blue marks the selected row; 0 is fully transparent and clears a
                // highlight left on a recycled row.
                convertView.setBackgroundColor(0xff0000ff);
            } else {
                convertView.setBackgroundColor(0);
            }
            return convertView;
        }

        public class FileViewHolder {
            public ImageView icon;
            public TextView name;
        }

    }

    private void confirmSelection() {
        if (listener != null) {
            if (suffixes == null) {
                listener.onFileSelected(currentPath);
            } else {
                // A selected index of -1 makes getItem return null, so the listener receives null
                // when nothing was long-pressed.
                File file = adapter.getItem(adapter.getSelectedIndex());
                listener.onFileSelected(file == null ? null : file.getAbsolutePath());
            }
            dismiss();
        }
    }

    private boolean isRoot(String path) {
        return rootPath.equals(path);
    }

}
