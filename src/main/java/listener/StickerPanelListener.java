package listener;

/**
 * A sticker panel that its host can fold away.
 */
public interface StickerPanelListener {
    void collapsePanel();
}
