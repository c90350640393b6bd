package com.fenvaro.photos.gallery.data.bean;

import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

/**
 * An image of MediaStore, stored in table ImageItem.
 */
public class ImageItem extends MediaItem {
    public static final Creator CREATOR = new Creator();

    protected int orientation;

    public ImageItem(int id) {
        super(id);
    }

    public ImageItem(ImageItem other) {
        super(other);
        this.orientation = other.orientation;
    }

    protected ImageItem(Parcel in) {
        super(in);
        orientation = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(orientation);
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public int getMediaType() {
        return MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
    }

    @Override
    protected Uri getCollectionUri() {
        return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    }

    @Override
    public MediaItem copyItem() {
        return new ImageItem(this);
    }

    public static class Creator implements Parcelable.Creator<ImageItem> {
        private int idColumn = -1;

        public String[] getProjection() {
            return baseProjection(MediaStore.Images.Media.ORIENTATION);
        }

        /** One row of a cursor over getProjection(); null for a row without an id. */
        public ImageItem fromCursor(Cursor cursor) {
            if (idColumn < 0) idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
            if (cursor.isNull(idColumn)) return null;
            ImageItem item = new ImageItem(cursor.getInt(idColumn));
            item.readCursor(cursor);
            item.orientation = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.ORIENTATION));
            return item;
        }

        /** Forgets the column index looked up for the last cursor. */
        public void finishCursorRead() {
            idColumn = -1;
        }

        @Override
        public ImageItem createFromParcel(Parcel source) {
            return new ImageItem(source);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    }
}
