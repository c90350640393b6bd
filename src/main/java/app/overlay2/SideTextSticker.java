/*
 * Draws an editable text sticker: a bitmap on the left and the typed text to its right, with the
 * text size stepped until the wrapped text nearly fills the sticker height. The text is held in a
 * SpannableStringBuilder behind the Editable methods. Every edit calls markDirty and then refresh,
 * and the next getBounds call consumes layoutDirty, resets the bounds and refits the StaticLayout.
 * drawContent draws nothing until setBitmap or setContent supplies a bitmap, and it reads the
 * layout built by getBounds.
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

public class SideTextSticker extends AbstractTransformView implements Content,Editable {

    /**
     * Set by every edit and cleared only by getBounds, which refits the text once per change; it
     * is kept apart from the inherited dirty flag.
     */
    private final AtomicBoolean layoutDirty;
    private final SpannableStringBuilder text;
    private StaticLayout layout;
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

    private RectF rect;
    private int height;
    private int width;

    private Matrix bitmapMatrix = new Matrix();

    public SideTextSticker(BaseOverlayLayer layer) {
        super(layer);

        layoutDirty= new AtomicBoolean(true);
        text = new SpannableStringBuilder();
        lineSpacing = 0.0f;
        alpha = 255;

        alignment = Layout.Alignment.ALIGN_CENTER;
        padding = 10;

        height = resources.getDimensionPixelSize(AppDimens.stickerHeight);
        width = resources.getDimensionPixelSize(AppDimens.stickerWidth);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.parseColor("#AF9533"));
        // Dashes and gaps are 16 px each. This border is drawn around the text only when
        // drawContent finds the sticker unselected and the host hidden.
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
     * layoutDirty triggers the refit in getBounds(). The inherited flag is set in the same call.
     */
    private void markDirty() {
        layoutDirty.set(true);
        dirty.set(true);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        refresh();
    }

    /**
     * listener is read once into a local, so a concurrent setUpdateListener(null) between the null
     * check and the call cannot cause a NullPointerException. None of the edit methods here call
     * this.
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
        // Empty text or a reversed range is ignored without marking dirty or refreshing. Other
        // out-of-range indices reach SpannableStringBuilder.delete, which throws for them.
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
        // The slice is flattened to a String, so spans on source are not copied into text.
        final CharSequence toReplace = source.subSequence(start, end);
        text.replace(st, en, String.valueOf(toReplace));
        markDirty();
        refresh();
        return this;
    }

    /**
     * When an edit has marked the layout dirty, this resets the bounds and refits the text;
     * otherwise it returns rect as the last refit left it. compareAndSet clears the flag in the
     * same step that tests it, so two callers cannot both rebuild for one change. An
     * IndexOutOfBoundsException during the fit is swallowed after the flag is already cleared,
     * leaving whichever layout was built last.
     */
    @Override
    public RectF getBounds() {
        try {
            final String mText = text.toString();
            if (layoutDirty.compareAndSet(true, false)) {
                rect.left = -padding;
                rect.top = -padding;
                // The right edge adds ten more paddings beyond the usual one. Width 300 with
                // padding 10 gives -10..410, a 420 px wide rect that also holds the bitmap beside
                // the text.
                rect.right = padding + width+padding*10;
                rect.bottom = padding + height;
                // The text wraps in one third of the width, e.g. 100 px for width 300.
                final int layoutWidth = (int) (1f * width/3);

                // Step the text size until the layout fills the sticker height
                layout = StaticLayout.Builder.obtain(mText, 0, mText.length(), textPaint, layoutWidth)
                        .setLineSpacing(lineSpacing, 1.0f).setAlignment(alignment).build();
                // The target height is height - 6 * padding, e.g. 200 - 60 = 140 px. If the first
                // layout is taller, the size shrinks in 0.1 px steps; otherwise it grows. Each
                // pass applies textSize before building and then moves it on, so textSize ends one
                // step past the size of the final layout, and the next refit starts from there.
                if (layout.getHeight() > (height) - padding * 6) {
                    while (layout.getHeight() > (height)  - padding * 6) {
                        textPaint.setTextSize(textSize);
                        layout = StaticLayout.Builder.obtain(mText, 0, mText.length(), textPaint, layoutWidth)
                                .setLineSpacing(lineSpacing, 1.0f).setAlignment(alignment).build();
                        textSize = textSize - 0.1f;
                    }
                } else {
                    // Growth stops at the first layout at least as tall as the target. The final
                    // text can therefore be slightly taller than the target, or a whole line
                    // taller when a step changes the wrapping.
                    while (layout.getHeight() < (height) - padding * 6) {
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
        // Nothing is drawn until a bitmap is set, and layout must already have been built by
        // getBounds.
        if(bitmap!=null) {

            canvas.save();

            bitmapMatrix.postScale(0.8f, 0.8f);
            // The bitmap is drawn at 80% size. Its x centres it in what remains of the rect width
            // after the layout, then moves it back two paddings: rect width 420, a 100 px bitmap
            // (80 drawn) and a 100 px layout give (420 - 80 - 100) / 2 - 20 = 100. Its y centres
            // it in the rect height less one padding: (220 - 10 - 80) / 2 = 65.
            bitmapMatrix.postTranslate(((rect.width()-bitmap.getWidth()*0.8f)-layout.getWidth())/2-padding*2,(rect.height()-padding-bitmap.getHeight()*0.8f)/2);
            canvas.drawBitmap(bitmap, bitmapMatrix, bitmapPaint);
            // postScale and postTranslate accumulate on the matrix, so it is reset after each draw
            // to stop the transform compounding across frames.
            bitmapMatrix.reset();

            canvas.restore();

            canvas.save();
            // The text starts at the unscaled bitmap width plus eight paddings, e.g. 100 + 80 =
            // 180. It is centred vertically in the rect and then raised by two paddings.
            canvas.translate(bitmap.getWidth()+padding*8, (rect.height()-layout.getHeight())/2-padding*2);
            layout.draw(canvas);
            // The dashed border sits one padding outside the layout and appears only while the
            // sticker's selection state and the host view are both GONE.
            if (this.getSelectionState() == View.GONE && host.getVisibility() == View.GONE) {
                canvas.drawRect(-padding, -padding, layout.getWidth()+padding, layout.getHeight()+padding, borderPaint);
            }
            canvas.restore();

        }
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
        // The replacement is flattened to a String, so spans on the incoming text are dropped.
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
     * Stored for notifyChanged; null is allowed and makes notifyChanged do nothing.
     */
    public void setUpdateListener(UpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void setContent(Object content) {
        setBitmap((Bitmap) content);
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
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }
}
