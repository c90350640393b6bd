/*
 * Holds layout resource ids copied from the generated R class into non-final static ints, so
 * callers read each id at run time instead of having the constant inlined.
 */
package resources;

public abstract class Layouts {
	public static int view_dark_corner = com.fenvaro.camera17.R.layout.view_dark_corner;

	/**
	 * Field name and layout name differ here: this one reads dialog_module_download.
	 */
	public static int dialogModuleDownload = com.fenvaro.camera17.R.layout.dialog_module_download;

	public static int view_portrait_adjust = com.fenvaro.camera17.R.layout.view_portrait_adjust;

	public static int layout_more_popup = com.fenvaro.camera17.R.layout.layout_more_popup;

	public static int view_icon_image = com.fenvaro.camera17.R.layout.view_icon_image;

	public static int more_layout = com.fenvaro.camera17.R.layout.more_layout;

	public static int multi_entry_base_layout = com.fenvaro.camera17.R.layout.multi_entry_base_layout;
}
