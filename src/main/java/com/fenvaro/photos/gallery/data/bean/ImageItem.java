/*
 * Adds the orientation column to the shared MediaItem reading. CREATOR's projection appends
 * ORIENTATION at index 13, after the thirteen columns fromCursor reads by position, and readExtra
 * stores it. The Parcel constructor and writeToParcel put it after all MediaItem fields.
 */
package com.fenvaro.photos.gallery.data.bean;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.provider.MediaStore;

/**
 * An image of MediaStore.Images, with its EXIF orientation.
 */
public class ImageItem extends MediaItem {

    public static final MediaCreator<ImageItem> CREATOR = new MediaCreator<ImageItem>() {
        @Override
        public String[] getProjection() {
            // Order matters: fromCursor reads indexes 0 to 12 by position, so moving a column here
            // shifts what each setter receives.
            return new String[]{
                    MediaStore.Images.Media._ID,
                    MediaStore.Images.Media.TITLE,
                    MediaStore.Images.Media.DISPLAY_NAME,
                    MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.WIDTH,
                    MediaStore.Images.Media.HEIGHT,
                    MediaStore.Images.Media.SIZE,
                    MediaStore.Images.Media.DATA,
                    MediaStore.Images.Media.BUCKET_ID,
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                    MediaStore.Images.Media.DATE_TAKEN,
                    MediaStore.Images.Media.DATE_ADDED,
                    MediaStore.Images.Media.DATE_MODIFIED,
                    MediaStore.Images.Media.ORIENTATION};
        }

        @Override
        protected ImageItem create(int id) {
            return new ImageItem(id);
        }

        @Override
        protected void readExtra(ImageItem item, Cursor cursor, int[] columns) {
            // A cursor without the ORIENTATION column gives 0, since readInt returns 0 for index
            // -1.
            item.setOrientation(readInt(cursor, columns[13]));
        }

        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };

    private int orientation;

    public ImageItem(int id) {
        super(id);
    }

    /**
     * Copies the MediaItem fields and then the orientation; copyItem goes through here.
     */
    public ImageItem(ImageItem other) {
        super(other);
        this.orientation = other.orientation;
    }

    protected ImageItem(Parcel in) {
        super(in);
        // Read last, matching writeToParcel, which writes it after the parent's fields.
        orientation = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(orientation);
    }

    @Override
    public int getMediaType() {
        return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
    }

    @Override
    public ImageItem copyItem() {
        return new ImageItem(this);
    }

    @Override
    public Uri getUri() {
        // Built from the id alone, so it always points into the external images table.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, getId());
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
