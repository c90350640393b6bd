package style;

/** A text/layout style item applied with its file path. */
public class StyleItem {
}
