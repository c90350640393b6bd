/*
 * Draws an editable text sticker split into halves: the bitmap scaled to half the sticker height
 * in the top right, and the typed text in the lower half, sized to fill that half. Editable calls
 * change a SpannableStringBuilder, then call markDirty and refresh. The next getBounds call
 * consumes layoutDirty, resets the bounds and steps the text size until the StaticLayout height
 * crosses half the height less three paddings. drawContent draws only once a bitmap is set and
 * relies on the layout from getBounds.
 */
package app.overlay2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

import app.content.Content;
import app.listener.UpdateListener;
import app.overlay.BaseOverlayLayer;
import app.res.AppDimens;
import app.transform.AbstractTransformView;

public class StackedTextSticker extends AbstractTransformView implements Content, Editable {
    /**
     * Cleared only by getBounds; every edit sets it again through markDirty.
     */
    private final AtomicBoolean layoutDirty;
    private final SpannableStringBuilder text;
    private StaticLayout layout;
    private RectF rect;
    private int height;
    private int width;
    private float lineSpacing;
    private int alpha;
    private int textColor;
    private float textSize;
    private Layout.Alignment alignment;
    private TextPaint textPaint;
    private Paint borderPaint;
    private Paint bitmapPaint;
    private UpdateListener listener;

    private Bitmap bitmap;
    private int padding;
    private float smallTextSize;
    private TextPaint smallTextPaint;

    private Matrix bitmapMatrix = new Matrix();

    /**
     * layoutDirty starts true, so the first bounds query builds layout even before any edit.
     */
    public StackedTextSticker (BaseOverlayLayer layer)
    {
        super(layer);
        layoutDirty = new AtomicBoolean(true);
        text = new SpannableStringBuilder();
        lineSpacing = 0.0f;
        alpha = 255;

        // ALIGN_OPPOSITE places each line against the trailing edge, which for left-to-right text
        // is the right side, the same side as the bitmap.
        alignment = Layout.Alignment.ALIGN_OPPOSITE;
        padding = 10;

        height = resources.getDimensionPixelSize(AppDimens.stickerHeight);
        width = resources.getDimensionPixelSize(AppDimens.stickerWidth);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.parseColor("#AF9533"));
        // Dashes and gaps are 16 px each. The border is drawn around the lower half only when the
        // sticker is unselected and the host hidden.
        borderPaint.setPathEffect(new DashPathEffect(new float[] {16, 16}, 0));
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textColor = Color.WHITE;
        textSize = resources.getDimensionPixelSize(AppDimens.textSize);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setAlpha(alpha);
        textPaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint.setStrokeCap(Paint.Cap.ROUND);

        smallTextSize = resources.getDimensionPixelSize(AppDimens.smallTextSize);

        smallTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        smallTextPaint.setColor(textColor);
        smallTextPaint.setTextSize(smallTextSize);
        smallTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        smallTextPaint.setAlpha(alpha);
        smallTextPaint.setStrokeJoin(Paint.Join.ROUND);
        smallTextPaint.setStrokeCap(Paint.Cap.ROUND);

        rect = new RectF(0, 0, width, height);
        updateBounds();

