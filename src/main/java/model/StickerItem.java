package model;

/**
 * One cell of the custom-sticker grid: a saved sticker file, or (with a drawable resource and no
 * path) the "add image" tile.
 */
public class StickerItem {
    private String path;
    private int resId;
    private boolean selected;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
