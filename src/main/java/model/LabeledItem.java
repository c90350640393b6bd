package model;

/**
 * A list entry shown as an image with a label under it; index identifies the entry.
 */
public class LabeledItem {
    private final int index;
    private final int image;
    private final int label;

    public LabeledItem(int index, int image, int label) {
        this.index = index;
        this.image = image;
        this.label = label;
    }

    public int getImage() {
        return image;
    }

    public int getLabel() {
        return label;
    }
}
