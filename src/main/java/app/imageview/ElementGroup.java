package app.imageview;

/**
 * The loads of the layers that lie over the picture (stickers, backgrounds, covers), gathered in
 * one group; its callback, when set, hears the group once all of them ran.
 */
public class ElementGroup extends LayerGroup {

    private final LayerCallback callback;

    public ElementGroup(PageMode pageMode, LayerCallback callback) {
        super(pageMode);
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        if (callback != null) {
            callback.onLoaded(this);
        }
    }
}
