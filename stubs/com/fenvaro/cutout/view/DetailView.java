// Stand-in for the cutout engine's (com.fenvaro.cutout) base editing view, which cannot be had
// here: it holds the listener through which the cutout views report history, progress and results.
package com.fenvaro.cutout.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

public abstract class DetailView extends View {

    public interface CutoutViewListener {
        /** history: 1 only redo possible, 2 only undo possible, 3 neither, 0 both. */
        default void onCutoutProgress(int history, int undoSize, int redoSize) {
        }

        /** The shape selection was cleared (-1). */
        default void onProgressReset(int position) {
        }

        /** saved is true once a saving cutout has delivered its results. */
        default void onDialogDismissed(boolean saved) {
        }

        /** The cut-out bitmap and its mask. */
        default void onBitmapsReady(Bitmap bitmap, Bitmap mask) {
        }

        /** The cut-out bitmap and the PNG file it was saved to. */
        default void onSaved(Bitmap bitmap, String path) {
        }

        /** A preview bitmap and its file, if any. */
        default void onBitmapReady(Bitmap bitmap, String path) {
        }

        default void onPaintSizeChanged(float size) {
        }

        /** Nothing was left to cut out. */
        default void onCutoutCancelled() {
        }
    }

    protected CutoutViewListener listener;

    public DetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCutoutViewListener(CutoutViewListener listener) {
        this.listener = listener;
    }
}
