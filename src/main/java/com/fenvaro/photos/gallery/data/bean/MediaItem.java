/*
 * Each item's fields travel three ways that must stay in step: the copy constructor, the Parcel
 * constructor and writeToParcel, which write and read the same fields in the same order.
 * MediaCreator turns cursor rows into items by position in its projection, caching the column
 * indexes until finishCursorRead, and leaves the type's own columns to readExtra. Every URI
 * accessor ends in the subclass's getUri unless a subclass overrides it. The static comparator
 * orders lists newest first by getSortKey, then by id.
 */
package com.fenvaro.photos.gallery.data.bean;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import java.util.Comparator;

/**
 * One MediaStore row (image or video) as the gallery keeps it: the MediaStore columns, plus the
 * gallery's own state (favourite, private, recycle bin, address, click count, label, timeline
 * keys). ImageItem and VideoItem add their type's columns and content URI.
 */
public abstract class MediaItem extends BaseItem implements Parcelable {

    /**
     * Newest first: date taken descending, then _id descending, as the MediaStore queries order
     * them.
     */
    private static final Comparator<MediaItem> SORT_COMPARATOR = new Comparator<MediaItem>() {
        @Override
        public int compare(MediaItem o1, MediaItem o2) {
            // Arguments are swapped, o2 before o1, to sort descending: taken times 2000 and 1000
            // put the 2000 item first, and on equal times id 7 comes before id 5.
            int result = o2.getSortKey().compareTo(o1.getSortKey());
            return result != 0 ? result : Integer.compare(o2.getId(), o1.getId());
        }
    };

    /**
     * The MediaStore _ID; getId and getMediaId both return it, and getUri in the subclasses is
     * built from it.
     */
    private int id;
    private String title;
    private String displayName;
    private String mimeType;
    private int width;
    private int height;
    private long size;
    private String path;
    private int bucketId;
    private String bucketDisplayName;
    /**
     * From latitude on, fromCursor sets none of these fields, so items read from a cursor start
     * with zeros, false and nulls here.
     */
    private double latitude;
    private double longitude;
    private boolean favorite;
    private boolean isPrivate;
    private String privatePath;
    private boolean recycled;
    private long recycledDate;
    private String recycleBinPath;
    private String address;
    private String admin;
    private String locality;
    private String thoroughfare;
    private String countryName;
    private int clickTimes;
    private String label;
    private String mediaYear;
    private String mediaMonth;
    private String mediaDay;
    private String mediaTimelineMonth;

    /**
     * Only the id is set; fromCursor calls create with it and then sets the columns.
     */
    protected MediaItem(int id) {
        this.id = id;
    }

    /**
     * Copies every field, the BaseItem dates through their setters; strings are shared references,
     * and String is immutable.
     */
    protected MediaItem(MediaItem other) {
        this.id = other.id;
        this.title = other.title;
        this.displayName = other.displayName;
        this.mimeType = other.mimeType;
        this.width = other.width;
        this.height = other.height;
        this.size = other.size;
        this.path = other.path;
        this.bucketId = other.bucketId;
        this.bucketDisplayName = other.bucketDisplayName;
        this.latitude = other.latitude;
        this.longitude = other.longitude;
        this.favorite = other.favorite;
        this.isPrivate = other.isPrivate;
        this.privatePath = other.privatePath;
        this.recycled = other.recycled;
        this.recycledDate = other.recycledDate;
        this.recycleBinPath = other.recycleBinPath;
        this.address = other.address;
        this.admin = other.admin;
        this.locality = other.locality;
        this.thoroughfare = other.thoroughfare;
        this.countryName = other.countryName;
        this.clickTimes = other.clickTimes;
        this.label = other.label;
        setDateTaken(other.getDateTaken());
        setDateAdded(other.getDateAdded());
        setDateModified(other.getDateModified());
        this.mediaYear = other.mediaYear;
        this.mediaMonth = other.mediaMonth;
        this.mediaDay = other.mediaDay;
        this.mediaTimelineMonth = other.mediaTimelineMonth;
    }

