package album;

/**
 * An album pinned to the top of the album list: its bucket, the folder path and the time it was
 * pinned.
 */
public class TopAlbum {
    private int bucketId;
    private String data;
    private long addTime;

    public TopAlbum(int bucketId, String data, long addTime) {
        this.bucketId = bucketId;
        this.data = data;
        this.addTime = addTime;
    }

    public int getBucketId() {
        return bucketId;
    }

    public String getData() {
        return data;
    }

    public long getAddTime() {
        return addTime;
    }
}
