package config;

/** A background category: its thumbnail and the folder of its backgrounds. */
public class ThumbnailConfig {
    private final String thumbnail;
    private final String path;

    public ThumbnailConfig(String thumbnail, String path) {
        this.thumbnail = thumbnail;
        this.path = path;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getPath() {
        return path;
    }
}
