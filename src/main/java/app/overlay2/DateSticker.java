/*
 * Draws a sticker made of a caller-supplied bitmap with the current date written beneath it, using
 * a typeface loaded from the app assets. setContent or setBitmap stores the bitmap and calls
 * refresh. getBounds resets the padded bounds rectangle and rebuilds the StaticLayout from a
 * freshly formatted date on every call. drawContent draws only while a bitmap is set: it scales
 * the bitmap to two thirds of the bounds height and places the date layout below it.
 */
package app.overlay2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.content.Content;
import app.overlay.BaseOverlayLayer;
import app.res.AppDimens;
import app.transform.AbstractTransformView;

public class DateSticker extends AbstractTransformView implements Content {
    private RectF rect;
    private int height;
    private int width;
    private float lineSpacing;
    private int alpha;
    private int textColor;
    private float textSize;
    private Layout.Alignment alignment;
    private TextPaint textPaint;
    private Paint bitmapPaint;
    private Bitmap bitmap;
    private int padding;

    private Matrix bitmapMatrix = new Matrix();

    private final SpannableStringBuilder text;
    private StaticLayout layout;

    /**
     * Width and height both come from the same dimension, so the sticker is square. rect starts at
     * the unpadded size, and getBounds widens it by padding on every side.
     */
    public DateSticker(BaseOverlayLayer layer) {
        super(layer);
        text = new SpannableStringBuilder();
        lineSpacing = 0.0f;
        alpha = 255;

        alignment = Layout.Alignment.ALIGN_CENTER;
        padding = 10;

        height = resources.getDimensionPixelSize(AppDimens.dateStickerSize);
        width = resources.getDimensionPixelSize(AppDimens.dateStickerSize);

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textColor = Color.WHITE;
        textSize = resources.getDimensionPixelSize(AppDimens.dateTextSize);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setAlpha(alpha);
        String fontName = "sticker_font"+ File.separatorChar+"DancingScript-Regular.ttf";
        // The typeface is loaded once per sticker and kept on textPaint, so every layout built in
        // getBounds uses it.
        Typeface font = Typeface.createFromAsset(layer.getContext().getAssets(), fontName);
        textPaint.setTypeface(font);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setStrokeCap(Paint.Cap.ROUND);

        rect = new RectF(0, 0, width, height);
        updateBounds();

        setPendingId(0);
    }


    @Override
    public void setContent(Object content) {
        setBitmap((Bitmap) content);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        refresh();
    }

    /**
     * Returns the bounds grown by padding on each side; a 300 px size with padding 10 gives
     * -10..310 on both axes. The date layout is rebuilt on every call, so the drawn date is the
     * one current at the last bounds query. An IndexOutOfBoundsException from the builder leaves
     * the previous layout in place.
     */
    @Override
    public RectF getBounds() {
        try {
            rect.left = -padding;
            rect.top = -padding;
            rect.right = padding + width;
            rect.bottom = padding + height;
            // Text wraps within the sticker width less a padding on each side, e.g. 300 - 20 = 280
            // px.
            final int layoutWidth = width - (padding * 2);

            Date dt = new Date();
            // Formats as a four-digit year, two-digit month and two-digit day separated by
            // slashes, in the device default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            String currentTime = sdf.format(dt);

            layout = StaticLayout.Builder.obtain(currentTime, 0, currentTime.length(), textPaint, layoutWidth)
                    .setLineSpacing(lineSpacing, 1.0f).setAlignment(alignment).build();

        } catch (IndexOutOfBoundsException ignored) {
        }

        return rect;
    }

    /**
     * Nothing is drawn until a bitmap is set. layout is assigned only in getBounds, so the bounds
     * must have been queried before the first draw with a bitmap.
     */
    @Override
    protected void drawContent(Canvas canvas) {
        if (bitmap != null) {

            canvas.save();

            // The bitmap takes two thirds of the padded height. A 300 px sticker with padding 10
            // has a 320 px rect, so the bitmap is drawn about 213 px tall, and a 100 px bitmap is
            // scaled by about 2.13.
            float bitmapHeight = (rect.height() * 2.0f / 3);
            float bitmapScale =  bitmapHeight / (bitmap.getHeight());
            bitmapMatrix.postScale(bitmapScale, bitmapScale);
            // This centres the bitmap horizontally. The offset is taken back out before the text
            // is drawn.
            float bitmapOffset = (width - (bitmap.getWidth() * bitmapScale))/2;
            canvas.translate(bitmapOffset,padding);
            canvas.drawBitmap(bitmap, bitmapMatrix, bitmapPaint);
            // postScale multiplies onto the matrix, so it is reset after each draw; without this
            // the scale would compound on every frame.
            bitmapMatrix.reset();

            // The text top lands at bitmapHeight + padding/2, which is half a padding above the
            // bitmap's bottom edge at padding + bitmapHeight; the net x shift is padding.
            canvas.translate(padding - bitmapOffset,bitmapHeight - padding/2f);
            layout.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }
}
