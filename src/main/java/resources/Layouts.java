package resources;

/**
 * Static holder that cannot be instantiated. Each field is a mutable static int, so reads happen
 * at run time and none is inlined into calling code.
 */
public abstract class Layouts {
	public static int view_dark_corner = com.fenvaro.camera17.R.layout.view_dark_corner;
}
