package z2;

/**
 * Static holder of the permission screens' layouts.
 */
public abstract class LayoutRes {
	public static int permissionProxy = com.fenvaro.camera17.R.layout.activity_permission_proxy;
}
