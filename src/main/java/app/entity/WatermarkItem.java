/*
 * Extends MediaItem2 with 32 fields: 14 strings, 12 ints and 6 flags. The getters and setters are
 * interleaved rather than grouped, but each one touches exactly one field and does no checking or
 * conversion, so callers own all validation. Nothing here combines fields either; for example,
 * text, prefix and suffix are kept apart and never joined.
 */
package app.entity;

public class WatermarkItem extends MediaItem2 {
    /**
     * These six strings are stored verbatim and none is parsed here, so a malformed timeFormat or
     * dateFormat only shows up in whatever code uses it.
     */
    private String text;
    private String prefix;
    private String suffix;
    private String format;
    private String timeFormat;
    private String dateFormat;
    /**
     * Position and size are plain ints with no unit or range enforced; a width or height of 0 or
     * below is accepted as given.
     */
    private int startX;
    private int startY;
    private int width;
    private int height;
    /**
     * mirrored and flipped start false and are independent of rotation. rotation is stored as any
     * int without wrapping, so 450 stays 450 rather than becoming 90.
     */
    private boolean mirrored;
    private boolean flipped;
    private int rotation;
    /**
     * opacity is likewise unclamped: setOpacity(300) or setOpacity(-1) is stored as is.
     */
    private int opacity;
    private int spacing;
    /**
     * Both colours are kept as strings, and no format is checked when they are set.
     */
    private String colorHex;
    private String strokeColor;
    /**
     * textSize starts at 0, and fontName and fontPath start null. They are separate fields, and
     * nothing here decides which one wins when both are set.
     */
    private int textSize;
    private String fontName;
    private boolean bold;
    private boolean italic;
    private String align;
    private String outline;
    /**
     * layer and zIndex are two separate ints set by different setters, and nothing keeps them in
     * step.
     */
    private int layer;
    private boolean animated;
    /**
     * delay and duration get an explicit 0, the same as Java's default for int, so a new item
     * reports 0 for both.
     */
    private int delay = 0;
    private int duration = 0;
    private int zIndex;
    /**
     * shown and animated start false, like the other four flags.
     */
    private boolean shown;
    /**
     * maskPath, fontPath and sourceUri are stored as given strings; no file is opened or checked
     * here.
     */
    private String maskPath;
    private String fontPath;
    private String sourceUri;

    /**
     * Only the base id, guid and path are set; every field above keeps its default until its
     * setter runs.
     */
    public WatermarkItem(long id, String guid, String path) {
        super(id, guid, path);
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public String getFormat() {
        return format;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }

    public String getFontName() {
        return fontName;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public String getOutline() {
        return outline;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public void setMaskPath(String maskPath) {
        this.maskPath = maskPath;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setSourceUri(String sourceUri) {
        this.sourceUri = sourceUri;
    }

    public String getColorHex() {
        return colorHex;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setStartX(int startX) {
        this.startX = startX;
    }

    public void setStartY(int startY) {
        this.startY = startY;
    }

    public int getWidth() {
        return width;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getHeight() {
        return height;
    }

    public void setLayer(int layer) {
        this.layer = layer;
    }

    public String getAlign() {
        return align;
    }

    public int getRotation() {
        return rotation;
    }

    public int getOpacity() {
        return opacity;
    }

    public String getMaskPath() {
        return maskPath;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public String getDateFormat() {
        return dateFormat;
    }

    public String getSourceUri() {
        return sourceUri;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getStartX() {
        return startX;
    }

    public int getStartY() {
        return startY;
    }

    public int getDuration() {
        return duration;
    }

    public int getZIndex() {
        return zIndex;
    }

    public int getDelay() {
        return delay;
    }

    public int getLayer() {
        return layer;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isMirrored() {
        return mirrored;
    }

    public boolean isFlipped() {
        return flipped;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isAnimated() {
        return animated;
    }

    public boolean isShown() {
        return shown;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }
}
