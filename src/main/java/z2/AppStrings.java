/*
 * The four ids live in non-final static fields, so any code can point a permission row at another
 * string resource at runtime.
 */
package z2;

/**
 * Static holder of the permission rows' texts.
 */
public abstract class AppStrings {
	public static int cameraTitle = com.fenvaro.camera17.R.string.permission_camera_title;

	public static int cameraMessage = com.fenvaro.camera17.R.string.permission_camera_message;

	public static int storageTitle = com.fenvaro.camera17.R.string.permission_storage_title;

	public static int storageMessage = com.fenvaro.camera17.R.string.permission_storage_message;
}
