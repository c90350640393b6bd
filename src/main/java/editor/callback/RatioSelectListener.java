/*
 * One callback that reports an AspectRatio choice together with its int index.
 */
package editor.callback;

import app.imageview.AspectRatio;

public interface RatioSelectListener {
    void onRatioSelected(int index, AspectRatio ratio);
}
