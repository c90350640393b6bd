/*
 * Callback through which code is told that a set of RectF bounds has changed.
 */
package app.photo;

import android.graphics.RectF;

public interface BoundsListener {
	public void onBoundsChanged(RectF bounds);
}
