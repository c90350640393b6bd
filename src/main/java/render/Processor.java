package render;

import android.graphics.Bitmap;

/** Receives each bitmap that a RenderView has rendered. */
public interface Processor {
    void onBitmapReady(Bitmap bitmap);
}
