/*
 * Holds the dimension resource id of the tab indicator's stroke width.
 */
package resources;

public abstract class DimenIds {
	public static int tab_indicator_stroke_width = com.fenvaro.camera17.R.dimen.tab_indicator_stroke_width;
}
