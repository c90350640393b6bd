/*
 * Image item that carries an extra, separately set featured path on top of the data given by id or
 * copied from another ImageItem.
 */
package com.fenvaro.photos.gallery.data.bean

class FeaturedImageItem : ImageItem {
    constructor(mId: Int) : super(mId)
    constructor(other: ImageItem) : super(other)

    private var featuredPath: String? = null

    fun getFeaturedPath(): String? {
        return featuredPath
    }

    fun setFeaturedPath(featuredPath: String?) {
        this.featuredPath = featuredPath
    }
}
