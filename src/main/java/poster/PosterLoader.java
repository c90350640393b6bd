package poster;

import android.content.Context;

import java.io.IOException;
import java.util.Arrays;

import items.ItemList;

/**
 * The splicing layouts for a number of photos. Each entry is the asset address of one thumbnail under poster/&lt;count&gt;/, in
 * file-name order.
 */
public final class PosterLoader {
    private PosterLoader() {
    }

    /** Null when the assets can't be read. */
    public static ItemList<String> load(Context context, int count) {
        String dir = "poster/" + count;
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
