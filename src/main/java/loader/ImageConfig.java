package loader;

/** A background image choice: the image path and its type (e.g. "photo"). */
public class ImageConfig {
    private final String type;
    private final String path;

    public ImageConfig(String type, String path) {
        this.type = type;
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }
}
