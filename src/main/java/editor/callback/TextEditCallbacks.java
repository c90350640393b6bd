/*
 * Setters for each attribute of an edited text: content, font and size, colour and alpha, stroke,
 * background, shadow, spacing, underline, bold, curve, scale, padding, gravity and alignment, plus
 * commit, cancel, reset and clearText. Most values are plain ints; curve and scale are floats, and
 * alignment uses Android's Layout.Alignment.
 */
package editor.callback;

import android.text.Layout;

import params.TextStyle;

public interface TextEditCallbacks {
    void reset();

    void clearText();

    void setStyle(TextStyle style);

    void setAlignment(Layout.Alignment alignment);

    void setCurve(float curve);

    void setPadding(int padding);

    void setGravity(int gravity);

    void setScale(float scale);

    void setBold(boolean bold);

    void setStrokeColor(int strokeColor);

    void setStroke(int stroke);

    void setColor(int color);

    void setAlpha(int alpha);

    void setBackgroundColor(int backgroundColor);

    /**
     * Takes an alpha value, while setBackgroundColor takes the colour itself.
     */
    void setBackground(int backgroundAlpha);

    void setLineSpacing(int lineSpacing);

    void setSpacing(int spacing);

    void setFont(int font);

    /**
     * The shadow size and both offsets arrive in one call; the shadow colour is set separately
     * through setShadowColor.
     */
    void setShadow(int shadowSize, int offsetX, int offsetY);

    void setShadowColor(int shadowColor);

    void commit();

    void setUnderline(int underline);

    void cancel();

    void setFontSize(int fontSize);

    void setText(String text);
}
