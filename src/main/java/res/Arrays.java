/*
 * Holds the array resource id of the grid mode icons.
 */
package res;

public abstract class Arrays {
	public static int gridModeIcons = com.fenvaro.camera17.R.array.grid_mode_icons;
}
