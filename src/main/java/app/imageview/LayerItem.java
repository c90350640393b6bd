package app.imageview;

import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import blur.BlurParams;
import jobs.Job;

/**
 * A layer's job on one image, run by GpuProcessTask. The type says what is done: 1 loads and
 * renders the image, 2 draws the elements on the picture shown, 3 applies the first edit step to
 * the given bitmap, 4 reloads the image and applies the edit steps (filters). The record of the
 * result goes to the callback.
 */
public class LayerItem implements Job {
    private final PageMode pageMode;
    private final int layerType;
    private Uri uri;
    private Bitmap bitmap;
    private List filters = new ArrayList();
    private final List<BlurParams> elements = new ArrayList<>();
    private LayerCallback callback;
    private String mode;
    private boolean render;
    private boolean save;
    private boolean restore;
    private boolean elementReset;
    private boolean mainMenu;
    private volatile boolean dropped;

    public LayerItem(PageMode pageMode, int layerType) {
        this.pageMode = pageMode;
        this.layerType = layerType;
    }

    public int getLayerType() {
        return layerType;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The edit steps (editing.Effect) to apply. */
    public List getFilters() {
        return filters;
    }

    public void setFilters(List filters) {
        this.filters = filters;
    }

    public List<BlurParams> getElements() {
        return elements;
    }

    @Override
    public LayerCallback getCallback() {
        return callback;
    }

    public void setCallback(LayerCallback callback) {
        this.callback = callback;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setRender(boolean render) {
        this.render = render;
    }

    public void setSave(boolean save) {
        this.save = save;
    }

    public void setRestore(boolean restore) {
        this.restore = restore;
    }

    /** A job that replays earlier records keeps an equal job queued before it. */
    public boolean keepsPrevious() {
        return restore;
    }

    /** Whether the elements replace those shown (type 2). */
    public boolean isElementReset() {
        return elementReset;
    }

    public void setElementReset(boolean elementReset) {
        this.elementReset = elementReset;
    }

    /** Elements drawn from the main menu are added without a new render. */
    public boolean isMainMenu() {
        return mainMenu;
    }

    public void setMainMenu(boolean mainMenu) {
        this.mainMenu = mainMenu;
    }

    /** A job dropped for a newer equal one is not run. */
    public boolean isCancelled() {
        return dropped;
    }

    public void setDropped(boolean dropped) {
        this.dropped = dropped;
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    /** Equal jobs do the same kind of work on the same image. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LayerItem)) {
            return false;
        }
        LayerItem other = (LayerItem) o;
        return layerType == other.layerType && pageMode == other.pageMode && Objects.equals(uri, other.uri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(layerType, pageMode, uri);
    }
}
