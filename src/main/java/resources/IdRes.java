/*
 * Holds view ids for the permission list, each permission row's icon, name and description, a tips
 * title and a confirm button. They are kept in non-final static ints whose names match the
 * resource ids.
 */
package resources;

/**
 * Static holder of view ids of the permission rows.
 */
public abstract class IdRes {
	public static int permission_icon = com.fenvaro.camera17.R.id.permission_icon;

	public static int permission_name = com.fenvaro.camera17.R.id.permission_name;

	public static int permission_description = com.fenvaro.camera17.R.id.permission_description;

	public static int permission_tips_title = com.fenvaro.camera17.R.id.permission_tips_title;

	public static int permission_list = com.fenvaro.camera17.R.id.permission_list;

	public static int permission_confirm = com.fenvaro.camera17.R.id.permission_confirm;
}
