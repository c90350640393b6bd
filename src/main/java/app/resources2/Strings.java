package app.resources2;

/**
 * Static holder of string ids. The fields are not final, so none is inlined into callers.
 */
public abstract class Strings {
	public static int permissionTips = com.fenvaro.camera17.R.string.permission_tips;

	public static int settingsTitle = com.fenvaro.camera17.R.string.settings_title;
}
