/*
 * Holds a thumbnail's or stroke's settings as plain fields with no logic. The image is set only
 * through a constructor and has no setter. Every other field has a getter and setter pair and
 * starts at 0, false or null.
 */
package model;

/**
 * A background thumbnail: the image to load (path or address); as a stroke of the cutout panel,
 * its colour, style, width, name and where it sits in the list.
 */
public class ThumbnailItem {
    private String image;
    private int color;
    private int alpha;
    private int style;
    private int index;
    private String name;
    /**
     * Reads false until setVisible(true) is called.
     */
    private boolean visible;
    private int width;
    private int strokePosition;
    private boolean selected;

    /**
     * Leaves image null, and with no setter for it, an item made this way never has an image.
     */
    public ThumbnailItem() {
    }

    /**
     * The only way to give an item its image; the other fields keep their defaults (0, false,
     * null).
     */
    public ThumbnailItem(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean getVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getStrokePosition() {
        return strokePosition;
    }

    public void setStrokePosition(int strokePosition) {
        this.strokePosition = strokePosition;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
