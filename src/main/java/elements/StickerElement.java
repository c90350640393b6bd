/*
 * Declares an empty public class with no fields or methods.
 */
package elements;

public class StickerElement {
}
