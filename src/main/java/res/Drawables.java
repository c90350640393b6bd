package res;

/**
 * Static holder that cannot be instantiated. Each field is a mutable static int, so reads happen
 * at run time and none is inlined into calling code.
 */
public abstract class Drawables {
	public static int topMoreBackgroundDark = com.fenvaro.camera17.R.drawable.top_more_background_dark;

	public static int topMoreBackgroundLight = com.fenvaro.camera17.R.drawable.top_more_background_light;
}
