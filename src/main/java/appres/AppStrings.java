package appres;

/**
 * Static holder of the settings screen's texts.
 */
public abstract class AppStrings {
	public static int permissionDialogTitle = com.fenvaro.camera17.R.string.settings_permission_dialog_title;

	public static int locationOffTip = com.fenvaro.camera17.R.string.settings_location_off_tip;
}
