package app.imageview;

import android.content.Context;

/**
 * Receives the result of a layer's background load (an ImageLoader run) and is released with
 * the layer.
 */
public interface LayerCallback {
    void onLoaded(Object result);

    void release();

    Context getContext();
}
