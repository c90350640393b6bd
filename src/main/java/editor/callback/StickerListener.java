package editor.callback;

/**
 * Receives the choice of sticker source made in the sticker panel.
 */
public interface StickerListener {
    void onFirstTypeClick();

    void onSecondTypeClick();

    void onThirdTypeClick();
}
