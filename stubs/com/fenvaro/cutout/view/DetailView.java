// Stand-in for the cutout engine's com.fenvaro.cutout.view.DetailView (the engine is not
// available): the base of the engine's editing views, which report to a CutoutViewListener.
package com.fenvaro.cutout.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

public class DetailView extends View {

    public interface CutoutViewListener {

        void onHistoryChanged(int history, int undoSize, int redoSize);

        void onShapeReset(int position);

        void onCutoutFinished(boolean success);

        void onCutoutSaved(Bitmap bitmap, Bitmap masks);

        void onImageSaved(Bitmap bitmap, String photoPath);

        void onPreviewSaved(Bitmap bitmap, String photoPath);

        void onScaleChanged(float scale);
    }

    public DetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
