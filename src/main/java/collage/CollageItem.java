package collage;

/**
 * One entry of the collage strip: a layout thumbnail or a tool entry (border, ratio, edit) shown
 * by its icon.
 */
public class CollageItem {
    private Object thumbnail;
    private String name;
    private boolean layout;

    public CollageItem(int iconRes) {
        this.thumbnail = iconRes;
    }

    public Object getThumbnail() {
        return thumbnail;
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
