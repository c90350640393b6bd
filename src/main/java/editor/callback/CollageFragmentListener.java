/*
 * Collage fragment notifications: an AspectRatio was selected, or a reset was requested.
 */
package editor.callback;

import app.imageview.AspectRatio;

public interface CollageFragmentListener {
    void onAspectRatioSelected(AspectRatio aspectRatio);

    void onReset();
}
