package model;

/**
 * A category of the effect strip: icon (drawable id), label (string id) and its colour bar
 * (colour id).
 */
public class CategoryFxItem {
    private final int iconRes;
    private final int label;
    private final int colorRes;

    public CategoryFxItem(int iconRes, int label, int colorRes) {
        this.iconRes = iconRes;
        this.label = label;
        this.colorRes = colorRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getLabel() {
        return label;
    }

    public int getColorRes() {
        return colorRes;
    }
}
