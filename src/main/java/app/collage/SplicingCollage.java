package app.collage;

import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the shop's splicing strip: the templates made for a number of photos. The
 * catalogue groups them as "splicingCollage" + size.
 */
public class SplicingCollage {
    public enum Category {
        size
    }

    private static final int MAX_SIZE = 9;

    private final String name;
    private final int size;
    private final Category category;

    private SplicingCollage(String name, int size, Category category) {
        this.name = name;
        this.size = size;
        this.category = category;
    }

    /**
     * The strip in order, one entry per photo count from 1.
     */
    public static List getAll() {
        List list = new ArrayList();
        for (int size = 1; size <= MAX_SIZE; size++) {
            list.add(new SplicingCollage(String.valueOf(size), size, Category.size));
        }
        return list;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public Category getCategory() {
        return category;
    }
}
