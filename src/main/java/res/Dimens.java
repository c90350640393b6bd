package res;

/**
 * Static holder that cannot be instantiated. Each field is a mutable static, so reads happen at
 * run time and none is inlined into calling code.
 */
public abstract class Dimens {
	public static int focusRadius = com.fenvaro.camera17.R.dimen.focus_radius;

	public static int focusStrokeWidth = com.fenvaro.camera17.R.dimen.focus_stroke_width;

	public static int focusTickLength = com.fenvaro.camera17.R.dimen.focus_tick_length;

	public static int exposureSliderLength = com.fenvaro.camera17.R.dimen.exposure_slider_length;

	public static int exposureLockOffset = com.fenvaro.camera17.R.dimen.exposure_lock_offset;
}
