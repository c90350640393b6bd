/*
 * Draws the image and, while setShowBorder(true) is in effect, a white stroked rectangle over it,
 * with the stroke width taken from DisplayUtils.dpToPx. setShowBorder stores the flag and
 * repaints, and onDraw draws the rectangle after the image so the border sits on top.
 */
package com.fenvaro.lib.photos.editor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import util.DisplayUtils;

/** A frame over a list thumbnail that draws a border while its item is selected. */
public class BorderImageView extends AppCompatImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean showBorder;

    public BorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(DisplayUtils.dpToPx(context, 2));
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showBorder) {
            // A stroke is centred on its path, so the rectangle is inset by half its width; a 6 px
            // stroke runs from 3 to width-3 and stays fully inside the view instead of losing its
            // outer half.
            float half = paint.getStrokeWidth() / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
        }
    }
}
