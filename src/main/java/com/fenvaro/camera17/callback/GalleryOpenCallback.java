/*
 * Handles an open request by switching SimpleGallery to tab index 1 and then opening its camera
 * detail for the given Uri and relative path.
 */
package com.fenvaro.camera17.callback;

import android.content.Context;
import android.net.Uri;

import com.fenvaro.photos.gallery.simple.SimpleGallery;

public class GalleryOpenCallback implements OpenCallback{

    @Override
    public void open(Context context, Uri uri, String relativePath) {
        SimpleGallery.notifyTabChanged(context, 1);
        SimpleGallery.openCameraDetail(context, uri, relativePath);
    }
}
