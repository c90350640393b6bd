package com.fenvaro.photos.gallery.data.bean;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.io.File;
import java.util.Comparator;

/**
 * A MediaStore row (image or video) as the gallery keeps it in memory and in AppMediaDatabase.
 */
public abstract class MediaItem extends BaseItem implements Parcelable {
    private static final Comparator<MediaItem> SORT_COMPARATOR = (o1, o2) -> {
        int c = Long.compare(o2.getSortKey(), o1.getSortKey());
        return c != 0 ? c : Integer.compare(o2.getId(), o1.getId());
    };

    protected int id;
    protected String title;
    protected String displayName;
    protected String mimeType;
    protected int width;
    protected int height;
    protected int size;
    protected String data;
    protected int bucketId;
    protected String bucketDisplayName;

    public MediaItem(int id) {
        this.id = id;
    }

    public MediaItem(MediaItem other) {
        this.id = other.id;
        this.title = other.title;
        this.displayName = other.displayName;
        this.mimeType = other.mimeType;
        this.width = other.width;
        this.height = other.height;
        this.size = other.size;
        this.data = other.data;
        this.bucketId = other.bucketId;
        this.bucketDisplayName = other.bucketDisplayName;
        setDateTaken(other.getDateTaken());
        setDateAdded(other.getDateAdded());
        setDateModified(other.getDateModified());
    }

    protected MediaItem(Parcel in) {
        id = in.readInt();
        title = in.readString();
        displayName = in.readString();
        mimeType = in.readString();
        width = in.readInt();
        height = in.readInt();
        size = in.readInt();
        data = in.readString();
        bucketId = in.readInt();
        bucketDisplayName = in.readString();
        setDateTaken(in.readLong());
        setDateAdded(in.readLong());
        setDateModified(in.readLong());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(displayName);
        dest.writeString(mimeType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(size);
        dest.writeString(data);
        dest.writeInt(bucketId);
        dest.writeString(bucketDisplayName);
        dest.writeLong(getDateTaken());
        dest.writeLong(getDateAdded());
        dest.writeLong(getDateModified());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Reads the columns shared by images and videos from a MediaStore cursor. */
    protected void readCursor(Cursor cursor) {
        title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE));
        displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
        mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
        width = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.WIDTH));
        height = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.HEIGHT));
        size = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
        data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
        bucketId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_ID));
        bucketDisplayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME));
        setDateTaken(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_TAKEN)));
        setDateAdded(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED)));
        setDateModified(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_MODIFIED)));
    }

    protected static String[] baseProjection(String... extra) {
        String[] base = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.TITLE,
                MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
                MediaStore.MediaColumns.DATE_TAKEN, MediaStore.MediaColumns.DATE_ADDED,
                MediaStore.MediaColumns.DATE_MODIFIED};
        String[] all = new String[base.length + extra.length];
        System.arraycopy(base, 0, all, 0, base.length);
        System.arraycopy(extra, 0, all, base.length, extra.length);
        return all;
    }

    public static Comparator<MediaItem> getSortComparator() {
        return SORT_COMPARATOR;
    }

    /** MediaStore.Files media type of this item. */
    public abstract int getMediaType();

    /** The MediaStore collection this item belongs to. */
    protected abstract Uri getCollectionUri();

    public abstract MediaItem copyItem();

    public long getSortKey() {
        return getTimestamp();
    }

    /** Milliseconds: the date taken, else the modification date (seconds in MediaStore). */
    public long getTimestamp() {
        return getDateTaken() > 0 ? getDateTaken() : getDateModified() * 1000L;
    }

    public long getDate() {
        return getTimestamp();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMediaId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getPath() {
        return data;
    }

    public void setPath(String path) {
        this.data = path;
    }

    public String getAbsolutePath() {
        return data;
    }

    public String getFilePath() {
        return data;
    }

    public int getBucketId() {
        return bucketId;
    }

    public void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketDisplayName() {
        return bucketDisplayName;
    }

    public void setBucketDisplayName(String bucketDisplayName) {
        this.bucketDisplayName = bucketDisplayName;
    }

    public String getAlbumName() {
        return bucketDisplayName;
    }

    /** The parent folder of the file, "" when the path is unknown. */
    public String getAlbumPath() {
        if (data == null) return "";
        File parent = new File(data).getParentFile();
        return parent == null ? "" : parent.getPath();
    }

    public boolean usePrimaryPath() {
        return false;
    }

    public String getPrimaryPath() {
        return data;
    }

    public boolean useSecondaryPath() {
        return false;
    }

    public String getSecondaryPath() {
        return data;
    }

    public Uri getContentUri() {
        return Uri.withAppendedPath(getCollectionUri(), String.valueOf(id));
    }

    public Uri getContentUri(Context context) {
        return getContentUri();
    }

    public Uri contentUri() {
        return getContentUri();
    }

    public Uri getUri() {
        return getContentUri();
    }

    public Uri getUri(Context context) {
        return getContentUri(context);
    }

    public Uri getShareUri(Context context) {
        return getContentUri(context);
    }

    public Uri getEditUri(Activity activity) {
        return getContentUri(activity);
    }

    public Uri getDataUri() {
        return getUri();
    }

    /** Deletes the MediaStore row; true when a row went away. */
    public boolean delete(ContentResolver resolver) {
        return resolver.delete(getUri(), null, null) > 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return id == ((MediaItem) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
