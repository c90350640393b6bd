package com.fenvaro.photos.gallery.data.bean;

/**
 * What every gallery entry has, media items and groups alike: the dates it was taken, added and
 * last modified. Entries order newest first by date taken.
 */
public abstract class BaseItem {
    private long dateTaken;
    private long dateModified;
    private long dateAdded;

    public BaseItem() {
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public long getDateModified() {
        return dateModified;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    /**
     * Negative when this entry comes first: the later date taken comes first.
     */
    public int compareItems(BaseItem other) {
        return Long.compare(other.dateTaken, dateTaken);
    }
}
