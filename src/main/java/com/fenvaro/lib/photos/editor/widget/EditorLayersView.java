package com.fenvaro.lib.photos.editor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.editor.BaseEditorView;
import app.editor.FinalBitmapRenderer;
import app.imageview.PreviewView;
import app.imageview.ViewCallback;

/**
 * The photo editor's canvas: draws the editor's layers (project coordinates, the picture's pixels)
 * fitted into this view, hands touches to the editor in those coordinates, and renders the saved
 * picture at the project's size through a FinalBitmapRenderer. requestLayout is the View's own.
 */
public class EditorLayersView extends View implements ViewCallback, PreviewView {
    private BaseEditorView editor;
    private FinalBitmapRenderer renderer;

    public EditorLayersView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEditor(BaseEditorView editor) {
        this.editor = editor;
        editor.setCallback(this);
        renderer = new FinalBitmapRenderer(this);
        renderer.setEditor(editor);
        invalidate();
    }

    /** Project to view: the project fitted in the middle of the view. */
    private Matrix projectToView() {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, editor.getViewWidth(), editor.getViewHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        return matrix;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (editor == null || editor.getViewWidth() <= 0 || editor.getViewHeight() <= 0) {
            return;
        }
        canvas.save();
        canvas.concat(projectToView());
        canvas.clipRect(0, 0, editor.getViewWidth(), editor.getViewHeight());
        editor.drawLayers(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (editor == null || editor.getViewWidth() <= 0) {
            return false;
        }
        Matrix toProject = new Matrix();
        projectToView().invert(toProject);
        MotionEvent local = MotionEvent.obtain(event);
        local.transform(toProject);
        editor.handleTouch(local, false, false);
        local.recycle();
        invalidate();
        return true;
    }

    @Override
    public void onEditorInvalid() {
        postInvalidate();
    }

    /** The picture as saved: every layer drawn at the project's size. */
    @Override
    public Bitmap getFinalBitmap() {
        renderer.requestLayout();
        return renderer.getFinalBitmap();
    }

    @Override
    public void onLayoutChanged(RectF ctrlRect, RectF baseRect, boolean animate) {
        editor.onUpdateLayout(ctrlRect, baseRect, baseRect, animate);
    }

    @Override
    public void onSelectionChanged() {
        invalidate();
    }

    @Override
    public void recycle() {
        if (renderer != null) {
            renderer.recycle();
        }
    }

    /** The output surface: the project's size. */
    @Override
    public Surface getContentView() {
        return new Surface() {
            @Override
            public int getWidth() {
                return editor.getViewWidth();
            }

            @Override
            public int getHeight() {
                return editor.getViewHeight();
            }
        };
    }
}
