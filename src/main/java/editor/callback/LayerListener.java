/*
 * Reports an index, or a LayerRecord together with whether it is selected.
 */
package editor.callback;

import editing.LayerRecord;

public interface LayerListener {

    void onIndex(int index);

    public void onLayerChanged(LayerRecord layer, boolean isSelected);
}
