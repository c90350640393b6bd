/*
 * Sticker touch callbacks: raw MotionEvents, a StickerElement with its selected flag, and a
 * release; ShapeTouchListener adds onPoints to the same set.
 */
package editor.callback;

import android.view.MotionEvent;

import elements.StickerElement;

public interface StickerTouchListener {
    void onTouch(MotionEvent event);

    void onItem(StickerElement item, boolean isSelected);

    void onRelease();
}
