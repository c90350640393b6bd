/*
 * Declares TextStyle as a class with no fields or methods.
 */
package params;

public class TextStyle {
}
