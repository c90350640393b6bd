package z2;

/**
 * Static holder of the permission rows' icons.
 */
public abstract class AppDrawables {
	public static int cameraIcon = com.fenvaro.camera17.R.drawable.permission_camera;

	public static int storageIcon = com.fenvaro.camera17.R.drawable.permission_storage;
}
