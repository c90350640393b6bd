/*
 * Base for editor views that track three rectangles: the view, base and matrix rects. Layout and
 * gesture callbacks compare the incoming geometry with the stored rects. Only a real change is
 * passed to the subclass hooks applyRects or applyBounds, and it also sets the dirty flag.
 * Subclasses reach the host through getMaster until releaseMaster clears it.
 */
package app.editor;

import android.content.Context;
import android.graphics.RectF;

import app.imageview.BaseGestureView;
import editor.callback.EditorHost;
import app.geometry.Rects;

public abstract class  BaseEditorView extends BaseGestureView {
    /**
     * Each rect is its own copy of the default, so later set calls never change the shared
     * default.
     */
    protected RectF viewRect = new RectF(Rects.DEFAULT_RECT);
    protected RectF baseRect = new RectF(Rects.DEFAULT_RECT);
    protected RectF matrixRect = new RectF(Rects.DEFAULT_RECT);
    /**
     * Goes true on the first applied layout or gesture change. It goes false again only through
     * setDirty.
     */
    private boolean dirty;
    private EditorHost master;
    /**
     * Read once from the host in the constructor; it stays null when no host is given.
     */
    private EditorHost.ImageMode displayMode;

    public BaseEditorView(Context context, EditorHost master) {
        super(context);
        this.master = master;
        this.dirty = false;
        if (master != null) {
            this.displayMode = master.getImageMode();
        }

    }

    @Override
    public void onUpdateLayout(RectF ctrlRect, RectF baseRect, RectF matrixRect, boolean changed) {

        // viewRect, baseRect and matrixRect are compared, so a call where any of them differs
        // is applied.
        boolean layoutChanged = !(this.viewRect.equals(ctrlRect) &&
                this.baseRect.equals(baseRect) &&
                this.matrixRect.equals(matrixRect));
        if (layoutChanged) {
            // The stored rects are updated before applyRects runs, so the subclass already sees
            // the new values in the fields.
            this.dirty = true;
            this.viewRect.set(ctrlRect);
            this.baseRect.set(baseRect);
            this.matrixRect.set(matrixRect);
            applyRects(ctrlRect, baseRect, matrixRect, changed);
        }
    }

    protected abstract void applyRects(RectF ctrlRect, RectF baseRect, RectF matrixRect, boolean changed);


    @Override
    public final void onGestureUpdate(boolean finished, float left2, float top2, float right2, float bottom2, boolean scale) {
        boolean layoutChanged = !(this.viewRect.left == left2 &&
                this.viewRect.top == top2 &&
                this.viewRect.right == right2 &&
                this.viewRect.bottom == bottom2);
        if (layoutChanged) {
            // applyBounds runs before dirty and viewRect are updated. During the call, isDirty and
            // viewRect still show the state from before this gesture.
            applyBounds(left2, top2, right2, bottom2, scale);
            this.dirty = true;
            this.viewRect.set(left2, top2, right2, bottom2);
        }
    }

    protected abstract void applyBounds(float left2, float top2, float right2, float bottom2,boolean scale);

    /**
     * After this, getMaster returns null, and subclasses that check for null stop sending work to
     * the host.
     */
    public void releaseMaster() {
        if (master != null) {
            master = null;
        }

    }

    public EditorHost getMaster() {
        return master;
    }

    public final int getViewHeight() {
        // The float height is cut toward zero, so 99.7 gives 99.
        return ((int) viewRect.height());
    }

    public EditorHost.ImageMode getDisplayMode() {
        return displayMode;
    }

    public final int getViewWidth() {
        return ((int) viewRect.width());
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }
}
