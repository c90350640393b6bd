package resources;

/**
 * Static holder that cannot be instantiated. Each field is a mutable static int, so reads happen
 * at run time and none is inlined into calling code.
 */
public abstract class Layouts {
	public static int view_dark_corner = com.fenvaro.camera17.R.layout.view_dark_corner;

	public static int dialogModuleDownload = com.fenvaro.camera17.R.layout.dialog_module_download;

	public static int view_portrait_adjust = com.fenvaro.camera17.R.layout.view_portrait_adjust;
}
