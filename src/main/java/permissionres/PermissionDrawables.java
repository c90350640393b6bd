package permissionres;

/**
 * Static holder of the permission rows' icons.
 */
public abstract class PermissionDrawables {
	public static int location = com.fenvaro.camera17.R.drawable.permission_location;
}
