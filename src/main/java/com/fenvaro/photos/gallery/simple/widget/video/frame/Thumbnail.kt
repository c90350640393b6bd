/*
 * Identifies one video frame to load: its Uri and time in microseconds.
 */
package com.fenvaro.photos.gallery.simple.widget.video.frame

import android.net.Uri

class Thumbnail(var uri: Uri, var timeUs: Long) {
    val width: Int = 200
    val height: Int = 200
}
