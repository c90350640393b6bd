package editor.callback;

import app.imageview.AspectRatio;

import com.fenvaro.lib.photos.editor.view.CollageFragment;

import collage.CollageItem;

public interface CollageBorderListener {

    void onRatioSelected(int index, AspectRatio ratio);

    void onItemSelected(CollageItem item, int index, boolean resetRange);

    void onFragment(CollageFragment fragment);

    /**
     * offset accompanies index, as in EditorHost.updateMainItem.
     */
    void onIndexChanged(int index, int offset);

}
