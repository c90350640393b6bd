package image;

import android.content.Context;

import java.io.IOException;
import java.util.Arrays;

import items.ItemList;
import layout.LayoutData;

/**
 * The free-mode layouts for a number of photos: the collage's layouts (LayoutData.layouts), in
 * their order; and the files of an asset folder.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    public static ItemList<LayoutData> load(Context context, int count) {
        ItemList<LayoutData> list = new ItemList<>();
        for (LayoutData layout : LayoutData.layouts(count)) {
            list.addItem(list.size(), layout);
        }
        return list;
    }

    /** The asset addresses of the files in the asset folder dir, in file-name order; null when it can't be read. */
    public static ItemList<String> listAssets(Context context, String dir) {
        String[] files;
        try {
            files = context.getAssets().list(dir);
        } catch (IOException e) {
            return null;
        }
        ItemList<String> list = new ItemList<>();
        if (files == null) return list;
        Arrays.sort(files);
        for (int i = 0; i < files.length; i++) {
            list.addItem(i, "file:///android_asset/" + dir + "/" + files[i]);
        }
        return list;
    }
}
