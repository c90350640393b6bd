/*
 * Holds the state every overlay layer shares: the editor it draws into, its context, a visibility
 * code that starts as View.VISIBLE and an enabled flag that starts false.
 */
package app.overlay;

import android.content.Context;
import android.view.View;

import editing.Editor;

public abstract class BaseLayer implements OverlayLayer {

    protected final Editor container;
    private final Context context;

    private int visibility = View.VISIBLE;
    private boolean enabled = false;

    public BaseLayer(final Context context, final Editor container) {
        this.context = context;
        this.container = container;
    }

    /**
     * Asks the editor to redraw; with no editor it does nothing.
     */
    public void refresh() {
        if (container != null) {
            container.requestRedraw();
        }
    }

    /**
     * Only stores the flag; nothing here redraws or changes visibility.
     */
    public final void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public final Context getContext() {
        return context;
    }

    @Override
    public void setVisibility(final int visibility) {
        this.visibility = visibility;
    }

    @Override
    public int getVisibility() {
        return visibility;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }
}
