/*
 * Base for grouped items, adding an optional cover MediaItem to the dates from BaseItem, with
 * Parcelable support. The Parcel constructor reads date taken and date modified, each behind an
 * int presence flag, then date added, then a cover flag and the cover, in the same order
 * writeToParcel writes them. AlbumItem appends its own fields after this block.
 */
package com.fenvaro.photos.gallery.data.bean

import android.os.Parcel
import android.os.Parcelable

abstract class GroupItem : BaseItem, Parcelable, Cloneable {
    private var cover: MediaItem? = null

    constructor() : super()
    constructor(cover: MediaItem) : this() {
        this.cover = cover
    }

    constructor(other: GroupItem) : this() {
        setDateTaken(other.getDateTaken())
        setDateModified(other.getDateModified())
        setDateAdded(other.getDateAdded())
        // The cover reference is shared with other, not copied.
        cover = other.cover
    }

    constructor(parcel: Parcel) : this() {
        if (parcel.readInt() > 0) {
            setDateTaken(parcel.readLong())
        }
        if (parcel.readInt() > 0) {
            setDateModified(parcel.readLong())
        }
        setDateAdded(parcel.readLong())
        val hasCover = parcel.readInt()
        if (hasCover > 0) {
            cover =
                parcel.readParcelable<MediaItem>(MediaItem::class.java.classLoader)
        }
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // date taken and date modified are always written with a presence flag of 1
        dest.writeInt(1)
        dest.writeLong(getDateTaken())
        dest.writeInt(1)
        dest.writeLong(getDateModified())
        dest.writeLong(getDateAdded())
        dest.writeInt(if (cover == null) 0 else 1)
        cover?.let { dest.writeParcelable(it, flags) }
    }

    fun getCover(): MediaItem? {
        return cover
    }

    fun setCover(cover: MediaItem?) {
        this.cover = cover
    }

    override fun describeContents(): Int {
        return 0
    }
}