    /**
     * Reads in exactly the order writeToParcel writes; one field out of place shifts every later
     * read, the subclass's extra fields included.
     */
    protected MediaItem(Parcel in) {
        id = in.readInt();
        title = in.readString();
        displayName = in.readString();
        mimeType = in.readString();
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
        path = in.readString();
        bucketId = in.readInt();
        bucketDisplayName = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        // Booleans travel as ints, 1 for true and 0 for false; any non-zero value reads back as
        // true.
        favorite = in.readInt() != 0;
        isPrivate = in.readInt() != 0;
        privatePath = in.readString();
        recycled = in.readInt() != 0;
        recycledDate = in.readLong();
        recycleBinPath = in.readString();
        address = in.readString();
        admin = in.readString();
        locality = in.readString();
        thoroughfare = in.readString();
        countryName = in.readString();
        clickTimes = in.readInt();
        label = in.readString();
        // Dates go taken, added, modified here and in writeToParcel, not in the BaseItem field
        // order.
        setDateTaken(in.readLong());
        setDateAdded(in.readLong());
        setDateModified(in.readLong());
        mediaYear = in.readString();
        mediaMonth = in.readString();
        mediaDay = in.readString();
        mediaTimelineMonth = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(displayName);
        dest.writeString(mimeType);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
        dest.writeString(path);
        dest.writeInt(bucketId);
        dest.writeString(bucketDisplayName);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(favorite ? 1 : 0);
        dest.writeInt(isPrivate ? 1 : 0);
        dest.writeString(privatePath);
        dest.writeInt(recycled ? 1 : 0);
        dest.writeLong(recycledDate);
        dest.writeString(recycleBinPath);
        dest.writeString(address);
        dest.writeString(admin);
        dest.writeString(locality);
        dest.writeString(thoroughfare);
        dest.writeString(countryName);
        dest.writeInt(clickTimes);
        dest.writeString(label);
        dest.writeLong(getDateTaken());
        dest.writeLong(getDateAdded());
        dest.writeLong(getDateModified());
        dest.writeString(mediaYear);
        dest.writeString(mediaMonth);
        dest.writeString(mediaDay);
        dest.writeString(mediaTimelineMonth);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static Comparator<MediaItem> getSortComparator() {
        // One shared instance; it holds no state.
        return SORT_COMPARATOR;
    }

    /**
     * Boxed so the comparator can call compareTo on it; a subclass can return a different key.
     */
    public Long getSortKey() {
        return getDateTaken();
    }

    /**
     * MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE or MEDIA_TYPE_VIDEO.
     */
    public abstract int getMediaType();

    /**
     * A copy of this item (its type's own columns included) that can be changed without touching
     * this one.
     */
    public abstract MediaItem copyItem();

    /**
     * The MediaStore content URI of this row (images or videos table).
     */
    public abstract Uri getUri();

    /**
     * Same as getUri here; getContentUri(Context), getShareUri, getEditUri and getDataUri also end
     * in getUri unless overridden.
     */
    public Uri getContentUri() {
        return getUri();
    }

    /**
     * The URI handed to other apps. MediaStore rows use their content URI; file-backed items
     * override this.
     */
    public Uri getContentUri(Context context) {
        return getUri();
    }

    public Uri getShareUri(Context context) {
        return getContentUri(context);
    }

    public Uri getEditUri(Context context) {
        return getContentUri(context);
    }

    public Uri getDataUri() {
        return getUri();
    }

    /**
     * Deletes the MediaStore row (and with it the file). True when a row went.
     */
    public boolean delete(ContentResolver resolver) {
        Uri uri = getUri();
        // A null URI deletes nothing and gives false; otherwise the result is true only if the
        // resolver reports at least one deleted row.
        return uri != null && resolver.delete(uri, null, null) > 0;
    }

    public int getMediaId() {
        // Same value as getId.
        return id;
    }

    /**
     * A private item is read from its private copy, a recycled one from the recycle bin.
     */
    public boolean usePrimaryPath() {
        // Needs both the flag and a path; a private item with a null privatePath reports false.
        return isPrivate && privatePath != null;
    }

    public String getPrimaryPath() {
        // Returns privatePath whether or not usePrimaryPath holds.
        return privatePath;
    }

    public boolean useSecondaryPath() {
        // Same rule as usePrimaryPath: the recycled flag plus a non-null recycleBinPath.
        return recycled && recycleBinPath != null;
    }

    public String getSecondaryPath() {
        return recycleBinPath;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        // Changing the id changes getUri's result and the comparator's tie-break.
        this.id = id;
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

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * The file path (MediaStore `_data`).
     */
    public String getPath() {
        // Items made by fromCursor always have a non-null path, since rows without one are
        // skipped.
        return path;
    }

    public void setPath(String path) {
        this.path = path;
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

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getPrivatePath() {
        return privatePath;
    }

    public void setPrivatePath(String privatePath) {
        this.privatePath = privatePath;
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void setRecycled(boolean recycled) {
        this.recycled = recycled;
    }

    public long getRecycledDate() {
        return recycledDate;
    }

    public void setRecycledDate(long recycledDate) {
        this.recycledDate = recycledDate;
    }

    public String getRecycleBinPath() {
        return recycleBinPath;
    }

    public void setRecycleBinPath(String recycleBinPath) {
        this.recycleBinPath = recycleBinPath;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getThoroughfare() {
        return thoroughfare;
    }

    public void setThoroughfare(String thoroughfare) {
        this.thoroughfare = thoroughfare;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public int getClickTimes() {
        return clickTimes;
    }

    public void setClickTimes(int clickTimes) {
        this.clickTimes = clickTimes;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getMediaYear() {
        return mediaYear;
    }

    public void setMediaYear(String mediaYear) {
        this.mediaYear = mediaYear;
    }

    public String getMediaMonth() {
        return mediaMonth;
    }

    public void setMediaMonth(String mediaMonth) {
        this.mediaMonth = mediaMonth;
    }

    public String getMediaDay() {
        return mediaDay;
    }

    public void setMediaDay(String mediaDay) {
        this.mediaDay = mediaDay;
    }

    public String getMediaTimelineMonth() {
        return mediaTimelineMonth;
    }

    public void setMediaTimelineMonth(String mediaTimelineMonth) {
        this.mediaTimelineMonth = mediaTimelineMonth;
    }

    // Members the gallery screens and processors use.

    /** Milliseconds: the date taken, else the modification date (seconds in MediaStore). */
    public long getTimestamp() {
        // dateTaken is taken as already in milliseconds and only the fallback is scaled, so
        // dateModified 1,000 gives 1,000,000. A dateTaken of 0 or below falls back.
        return dateTaken > 0 ? dateTaken : dateModified * 1000L;
    }

    public String getAbsolutePath() {
        return getPath();
    }

    public String getFilePath() {
        return getPath();
    }

    public Uri contentUri() {
        return getContentUri();
    }

    /**
     * Parcelable creator that also reads MediaStore cursors: getProjection names the columns to
     * query, fromCursor builds one item per row (null for a row without a file path), and
     * finishCursorRead forgets the column positions looked up for the last cursor.
     */
    public abstract static class MediaCreator<T extends MediaItem> implements Parcelable.Creator<T> {
        /**
         * Column positions for the current cursor, filled on the first fromCursor call.
         * finishCursorRead must run before a cursor with a different layout, or the old positions
         * are reused. CREATOR is static, so the cache is shared by every use of that creator.
         */
        private int[] columns;

        /**
         * Positions 0 to 12 must be _ID, title, display name, MIME type, width, height, size,
         * data, bucket id, bucket name, date taken, date added and date modified, in that order,
         * as fromCursor reads them.
         */
        public abstract String[] getProjection();

        /**
         * Receives the row's _ID and returns an item with only that set.
         */
        protected abstract T create(int id);

        /**
         * Reads the type's own columns; index is the column's position in getProjection.
         */
        protected abstract void readExtra(T item, Cursor cursor, int[] columns);

        public T fromCursor(Cursor cursor) {
            // getProjection is called on every row, but only the first row uses it to look up
            // positions.
            String[] projection = getProjection();
            if (columns == null) {
                columns = new int[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // getColumnIndex gives -1 for a column the cursor lacks; the read helpers turn
                    // -1 into null or 0.
                    columns[i] = cursor.getColumnIndex(projection[i]);
                }
            }
            // The first thirteen projection columns are shared by images and videos.
            String path = columns[7] < 0 ? null : cursor.getString(columns[7]);
            // A missing _data column or a NULL value gives null, and the row yields no item.
            if (path == null) {
                return null;
            }
            T item = create(cursor.getInt(columns[0]));
            item.setTitle(readString(cursor, columns[1]));
            item.setDisplayName(readString(cursor, columns[2]));
            item.setMimeType(readString(cursor, columns[3]));
            item.setWidth(readInt(cursor, columns[4]));
            item.setHeight(readInt(cursor, columns[5]));
            item.setSize(readLong(cursor, columns[6]));
            item.setPath(path);
            item.setBucketId(readInt(cursor, columns[8]));
            item.setBucketDisplayName(readString(cursor, columns[9]));
            // Dates go through BaseItem's setters from projection positions 10, 11 and 12.
            item.setDateTaken(readLong(cursor, columns[10]));
            item.setDateAdded(readLong(cursor, columns[11]));
            item.setDateModified(readLong(cursor, columns[12]));
            // Runs last, with the same cached positions, so the type's own columns follow index 12
            // in its projection.
            readExtra(item, cursor, columns);
            return item;
        }

        public void finishCursorRead() {
            // The next fromCursor call looks the positions up again.
            columns = null;
        }

        protected static String readString(Cursor cursor, int column) {
            // Null for an absent column or an SQL NULL value.
            return column < 0 || cursor.isNull(column) ? null : cursor.getString(column);
        }

        protected static int readInt(Cursor cursor, int column) {
            // An absent column reads as 0.
            return column < 0 ? 0 : cursor.getInt(column);
        }

        protected static long readLong(Cursor cursor, int column) {
            return column < 0 ? 0L : cursor.getLong(column);
        }
    }
}
