/*
 * Declares callbacks for completion, an error code and progress; the nested helper's static
 * onError and onProgress have empty bodies and ignore both arguments.
 */
package com.fenvaro.photos.gallery.data;

public interface GalleryTaskListener {

    void onComplete();

    void onError(int code);

    void onProgress(int progress);

    abstract class GalleryTaskListenerHelper {

        public static void onError(GalleryTaskListener galleryTaskListener, int code) {
        }

        public static void onProgress(GalleryTaskListener galleryTaskListener, int progress) {
        }
    }
}
