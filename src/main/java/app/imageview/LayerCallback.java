package app.imageview;

import android.content.Context;

/**
 * Receives the result of a layer's job (the drawable of an ImageLoader run, the LayerRecord of a
 * LayerItem) and is released with the layer.
 */
public interface LayerCallback {
    void onLoaded(Object result);

    void release();

    Context getContext();
}
