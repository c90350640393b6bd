package thumbnail;

import android.content.Context;

import java.io.IOException;
import java.util.Arrays;

import collage.CollageItem;
import items.ItemList;

/**
 * The collage layouts for a number of photos: one thumbnail image per layout in the assets under
 * collage/&lt;count&gt;/, listed in file-name order as layout entries of the collage strip.
 */
public final class ThumbnailLoader {
    private ThumbnailLoader() {
    }

    /** Null when the assets can't be read. */
    public static ItemList<CollageItem> load(Context context, int count) {
        String dir = "collage/" + count;
        String[] files;
        try {
            files = context.getAssets().list(dir);
        } catch (IOException e) {
            return null;
        }
        ItemList<CollageItem> list = new ItemList<>();
        if (files == null) return list;
        Arrays.sort(files);
        for (int i = 0; i < files.length; i++) {
            CollageItem item = new CollageItem(0);
            item.setThumbnail("file:///android_asset/" + dir + "/" + files[i]);
            int dot = files[i].lastIndexOf('.');
            item.setName(dot > 0 ? files[i].substring(0, dot) : files[i]);
            item.setLayout(true);
            list.addItem(i, item);
        }
        return list;
    }
}
