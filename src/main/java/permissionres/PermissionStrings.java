package permissionres;

/**
 * Static holder of the permission rows' texts.
 */
public abstract class PermissionStrings {
	public static int location = com.fenvaro.camera17.R.string.permission_location_title;

	public static int locationDescription = com.fenvaro.camera17.R.string.permission_location_message;
}
