/*
 * Extends MediaItem2 with twelve independent fields: five strings, three ints, two longs and two
 * flags. The constructor fixes only the base id, guid and path. Each setter overwrites one field
 * as given, and each getter returns it unchanged, so no method here derives one value from
 * another.
 */
package app.entity;

public class DocumentItem extends MediaItem2 {
    private int revision;
    private boolean featured;
    private String headline;
    /**
     * timestamp and expiresAt are stored as raw longs. Nothing here fixes their unit or checks
     * that expiresAt comes after timestamp.
     */
    private long timestamp;
    private String summary;
    private int pageCount;
    private String note;
    private boolean published;
    private long expiresAt;
    private String publisher;
    private String author;
    /**
     * The explicit 0 matches Java's default for int, so a new item reports rating 0 either way.
     * setRating stores any value, negatives included.
     */
    private int rating= 0;

    /**
     * Only id, guid and path are set here. Every other field keeps its default (null, false or 0)
     * until its setter is called.
     */
    public DocumentItem(long id,String guid ,String path){
        super(id, guid, path);
    }

    public String getAuthor() {
        return author;
    }

    public String getSummary() {
        return summary;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getNote() {
        return note;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getRating() {
        return rating;
    }

    public String getHeadline() {
        return headline;
    }

    public int getRevision() {
        return revision;
    }

    public boolean isFeatured() {
        return featured;
    }

    public boolean isPublished() {
        return published;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setExpiresAt(long expiresAt) {
        this.expiresAt = expiresAt;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }
}
