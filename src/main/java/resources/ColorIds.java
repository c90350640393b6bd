/*
 * Holds the tab indicator shadow's colour resource id in a static field.
 */
package resources;

public abstract class ColorIds {
	public static int tab_indicator_shadow = com.fenvaro.camera17.R.color.tab_indicator_shadow;
}
