/*
 * Shows the date and time captured when the overlay is created, formatted as yyyy/MM/dd HH:mm, as
 * one centered text layout inside a transformable overlay. getBounds rebuilds the StaticLayout on
 * every call and sizes the bounds around it. drawContent only paints that layout, so getBounds
 * must have run before the first draw.
 */
package app.overlay2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.MotionEvent;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.overlay.BaseOverlayLayer;
import app.res.AppDimens;
import app.transform.AbstractTransformView;

public class DateTimeOverlay extends AbstractTransformView {
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private float lineSpacing = 0.0F;
    private int alpha = 255;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private int padding = 10;
    private int height = resources.getDimensionPixelSize(AppDimens.dateOverlayHeight);
    private int width = resources.getDimensionPixelSize(AppDimens.dateOverlayWidth);
    private int color = Color.WHITE;
    private float textSize = resources.getDimensionPixelSize(AppDimens.valueTextSize);

    private TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    private String dateText;
    private StaticLayout layout;
    private RectF bounds;

    public DateTimeOverlay(BaseOverlayLayer container) {
        super(container);
        paint.setColor(color);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAlpha(alpha);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        bounds = new RectF(0.0F, 0.0F, this.width, this.height);
        Date date = new Date();
        // Formatted once with the default locale and time zone; nothing here updates dateText
        // later, so the shown time stays fixed.
        dateText = text.append(new SimpleDateFormat("yyyy/MM/dd HH:mm").format(date)).toString();
        updateBounds();
        setPendingId(0);
    }


    @Override
    public RectF getBounds() {
        try {
            // There is no dirty flag here: each call builds a new layout at the configured width.
            StaticLayout.Builder builder = StaticLayout.Builder.obtain(dateText, 0, dateText.length(), paint, width);
            layout = builder.setLineSpacing(lineSpacing, 1.0f).setAlignment(alignment).build();
            // With padding 10 the bounds run from -10 to 10 + layout width across and from -10 to
            // 10 + layout height down. On IndexOutOfBoundsException the previous bounds are kept.
            bounds.left = -padding;
            bounds.top = -padding;
            bounds.right = (padding + layout.getWidth());
            bounds.bottom = (padding + layout.getHeight());
        } catch (IndexOutOfBoundsException ignored) {
        }
        return this.bounds;
    }

    @Override
    protected void drawContent(Canvas canvas) {
        canvas.save();
        // Drawn at the view origin (0, 0), so the text sits 10 px inside the top-left corner of
        // the bounds.
        layout.draw(canvas);
        canvas.restore();
    }

    public boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        return false;
    }

    public void onShowPress(MotionEvent event) {
    }
}
