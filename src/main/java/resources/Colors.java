/*
 * Holds the document shape's colour resource id in a mutable static field.
 */
package resources;

public abstract class Colors {
	public static int document_shape_color = com.fenvaro.camera17.R.color.document_shape_color;
}
