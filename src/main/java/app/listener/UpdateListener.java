package app.listener;

import app.transform.AbstractTransformView;

/**
 * Told when a text sticker asks to have its text edited (a tap on the selected sticker).
 */
public interface UpdateListener {

    void onUpdate(AbstractTransformView sticker);
}
