/*
 * Clips the image to a rounded rectangle whose corner radius comes from a GradientDrawable
 * background, so the image follows the background's rounded corners. onMeasure stores the measured
 * size that onDraw uses for the clip bounds.
 */
package com.fenvaro.camera17.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {
    private float cornerRadius;
    private int viewHeight;
    private int viewWidth;
    private Path clipPath = new Path();

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // GradientDrawable.getCornerRadius is only available from API 24, so older devices draw
        // unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (getBackground() instanceof GradientDrawable) {
                // Only a GradientDrawable background supplies a corner radius.
                float radius = ((GradientDrawable) getBackground()).getCornerRadius();
                cornerRadius = radius;
                // The path is reused across draws and must be cleared so rectangles from earlier
                // frames do not accumulate.
                clipPath.reset();
                clipPath.addRoundRect(0.0f, 0.0f, (float) this.viewWidth, (float) this.viewHeight, radius, radius, Path.Direction.CW);
                canvas.clipPath(clipPath);
            }
        }
        // The clip is set before the image is drawn so that the image falls inside it.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }
}
