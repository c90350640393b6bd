package listener;

import app.entity.TimeRangeItem;

/**
 * Implemented by the screen that hosts the sticker pickers: it takes the sticker picked and the
 * panel's close/save requests; the panel registers itself to be folded away.
 */
public interface StickerCallback {
    void addSticker(TimeRangeItem sticker, int index);

    void onStickerPicked(TimeRangeItem sticker, int index);

    void onCloseRequest();

    void onSaveRequest();

    void setPanelListener(StickerPanelListener listener);
}
