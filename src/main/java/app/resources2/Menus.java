package app.resources2;

/**
 * Static holder of menu ids. The fields are not final, so none is inlined into callers.
 */
public abstract class Menus {
	public static int settingsMenu = com.fenvaro.camera17.R.menu.settings_menu;
}
