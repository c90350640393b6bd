/*
 * Represents one video row from the MediaStore video table, extending MediaItem with a duration
 * and a resolution string. Its CREATOR does two jobs: it reads MediaStore cursors, supplying the
 * projection and reading the two video columns after the shared ones, and it is the Parcelable
 * creator, so an item can be built from a query or rebuilt from a Parcel. The copy constructor
 * behind copyItem gives a new item carrying the same duration and resolution.
 */
package com.fenvaro.photos.gallery.data.bean;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;

/**
 * A video of MediaStore.Video, with its duration (ms) and resolution ("WxH").
 */
public class VideoItem extends MediaItem {

    public static final MediaCreator<VideoItem> CREATOR = new MediaCreator<VideoItem>() {
        @Override
        public String[] getProjection() {
            return new String[]{
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.TITLE,
                    MediaStore.Video.Media.DISPLAY_NAME,
                    MediaStore.Video.Media.MIME_TYPE,
                    MediaStore.Video.Media.WIDTH,
                    MediaStore.Video.Media.HEIGHT,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.BUCKET_ID,
                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Video.Media.DATE_TAKEN,
                    MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.DATE_MODIFIED,
                    MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.RESOLUTION};
        }

        @Override
        protected VideoItem create(int id) {
            return new VideoItem(id);
        }

        @Override
        protected void readExtra(VideoItem item, Cursor cursor, int[] columns) {
            // Indices 13 and 14 are the positions of DURATION and RESOLUTION in getProjection,
            // counting _ID as 0. Inserting or reordering projection columns would shift these
            // reads onto other columns.
            item.setDuration(readLong(cursor, columns[13]));
            item.setResolution(readString(cursor, columns[14]));
        }

        @Override
        public VideoItem createFromParcel(Parcel in) {
            return new VideoItem(in);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    };

    private long duration;
    private String resolution;

    public VideoItem(int id) {
        super(id);
    }

    public VideoItem(VideoItem other) {
        super(other);
        this.duration = other.duration;
        this.resolution = other.resolution;
    }

    /**
     * Reads fields in the same order writeToParcel writes them: the MediaItem fields first, then
     * the duration long, then the resolution string. Any change to one side must be mirrored in
     * the other.
     */
    protected VideoItem(Parcel in) {
        super(in);
        duration = in.readLong();
        resolution = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(duration);
        dest.writeString(resolution);
    }

    @Override
    public int getMediaType() {
        return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
    }

    @Override
    public VideoItem copyItem() {
        return new VideoItem(this);
    }

    @Override
    public Uri getUri() {
        // Appends the item's id to the external video collection URI as a final path segment, so
        // id 17 gives that collection URI followed by /17.
        return ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, getId());
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
}
