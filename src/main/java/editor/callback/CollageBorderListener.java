/*
 * Collage panel events: an aspect ratio picked at an index, a CollageItem layout chosen with a
 * resetRange flag, an edit click carrying a CollageFragment, and a border change given as an index
 * and an offset.
 */
package editor.callback;

import app.imageview.AspectRatio;

import com.fenvaro.lib.photos.editor.view.CollageFragment;

import collage.CollageItem;

public interface CollageBorderListener {

    void onAspectRatioChanged(int index, AspectRatio ratio);

    void onLayoutSelected(CollageItem item, int index, boolean resetRange);

    void onEditClick(CollageFragment fragment);

    void onBorderChanged(int index, int offset);

}
