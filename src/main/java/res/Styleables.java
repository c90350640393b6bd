package res;

/**
 * Static holder that cannot be instantiated. Each field is a mutable static, so reads happen at
 * run time and none is inlined into calling code.
 */
public abstract class Styleables {
	public static int[] focusView = com.fenvaro.camera17.R.styleable.FocusView;

	public static int focusViewIndicator = com.fenvaro.camera17.R.styleable.FocusView_focusIndicator;
}
