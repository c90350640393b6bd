package app.content;

/**
 * A sticker whose picture is set from outside (a Bitmap).
 */
public interface Content {

    void setContent(Object content);
}
