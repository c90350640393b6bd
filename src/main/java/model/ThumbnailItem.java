package model;

/**
 * A background thumbnail: the image to load (path or address).
 */
public class ThumbnailItem {
    private final String image;

    public ThumbnailItem(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
