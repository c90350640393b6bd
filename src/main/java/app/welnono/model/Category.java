package app.welnono.model;

import com.fenvaro.camera17.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the shop home, in page order: posters, splicing templates, free backgrounds and
 * stickers.
 */
public class Category {
    public enum Type {
        poster,
        filmstrip,
        background,
        sticker
    }

    private final int title;
    private final Type type;

    private Category(int title, Type type) {
        this.title = title;
        this.type = type;
    }

    public static List getAll() {
        List list = new ArrayList();
        list.add(new Category(R.string.shop_home_tab_poster, Type.poster));
        list.add(new Category(R.string.shop_home_tab_splicing, Type.filmstrip));
        list.add(new Category(R.string.shop_home_tab_background, Type.background));
        list.add(new Category(R.string.shop_home_tab_sticker, Type.sticker));
        return list;
    }

    /**
     * The tab's title, a string resource.
     */
    public int getTitle() {
        return title;
    }

    public Type getType() {
        return type;
    }
}
