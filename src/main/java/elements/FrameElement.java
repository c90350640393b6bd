/*
 * Declares an empty class with no fields or methods.
 */
package elements;

public class FrameElement {
}