        setPendingId(0);
    }

    /**
     * layoutDirty is consumed only by getBounds() to trigger the refit. The inherited flag is set
     * in the same call so both always see the edit.
     */
    private void markDirty() {
        layoutDirty.set(true);
        dirty.set(true);
    }

    public void setBitmap (Bitmap bitmap)
    {
        this.bitmap = bitmap;
        refresh();
    }

    /**
     * listener is copied to a local first, so a concurrent setUpdateListener(null) cannot null it
     * between the check and the call. None of the edit methods here call this.
     */
    public void notifyChanged() {
        final UpdateListener l = listener;
        if (l != null) {
            l.onUpdate(this);
        }
    }

    @Override
    public void clear() {
        text.clear();
        markDirty();
        refresh();
    }

    @Override
    public Editable delete(int st, int en) {
        // Empty text or a reversed range returns without marking dirty or refreshing. Other bad
        // indices reach SpannableStringBuilder.delete, which throws.
        if (text.length() == 0) return this;
        if (st > en) return this;
        text.delete(st, en);
        markDirty();
        refresh();
        return this;
    }

    @Override
    public Editable insert(int where, CharSequence tb, int start, int end) {
        text.insert(where, tb, start, end);
        markDirty();
        refresh();
        return this;
    }

    @Override
    public Editable replace(int st, int en, CharSequence source, int start, int end) {
        // The slice is converted to a String, so spans on source do not reach text.
        final CharSequence toReplace = source.subSequence(start, end);
        text.replace(st, en, String.valueOf(toReplace));
        markDirty();
        refresh();
        return this;
    }


    @Override
    public void clearSpans() {

    }

    @Override
    public InputFilter[] getFilters() {
        return new InputFilter[0];
    }

    @Override
    public void setFilters(InputFilter[] filters) {

    }

    @Override
    public void getChars(int i, int i1, char[] chars, int i2) {

    }

    @Override
    public void setSpan(Object o, int i, int i1, int i2) {

    }

    @Override
    public void removeSpan(Object o) {

    }

    @Override
    public <T> T[] getSpans(int i, int i1, Class<T> aClass) {
        return null;
    }

    @Override
    public int getSpanStart(Object o) {
        return 0;
    }

    @Override
    public int getSpanEnd(Object o) {
        return 0;
    }

    @Override
    public int getSpanFlags(Object o) {
        return 0;
    }

    @Override
    public int nextSpanTransition(int i, int i1, Class aClass) {
        return 0;
    }

    @Override
    public int length() {
        return text.length();
    }

    @Override
    public char charAt(int i) {
        return text.charAt(i);
    }

    @Override
    public CharSequence subSequence(int i, int i1) {
        return text.subSequence(i, i1);
    }

    @Override
    public Editable append(CharSequence csq) {
        text.append(csq);
        markDirty();
        refresh();
        return this;
    }

    @Override
    public Editable insert(int where, CharSequence tb) {
        text.insert(where, tb);
        markDirty();
        refresh();
        return this;
    }

    @Override
    public Editable replace(int st, int en, CharSequence text) {
        // String.valueOf flattens the replacement, so its spans are not kept.
        this.text.replace(st, en, String.valueOf(text));
        markDirty();
        refresh();
        return this;
    }

    @Override
    public Editable append(CharSequence text, int start, int end) {
        this.text.append(text, start, end);
        markDirty();
        refresh();
        return this;
    }

    @Override
    public Editable append(char text) {
        this.text.append(text);
        markDirty();
        refresh();
        return this;
    }



    public UpdateListener getCallback() {
        return listener;
    }

    /**
     * Read by notifyChanged; a null listener turns notification off.
     */
    public void setUpdateListener(UpdateListener listener) {
        this.listener = listener;
    }


    @Override
    public void setContent(Object content) {
        setBitmap((Bitmap) content);
    }


    /**
     * Refits only when an edit has marked the layout dirty; otherwise it returns rect untouched.
     * compareAndSet clears the flag as it tests it, so one change triggers one rebuild even with
     * several callers. An IndexOutOfBoundsException is swallowed after the flag is cleared,
     * leaving the last layout built.
     */
    @Override
    public RectF getBounds() {
        try {
            final String mText = text.toString();
            if (layoutDirty.compareAndSet(true, false)) {
                rect.left = -padding;
                rect.top = -padding;
                rect.right = padding + width;
                rect.bottom = padding + height;
                // Lines wrap within the width less a padding on each side, e.g. 300 - 20 = 280 px.
                final int layoutWidth = width - (padding * 2);

                // Step the text size until the layout fills the lower half of the sticker
                layout = StaticLayout.Builder.obtain(mText, 0, mText.length(), textPaint, layoutWidth)
                        .setLineSpacing(lineSpacing, 1.0f).setAlignment(alignment).build();
                // The target height is half the height less three paddings, e.g. 400 / 2 - 30 =
                // 170 px. A taller first layout shrinks the size and a shorter one grows it, by
                // 0.1 px per pass. Because each pass applies textSize before changing it, textSize
                // finishes one step beyond the size of the kept layout, and the next refit starts
                // from that value.
                if (layout.getHeight() > (height) / 2f - padding * 3) {
                    while (layout.getHeight() > (height) / 2f - padding * 3) {
                        textPaint.setTextSize(textSize);
                        layout = StaticLayout.Builder.obtain(mText, 0, mText.length(), textPaint, layoutWidth)
                                .setLineSpacing(lineSpacing, 1.0f).setAlignment(alignment).build();
                        textSize = textSize - 0.1f;
                    }
                } else {
                    // Growth ends at the first layout that reaches the target. The kept layout may
                    // be a little taller, or a full line taller if the last step changed the
                    // wrapping. A first layout exactly at the target runs no passes.
                    while (layout.getHeight() < (height) / 2f - padding * 3) {
                        textPaint.setTextSize(textSize);
                        layout = StaticLayout.Builder.obtain(mText, 0, mText.length(), textPaint, layoutWidth)
                                .setLineSpacing(lineSpacing, 1.0f).setAlignment(alignment).build();
                        textSize = textSize + 0.1f;
                    }
                }
            }

        } catch (IndexOutOfBoundsException ignored) {
        }

        return rect;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        // Nothing is drawn until a bitmap is set, and layout must already exist from a getBounds
        // call.
        if(bitmap!=null) {

            // Scales the bitmap to half the sticker height; height 400 and a 100 px bitmap give a
            // factor of 2. The translate then puts its right edge at width, e.g. 300 - 100 * 2 =
            // 100.
            float bitmapScale = (height)/ 2f/ bitmap.getHeight();
            bitmapMatrix.postScale(bitmapScale, bitmapScale, 0, 0);
            bitmapMatrix.postTranslate(width - (bitmap.getWidth() * bitmapScale), 0);
            canvas.drawBitmap(bitmap, bitmapMatrix, bitmapPaint);
            // The matrix accumulates post-operations, so it is reset after drawing. Otherwise each
            // frame would scale and shift the bitmap again on top of the last.
            bitmapMatrix.reset();

            canvas.save();

            final float layoutHeight = layout.getHeight();

            // Moves the origin to the lower half: x one padding in, y at half the padded rect
            // height plus a padding, e.g. 420 / 2 + 10 = 220 for height 400.
            canvas.translate(padding , rect.height() / 2f + padding);

            if (this.getSelectionState() == View.GONE && host.getVisibility() == View.GONE) {
                // The border runs from one padding before this origin to width - padding across
                // and height / 2 - 2 * padding down, e.g. -10..290 by -10..180.
                canvas.drawRect(-padding, -padding, width - padding, (height) / 2f - padding * 2, borderPaint);
            }

            // Centres the text in half the height less one padding: a 150 px layout in height 400
            // gives (200 - 10 - 150) / 2 = 20, and the next translate raises it by a padding to
            // 10.
            final float layoutY = (height / 2f-padding - layoutHeight) / 2;

            canvas.translate(0,layoutY-padding);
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
