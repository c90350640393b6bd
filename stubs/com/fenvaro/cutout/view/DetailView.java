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
        void onHistoryChanged(int history, int undoSize, int redoSize);

        void onShapeReset(int position);

        /** success is true once a saving cutout has delivered its results. */
        void onCutoutFinished(boolean success);

        void onCutoutSaved(Bitmap bitmap, Bitmap mask);

        void onImageSaved(Bitmap bitmap, String path);

        void onPreviewSaved(Bitmap bitmap, String path);

        void onScaleChanged(float scale);
    }

    protected CutoutViewListener listener;

    public DetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCutoutViewListener(CutoutViewListener listener) {
        this.listener = listener;
    }
}
