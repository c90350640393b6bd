/*
 * Renders an editor's layers into an offscreen ARGB_8888 bitmap and acts as the editor's
 * ViewCallback when no view is on screen. setEditor and setOutputSize must be called before
 * getFinalBitmap: the editor supplies the size and draws the layers, and the output size sets the
 * area cap. requestLayout picks a size from the editor, the preview surface or a fixed fallback,
 * and passes it to the editor as a layout at the origin.
 */
package app.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Log;
import android.widget.Toast;

import app.imageview.PreviewView;
import app.imageview.ViewCallback;
import editor.callback.EditorHost;

public class FinalBitmapRenderer implements ViewCallback {
    private final PreviewView layerSource;
    private Bitmap bitmap = null;
    /**
     * Zero means no area cap. getFinalBitmap skips the cap while the product is zero.
     */
    private int outputWidth = 0, outputHeight = 0;

    private BaseEditorView editor;

    public FinalBitmapRenderer(PreviewView source) {
        this.layerSource = source;
    }

    @Override
    public void recycle() {
        // Frees the pixels of the last stored bitmap. The field still points at it afterwards.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    @Override
    public void onEditorInvalid() {
        Log.d("FinalEditorShow", "onEditorInvalid");
    }

    @Override
    public void onLayoutChanged(RectF ctrlRect, RectF baseRect, boolean scale) {
        if (editor != null) {
            // baseRect goes in as the control and matrix rects, and ctrlRect as the base rect.
            editor.onUpdateLayout(baseRect, ctrlRect, baseRect, scale);
        }
    }


    public void setOutputSize(int outputWidth, int outputHeight) {
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
    }


    @Override
    public Bitmap getFinalBitmap() {
        if (editor != null) {
            try {
                int w = editor.getViewWidth();
                int h = editor.getViewHeight();
                // Example: output 100 by 100 gives a cap of 10000 pixels.
                int maxArea = outputWidth * outputHeight;

                // When the view area is over the cap, only the longer side is cut. A 400 by 200
                // view with cap 10000 becomes 10000 / 200 = 50 wide and stays 200 high.
                if (w * h > maxArea && maxArea != 0) {
                    if (w > h) {
                        w = maxArea / h;
                    } else {
                        h = maxArea / w;
                    }

                }

                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                editor.drawLayers(canvas);

                // The new bitmap is kept so a later recycle call can free it.
                this.bitmap = bitmap;
            } catch (OutOfMemoryError error) {
                Log.e("FinalEditorShow", "getFinalBitmap =" + error.getMessage());
                // Here bitmap is the field, which holds the last successful render, because the
                // local one exists only inside the try block. That older bitmap is freed to get
                // memory back.
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    System.gc();
                }
                bitmap = null;

                Context context = editor.getContext();
                // Shows a short toast with the EditTask.errorMessage string, using the editor's
                // context.
                Toast.makeText(context, context.getString(EditTask.errorMessage), Toast.LENGTH_SHORT).show();
            }
        }

        // Returns the field, left unchanged when there is no editor. It is null until a render
        // succeeds, and after a render fails.
        return bitmap;
    }

    @Override
    public void requestLayout() {
        RectF rect = new RectF();
        int width, height;
        // In Single mode the editor's current view size is reused. Other modes ask the preview
        // surface, and fall back to 1920 by 1920 when there is no surface.
        if (editor != null && editor.getDisplayMode() == EditorHost.ImageMode.Single) {
            width = editor.getViewWidth();
            height = editor.getViewHeight();
        } else {
            PreviewView.Surface surface = layerSource.getContentView();
            if (surface != null) {
                width = surface.getWidth();
                height = surface.getHeight();
            } else {
                width = 1920;
                height = 1920;
            }
        }

        rect.set(0, 0, width, height);
        if (editor != null) {
            // The same origin-based rect is passed in all three positions, so the editor lays out
            // at exactly width by height.
            editor.onUpdateLayout(rect, rect, rect, false);
        }
    }

    /**
     * The rendered bitmap shows no selection.
     */
    @Override
    public void onSelectionChanged() {
    }

    public void setEditor(BaseEditorView editor) {
        this.editor = editor;
    }


}
