package app.resources2;

/**
 * Static holder of layout ids. The fields are not final, so none is inlined into callers.
 */
public abstract class Layouts {
	public static int activityCamera = com.fenvaro.camera17.R.layout.activity_camera;

	public static int activityBlack = com.fenvaro.camera17.R.layout.activity_black;

	public static int activitySetting = com.fenvaro.camera17.R.layout.activity_setting;
}
