package app.resources2;

/**
 * Static holder that cannot be instantiated. The fields are not final, so none is inlined into
 * callers.
 */
public abstract class StyleableRes {
	public static int[] ZoomShotView = com.fenvaro.camera17.R.styleable.ZoomShotView;

	public static int ZoomShotViewThumb = com.fenvaro.camera17.R.styleable.ZoomShotView_thumb;

	public static int[] OuterRingSlider = com.fenvaro.camera17.R.styleable.OuterRingSlider;

	public static int trackOffset = com.fenvaro.camera17.R.styleable.OuterRingSlider_trackOffset;
}
