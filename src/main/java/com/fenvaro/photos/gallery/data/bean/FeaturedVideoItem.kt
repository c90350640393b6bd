/*
 * Video item that carries an extra, separately set featured path on top of the data given by id or
 * copied from another VideoItem.
 */
package com.fenvaro.photos.gallery.data.bean

class FeaturedVideoItem : VideoItem {
    constructor(mId: Int) : super(mId)
    constructor(other: VideoItem) : super(other)

    private var featuredPath: String? = null

    fun getFeaturedPath(): String? {
        return featuredPath
    }

    fun setFeaturedPath(featuredPath: String?) {
        this.featuredPath = featuredPath
    }
}
