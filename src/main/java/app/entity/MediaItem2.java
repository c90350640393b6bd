/*
 * Abstract base for the item classes: the constructor fixes id, guid and path, and subclasses add
 * their own fields on top. id and guid have no setters, so they stay as constructed, while path,
 * title, cover, thumbnail, category, extra and locked can be changed later.
 */
package app.entity;

public abstract class MediaItem2 {
    private long id;
    private String guid;
    private String path;
    /**
     * These five strings stay null, and locked stays false, until their setters run. Nothing here
     * checks for null or empty values.
     */
    private String title;
    private String cover;
    private String thumbnail;
    private String category;
    private String extra;
    private boolean locked;

    public MediaItem2(long id,String guid ,String path) {
        this.id=id;
        this.guid=guid;
        this.path=path;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getTitle() {
        return title;
    }

    public String getGuid() {
        return guid;
    }

    public String getPath() {
        return path;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public long getId() {
        return id;
    }

    public String getCover() {
        return cover;
    }

    public String getCategory() {
        return category;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
