package com.fenvaro.photos.gallery.data.bean;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * A video of MediaStore, stored in table VideoItem.
 */
public class VideoItem extends MediaItem {
    public static final Creator CREATOR = new Creator();

    protected long duration;
    protected String resolution;

    public VideoItem(int id) {
        super(id);
    }

    public VideoItem(VideoItem other) {
        super(other);
        this.duration = other.duration;
        this.resolution = other.resolution;
    }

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

    @Override
    public int getMediaType() {
        return MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
    }

    @Override
    protected Uri getCollectionUri() {
        return MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public MediaItem copyItem() {
        return new VideoItem(this);
    }

    public static class Creator implements Parcelable.Creator<VideoItem> {
        private int idColumn = -1;

        public String[] getProjection() {
            return baseProjection(MediaStore.Video.Media.DURATION, MediaStore.Video.Media.RESOLUTION);
        }

        /** One row of a cursor over getProjection(); null for a row without an id. */
        public VideoItem fromCursor(Cursor cursor) {
            if (idColumn < 0) idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
            if (cursor.isNull(idColumn)) return null;
            VideoItem item = new VideoItem(cursor.getInt(idColumn));
            item.readCursor(cursor);
            item.duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
            item.resolution = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.RESOLUTION));
            return item;
        }

        /** Forgets the column index looked up for the last cursor. */
        public void finishCursorRead() {
            idColumn = -1;
        }

        @Override
        public VideoItem createFromParcel(Parcel source) {
            return new VideoItem(source);
        }

        @Override
        public VideoItem[] newArray(int size) {
            return new VideoItem[size];
        }
    }
}
