package image;

import android.content.Context;

import java.io.IOException;
import java.util.Arrays;

import items.ItemList;

/**
 * The free-mode layouts for a number of photos. Each entry is the asset address of one thumbnail under layout/&lt;count&gt;/, in
 * file-name order.
 */
public final class ImageLoader {
    private ImageLoader() {
    }

    /** Null when the assets can't be read. */
    public static ItemList<String> load(Context context, int count) {
        return listAssets(context, "layout/" + count);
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
