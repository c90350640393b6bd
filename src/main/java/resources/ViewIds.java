package resources;

/**
 * Static holder that cannot be instantiated. Each field is a mutable static int, so reads happen
 * at run time and none is inlined into calling code.
 */
public abstract class ViewIds {
	public static int exposure_text = com.fenvaro.camera17.R.id.exposure_text;

	public static int count_down_text = com.fenvaro.camera17.R.id.count_down_text;

	public static int tab_title = com.fenvaro.camera17.R.id.tab_title;

	public static int top_menu_flash_popup = com.fenvaro.camera17.R.id.top_menu_flash_popup;

	public static int top_menu_flash_toggle = com.fenvaro.camera17.R.id.top_menu_flash_toggle;

	public static int top_menu_ratio = com.fenvaro.camera17.R.id.top_menu_ratio;

	public static int top_menu_hdr = com.fenvaro.camera17.R.id.top_menu_hdr;

	public static int top_menu_filter = com.fenvaro.camera17.R.id.top_menu_filter;

	public static int top_menu_more = com.fenvaro.camera17.R.id.top_menu_more;
}
