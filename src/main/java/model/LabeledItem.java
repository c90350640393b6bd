package model;

/**
 * A picture with a label in a tool strip: image is a drawable id, label a string id.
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
