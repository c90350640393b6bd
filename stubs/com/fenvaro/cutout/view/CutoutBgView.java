// Stand-in for the cutout engine's (com.fenvaro.cutout) background view, which cannot be had here:
// it tiles a pattern over the area the image takes in the view, behind the cutout.
package com.fenvaro.cutout.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

public class CutoutBgView extends View {
    private float bitmapRadio;
    private Bitmap bitmap;
    private BitmapDrawable pattern;

    public CutoutBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
        pattern = new BitmapDrawable(getResources(), background);
        pattern.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pattern == null) {
            return;
        }
        float radio = bitmapRadio > 0 ? bitmapRadio
                : bitmap != null ? bitmap.getWidth() * 1f / bitmap.getHeight() : 0f;
        int w = getWidth();
        int h = getHeight();
        if (radio > 0 && w > 0 && h > 0) {
            // the same centred fit as CutoutView2
            if (w / (float) h > radio) {
                int fw = Math.round(h * radio);
                pattern.setBounds((w - fw) / 2, 0, (w + fw) / 2, h);
            } else {
                int fh = Math.round(w / radio);
                pattern.setBounds(0, (h - fh) / 2, w, (h + fh) / 2);
            }
        } else {
            pattern.setBounds(0, 0, w, h);
        }
        pattern.draw(canvas);
    }
}
