package model;

/**
 * An entry of the icon strip: its icon (drawable id) and the mark type that picks its badge.
 */
public class IconItem {
    private final int iconRes;
    private final int markType;

    public IconItem(int iconRes, int markType) {
        this.iconRes = iconRes;
        this.markType = markType;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getMarkType() {
        return markType;
    }
}
