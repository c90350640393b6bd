/*
 * Collage editing hooks that receive a CollageView, an index, a mode, an enabled flag, a progress
 * value and an AspectRatio with an int.
 */
package editor.callback;

import app.imageview.AspectRatio;

import com.fenvaro.lib.photos.editor.view.CollageView;

public interface CollageEditCallback {

    public void setView(CollageView view);

    public void setIndex(int index);

    public void setMode(int mode);

    public void setEnabled(boolean enabled);

    public void setProgress(int progress);

    /**
     * Same (int, AspectRatio) shape as RatioSelectListener.onRatioSelected.
     */
    public void onRatioSelected(int r, AspectRatio ratio);
}
