package collage;

/**
 * One entry of the collage strip: a tool entry (border, ratio, edit) shown by its icon and name,
 * or a layout shown by its thumbnail.
 */
public class CollageItem {
    private final int id;
    private Object thumbnail;
    private String name;
    private boolean layout;

    public CollageItem(int iconRes) {
        this.id = iconRes;
    }

    /** The icon resource of a tool entry. */
    public int getId() {
        return id;
    }

    public Object getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Object thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isLayout() {
        return layout;
    }

    public void setLayout(boolean layout) {
        this.layout = layout;
    }
}
