package editor.callback;

import params.ColorParams;
import params.EditParams;

public interface EditorListener {

    void onBackgroundChanged(String path, int index);

    void onCancel();

    void onSave(EditParams params);

    void onShopOpened();

    void onDismiss();

    void onCustomColorChanged(int color, int position, ColorParams colors);

    void onCustomImageSelected();

    void onRadiusChanged(int radius);

    /**
     * The colour and its palette position are reported together in one call.
     */
    void onBackgroundColorChanged(int color, int position);

}
