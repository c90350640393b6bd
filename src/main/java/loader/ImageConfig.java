package loader;

/** A background image choice: the image path and its type (e.g. "photo"). */
public class ImageConfig {
    private final String type;
    private final String path;
    private final String thumbnailPath;

    public ImageConfig(String type, String path) {
        this(0, path, null, null, null, type, path);
    }

    /** A background of a list: its index, image, type and thumbnail (the name, group and url are unused). */
    public ImageConfig(int index, String path, String name, String group, String url, String type, String thumbnailPath) {
        this.type = type;
        this.path = path;
        this.thumbnailPath = thumbnailPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }
}
