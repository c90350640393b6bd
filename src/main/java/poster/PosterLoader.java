package poster;

import android.content.Context;

import image.ImageLoader;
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
        return ImageLoader.listAssets(context, "poster/" + count);
    }
}
