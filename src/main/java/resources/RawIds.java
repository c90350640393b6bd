/*
 * Holds a raw resource id from R, read at run time rather than inlined.
 */
package resources;

public abstract class RawIds {
	public static int count_down_tick = com.fenvaro.camera17.R.raw.count_down_tick;
}
