package app.collage;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the shop's poster strip: the "hot" entry (all posters) or the posters made for a
 * number of photos. The catalogue groups posters as "posterCollage" + size.
 */
public class PosterCollage {
    public enum Category {
        hot,
        size
    }

    private static final int MAX_SIZE = 9;

    private final String name;
    private final String displayName;
    private final int size;
    private final Category category;

    private PosterCollage(String name, String displayName, int size, Category category) {
        this.name = name;
        this.displayName = displayName;
        this.size = size;
        this.category = category;
    }

    /**
     * The strip in order: "hot" first, then one entry per photo count.
     */
    public static List getAll() {
        List list = new ArrayList();
        list.add(new PosterCollage("hot", "Hot", 0, Category.hot));
        for (int size = 1; size <= MAX_SIZE; size++) {
            list.add(new PosterCollage(String.valueOf(size), null, size, Category.size));
        }
        return list;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getSize() {
        return size;
    }

    public Category getCategory() {
        return category;
    }
}
