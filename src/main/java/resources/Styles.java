/*
 * Holds a style id from R, read at run time rather than inlined.
 */
package resources;

public abstract class Styles {
	public static int popup_animation = com.fenvaro.camera17.R.style.popup_animation;
}
