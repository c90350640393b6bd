package app.resources2;

/**
 * Static holder of drawable ids. The fields are not final, so none is inlined into callers.
 */
public abstract class Drawables {
	public static int previewPlaceholder = com.fenvaro.camera17.R.drawable.preview_placeholder;

	public static int navigationBack = com.fenvaro.camera17.R.drawable.settings_navigation_back;
}
