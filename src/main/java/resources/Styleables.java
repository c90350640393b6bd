package resources;

/**
 * Static holder that cannot be instantiated. Each field is a mutable static, so reads happen at
 * run time and none is inlined into calling code.
 */
public abstract class Styleables {
	public static int[] CircleProgressBar = com.fenvaro.camera17.R.styleable.CircleProgressBar;

	public static int padding = com.fenvaro.camera17.R.styleable.CircleProgressBar_padding;

	public static int strokeWidth = com.fenvaro.camera17.R.styleable.CircleProgressBar_strokeWidth;

	public static int fgColor = com.fenvaro.camera17.R.styleable.CircleProgressBar_fgColor;

	public static int bgColor = com.fenvaro.camera17.R.styleable.CircleProgressBar_bgColor;

	public static int sweepAngle = com.fenvaro.camera17.R.styleable.CircleProgressBar_sweepAngle;

	public static int maxProgress = com.fenvaro.camera17.R.styleable.CircleProgressBar_maxProgress;
}
