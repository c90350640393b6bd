package resources;

/**
 * Static holder that cannot be instantiated. Each field is a mutable static int, so reads happen
 * at run time and none is inlined into calling code.
 */
public abstract class Ids {
	public static int dark_corner_radius_seek_bar = com.fenvaro.camera17.R.id.dark_corner_radius_seek_bar;

	public static int dark_corner_strength_seek_bar = com.fenvaro.camera17.R.id.dark_corner_strength_seek_bar;

	public static int id_pip_entry_icon_view = com.fenvaro.camera17.R.id.id_pip_entry_icon_view;

	public static int more_entry_icon_view = com.fenvaro.camera17.R.id.more_entry_icon_view;
}
