package resources;

/**
 * Static holder that cannot be instantiated. Each field is a mutable static, so reads happen at
 * run time and none is inlined into calling code.
 */
public abstract class StyleableIds {
	public static int[] VideoZoomAndShotView = com.fenvaro.camera17.R.styleable.VideoZoomAndShotView;

	public static int VideoZoomAndShotView_thumb = com.fenvaro.camera17.R.styleable.VideoZoomAndShotView_thumb;
}
