/*
 * Keeps an optional clip rectangle with a rotation for one view and applies it around drawing.
 * setClip stores or clears it and invalidates the view. During a draw, applyClip and restoreClip
 * must be paired on the same canvas; both do nothing while no clip is set.
 */
package ui.motion;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import app.photo.Clippable;
import gestures.Rotation;

/**
 * Helper for clipping content to a rectangle, optionally rotated.
 */
public class ClipRectHelper implements Clippable {

    private final View view;
    private final RectF clipBounds = new RectF();
    private boolean clipActive;
    private float rotation;

    public ClipRectHelper(View view) {
        this.view = view;
    }

    @Override
    public void setClip(RectF rect, float rotation) {
        // A null rect turns clipping off and invalidates only if clipping was on, so repeated
        // clears cause no redraw.
        if (null == rect) {
            if (clipActive) {
                clipActive = false;
                view.invalidate();
            }
        } else {
            clipActive = true;
            // Copies the values of rect, so later changes to the caller's RectF do not move the
            // clip.
            clipBounds.set(rect);
            this.rotation = rotation;
            view.invalidate();
        }
    }

    /**
     * Saves the canvas state and applies the clip; call restoreClip after drawing.
     */
    public void applyClip(Canvas canvas) {
        if (clipActive) {
            canvas.save();
            // A near-zero rotation skips both rotate calls.
            if (Rotation.nearlyEqual(rotation, 0.0F)) {
                canvas.clipRect(clipBounds);
            } else {
                // Rotating about the centre, clipping and rotating back leaves the clip turned by
                // rotation while the matrix returns to where it was; for example, 90 degrees clips
                // a rect turned a quarter turn about its centre.
                canvas.rotate(rotation, clipBounds.centerX(), clipBounds.centerY());
                canvas.clipRect(clipBounds);
                canvas.rotate(-rotation, clipBounds.centerX(), clipBounds.centerY());
            }
        }
    }

    public void restoreClip(Canvas canvas) {
        // Must see the same clipActive as applyClip did; a setClip call between the two would
        // leave save and restore unbalanced.
        if (clipActive) {
            canvas.restore();
        }
    }
}
