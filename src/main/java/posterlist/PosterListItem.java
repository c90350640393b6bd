package posterlist;

/**
 * A poster template cover: the image to load (path or address).
 */
public class PosterListItem {
    private final String image;

    public PosterListItem(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
