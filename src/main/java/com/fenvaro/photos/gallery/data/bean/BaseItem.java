package com.fenvaro.photos.gallery.data.bean;

/**
 * Common base of media and group items: the three MediaStore dates.
 */
public abstract class BaseItem {
    protected long dateTaken;
    protected long dateModified;
    protected long dateAdded;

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

    /** Newest first: a positive result puts this item after the other. */
    public int compareItems(BaseItem other) {
        return Long.compare(other.getDateTaken(), getDateTaken());
    }
}
