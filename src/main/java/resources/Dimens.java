/*
 * Holds the dimension resource ids of the document shape stroke and the popup offset.
 */
package resources;

public abstract class Dimens {
	public static int document_shape_stroke_width = com.fenvaro.camera17.R.dimen.document_shape_stroke_width;
	public static int popup_offset = com.fenvaro.camera17.R.dimen.popup_offset;
}
