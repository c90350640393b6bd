// Stand-in for the cutout engine's com.fenvaro.cutout.view.CutoutBgView (the engine is not
// available): draws the checkered cutout background and, faded, the photo being cut.
package com.fenvaro.cutout.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class CutoutBgView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint tilePaint = new Paint();
    private Bitmap bitmap;
    private float bitmapRadio = 1f;

    public CutoutBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAlpha(80);
    }

    public void setBitmapRadio(float radio) {
        this.bitmapRadio = radio;
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setCutoutBackgroundBitmap(Bitmap background) {
        tilePaint.setShader(background == null ? null
                : new BitmapShader(background, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = CutoutView2.fitRect(getWidth(), getHeight(), bitmapRadio);
        if (tilePaint.getShader() != null) {
            canvas.drawRect(rect, tilePaint);
        }
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, rect, paint);
        }
    }
}
