/*
 * A custom Android view that hosts a layer editor. It sizes itself to an explicitly set width and
 * height, passes that area to the editor on layout, delegates drawing and touch to the editor, and
 * redraws whenever the editor reports an invalidation. Layer, reset, pending-change,
 * activity-result and drawing-toggle calls go through a controller that exists only after
 * setupController; before that they do nothing or report false. renderBitmap draws the editor
 * offscreen and rotates or mirrors the result for camera output.
 */
package com.fenvaro.camera.common.marklib.layerlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.mark.MarkInfo;

import editing.DefaultEditor;
import editing.Editor;

import callback.InvalidationListener;

import listener.EditorListener;

import control.EditorController;

/**
 * Main entry point for the editor.
 */
public class EditorView extends View implements InvalidationListener {

    /**
     * Shared constant; contentRect and viewRect start as copies made with new RectF, so later set
     * calls on them leave this rectangle untouched.
     */
    public static final RectF UNIT_RECT = new RectF(0, 0, 1, 1);
    /**
     * Passed unchanged to the editor's updateLayout on every layout pass.
     */
    private RectF defaultBounds = new RectF(0, 0, 720, 1280);//容器大小
    /**
     * Stay 0 until setEditorSize; they alone drive measuring, layout and renderBitmap.
     */
    private int width, height;// editor的高和宽
    //内容区域，默认为[0，0，1，1]
    private RectF contentRect = new RectF(UNIT_RECT);
    //视图的边界
    private RectF viewRect = new RectF(UNIT_RECT);
    //编辑器
    private Editor editor;

    //禁用触摸的标志
    private boolean touchDisabled = false;


    public EditorView(Context context) {
        this(context, null);
    }

    public EditorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //SDK版本低于28时禁用硬件加速
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        //初始化默认编辑器
        editor = new DefaultEditor(context);
        // Registering this view routes the editor's invalidation requests to onInvalidate.
        editor.setInvalidationListener(this);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Returning true tells the input method framework that this view can take text input.
        return true;
    }

    @Override
    public void onInvalidate() {
        // postInvalidate schedules the redraw through the view's message queue, so the editor may
        // signal from a non-UI thread.
        postInvalidate();
    }

    // 编辑器控制器
    private EditorController controller;


    //初始化控制器
    public void setupController(Activity activity, EditorListener listener) {
        // Replaces any earlier controller; the controller and this view share the same editor
        // instance.
        controller = new EditorController(editor, listener, activity);
    }

    public void addLayer(MarkInfo markInfo) {
        if (controller != null) {
            controller.addLayer(markInfo);
        }
    }

    public void reset() {
        if (controller != null) {
            controller.reset();
        }
    }


    public Editor getEditor() {
        return editor;
    }

    public int getEditorWidth() {
        return width;
    }

    public int getEditorHeight() {
        return height;
    }

    /**
     * 从当前编辑器状态呈现位图
     *
     * @return 当前编辑器状态的快照
     */
    public Bitmap renderBitmap(int displayOrientation, int cameraFacing, boolean ignoreMirroring) {
        // These locals shadow the fields with the same values.
        int width, height;
        width = getEditorWidth();
        height = getEditorHeight();

        // Requires setEditorSize to have set positive sizes; createBitmap throws for a zero width
        // or height.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Matrix m = new Matrix();
        // -1 means no rotation is applied.
        if (displayOrientation != -1) {
            m.postRotate(displayOrientation);
        }
        if (Camera.CameraInfo.CAMERA_FACING_FRONT == cameraFacing && !ignoreMirroring) {
            // Applied after the rotation, so the mirror acts on the rotated image: e.g.
            // orientation 90 with the front camera rotates 90 degrees, then flips horizontally.
            m.postScale(-1, 1);
        }
        if (editor != null) {
            Canvas canvas = new Canvas(bitmap);
            editor.draw(canvas);
        }
        // The matrix transforms the snapshot into a new bitmap; e.g. a 90-degree rotation of a
        // 720x1280 editor yields a 1280x720 bitmap, smoothed because filter is true.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
        return bitmap;
    }


    public boolean hasPendingChanges() {
        if (controller != null) {
            return controller.hasPendingChanges();
        }
        return false;
    }

    public void release() {
        if (controller != null) {
            controller.release();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (controller != null) {
            controller.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setEditorSize(int w, int h) {
        this.width = w;
        this.height = h;
        // Triggers onMeasure and onLayout so the editor receives the new viewRect.
        requestLayout();
    }

    /**
     * 设置编辑器的锁定/解锁状态，锁定时不处理触摸事件
     */
    public void setLocked(boolean touchDisabled, boolean invalidateEditor) {
        this.touchDisabled = touchDisabled;
        // The cast holds because the constructor always creates a DefaultEditor.
        if (invalidateEditor) {
            ((DefaultEditor) editor).refresh();
        }
    }

    public void setDrawingEnabled(boolean enabled) {
        if (controller != null) {
            controller.setDrawingEnabled(enabled);
        }
    }

    /**
     * 用编辑器绘制内容
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (null != editor) {
            editor.draw(canvas);
        }
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            event.getAction();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //计算编辑器在View中的位置。
        Log.e("EditorView", "EditorView.java--onLayout: " );
        // The view rectangle comes from the stored editor size, not from the layout bounds passed
        // in.
        viewRect.set(0, 0, width, height);

        //更新编辑器中的布局信息
        if (editor != null) {
            editor.updateLayout(viewRect, defaultBounds, contentRect);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides whatever super measured, so the parent's measure specs have no effect on this
        // view's size.
        setMeasuredDimension(width,  height);
    }

    /**
     * Returning false while locked, with no editor, or when the editor declines the event lets the
     * touch pass on to parent views.
     */
    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        //触摸被禁用时不处理事件
        return !touchDisabled && editor != null && editor.onTouch(evt);
    }

}
