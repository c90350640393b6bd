package poster;

import android.content.Context;
import android.database.Cursor;

import app.sticker.dao.StickerDatabase;
import app.viewmodel.ImageViewModel;
import items.ItemList;
import splicing.SplicingLayout;

/**
 * The splicing layouts for a number of photos: the templates beside the covers of the splicing
 * group "splicingCollage" + count, in the catalogue's order (by position), as the splicing panel
 * reads them.
 */
public final class PosterLoader {
    private PosterLoader() {
    }

    public static ItemList<SplicingLayout> load(Context context, int count) {
        return templates(context, "SELECT localPath FROM SplicingSticker WHERE groupName = ? ORDER BY position", count);
    }

    /** The templates beside the covers that the query (its one parameter the group's name) lists, in its order. */
    public static ItemList<SplicingLayout> templates(Context context, String query, int count) {
        ItemList<SplicingLayout> list = new ItemList<>();
        try (Cursor cursor = StickerDatabase.getInstance(context).query(query, new Object[]{"splicingCollage" + count})) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                list.addItem(cursor.getPosition(), new SplicingLayout(path, ImageViewModel.template(path)));
            }
        }
        return list;
    }
}
