/*
 * Models an album as a group item with a type code, name, directory path, separate atomic image
 * and video counters and a lock flag. Instances come from explicit values, a cover media item, a
 * copy of another album or a Parcel. getTitle maps type and path to a localized title, falling
 * back to the stored name. Equality and hashing use type and total count, and ordering falls back
 * to type.
 */
package com.fenvaro.photos.gallery.data.bean

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import sorting.Sortable
import com.fenvaro.photos.gallery.data.GalleryDataStrings
import utils.SpecialPaths
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

open class AlbumItem : GroupItem, Sortable {
    private var type = 0
    private var name: String? = null
    private var path: String? = null
    /**
     * The no-arg constructor leaves both counters null, so getTotalCount and the increment methods
     * need one of the other constructors to have run.
     */
    private var imageCount: AtomicInteger? = null
    private var videoCount: AtomicInteger? = null
    private var isLocked = false

    constructor() : super()
    constructor(
        id: Int,
        name: String?,
        path: String?,
        imageCount: AtomicInteger,
        videoCount: AtomicInteger
    ) : this() {
        this.type = id
        this.name = name
        this.path = path
        this.imageCount = imageCount
        this.videoCount = videoCount
    }

    /**
     * Type and name come from the cover, and the album path is the parent directory of the cover's
     * path, e.g. /storage/emulated/0/DCIM/a.jpg gives /storage/emulated/0/DCIM; counts start at
     * zero and grow through the increment methods.
     */
    constructor(cover: MediaItem) : super(cover) {
        type = cover.getMediaType()
        name = cover.getDisplayName()
        path = cover.getPath()?.let { File(it).parent }
        imageCount = AtomicInteger(0)
        videoCount = AtomicInteger(0)
    }

    constructor(other: AlbumItem) : super(other) {
        type = other.type
        name = other.name
        path = other.path
        // Fresh counters start from the current values, so incrementing the copy leaves the
        // original unchanged.
        imageCount = AtomicInteger(other.imageCount!!.get())
        videoCount = AtomicInteger(other.videoCount!!.get())
        isLocked = other.isLocked
    }

    constructor(parcel: Parcel) : super(parcel) {
        type = parcel.readInt()
        name = parcel.readString()
        path = parcel.readString()
        imageCount = AtomicInteger(parcel.readInt())
        videoCount = AtomicInteger(parcel.readInt())
        isLocked = parcel.readInt() == 1
    }

    fun getTitle(context: Context): String? {
        val resources = context.resources
        // Types 1, 2, 4 and 5 are checked before any path; otherwise the camera and screenshot
        // paths outrank types 3, 6 and 8, and type 18 swaps the literal name "null" for the
        // unnamed title.
        return when (type) {
            1 -> resources.getString(GalleryDataStrings.albumType1Title)
            2 -> resources.getString(GalleryDataStrings.albumType2Title)
            4 -> resources.getString(GalleryDataStrings.albumType4Title)
            5 -> resources.getString(GalleryDataStrings.albumType5Title)
            else -> when {
                path == SpecialPaths.getCameraPath() -> resources.getString(GalleryDataStrings.cameraAlbumTitle)
                path == SpecialPaths.getScreenshotPath() -> resources.getString(GalleryDataStrings.screenshotAlbumTitle)
                type == 3 -> resources.getString(GalleryDataStrings.albumType3Title)
                type == 6 -> resources.getString(GalleryDataStrings.albumType6Title)
                type == 8 -> resources.getString(GalleryDataStrings.albumType8Title)
                TextUtils.equals(path, "/storage/emulated/0") -> resources.getString(GalleryDataStrings.internalStorageTitle)
                type == 18 -> {
                    if (TextUtils.equals(
                            "null",
                            name
                        )
                    ) resources.getString(GalleryDataStrings.unnamedAlbumTitle) else name
                }
                else -> name
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is AlbumItem) {
            return false
        }
        val type1 = other.type
        // When other has type 5 the result is false whatever this item holds; otherwise name, path
        // and lock state are ignored, so two albums of the same type and total count are equal.
        return if (type1 == 5) {
            false
        } else type1 == type && other.getTotalCount() == getTotalCount()
    }

    override fun compareItems(other: BaseItem): Int {
        var result = super.compareItems(other)
        if (result == 0) {
            // A tie in the base comparison falls to the type difference, e.g. types 3 and 8 give
            // -5, and any non-album other sorts before this item.
            result = if (other is AlbumItem) {
                type - other.type
            } else {
                1
            }
        }
        return result
    }

    override fun hashCode(): Int {
        var result = type
        // Only type and total count take part, matching what equals compares.
        result = result * 31 + getTotalCount()
        return result
    }

    public override fun clone(): AlbumItem {
        return AlbumItem(this)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Field order must match the Parcel constructor, which reads these right after the
        // GroupItem block.
        super.writeToParcel(dest, flags)
        dest.writeInt(type)
        dest.writeString(name)
        dest.writeString(path)
        dest.writeInt(imageCount!!.get())
        dest.writeInt(videoCount!!.get())
        dest.writeByte((if (isLocked) 1 else 0).toByte())
    }

    fun getType(): Int {
        return type
    }

    fun getName(): String? {
        return name
    }

    fun getPath(): String? {
        return path
    }

    open fun getTotalCount(): Int = imageCount!!.get() + videoCount!!.get()

    fun incrementImageCount() {
        imageCount!!.incrementAndGet()
    }

    fun incrementVideoCount() {
        videoCount!!.incrementAndGet()
    }

    override fun compareTo(other: Any): Int = compareItems(other as BaseItem)

    companion object CREATOR : Parcelable.Creator<AlbumItem> {
        override fun createFromParcel(parcel: Parcel): AlbumItem {
            return AlbumItem(parcel)
        }

        override fun newArray(size: Int): Array<AlbumItem?> {
            return arrayOfNulls(size)
        }
    }
}
