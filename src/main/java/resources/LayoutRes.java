package resources;

/**
 * Static holder of the permission dialog layouts.
 */
public abstract class LayoutRes {
	public static int permission_item = com.fenvaro.camera17.R.layout.permission_item;

	public static int permission_tips_dialog = com.fenvaro.camera17.R.layout.dialog_permission_tips;
}
