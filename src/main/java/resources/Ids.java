/*
 * Holds ids for the dark-corner and portrait seek bars, the module download views and two entry
 * icons in non-final static ints. Every field name matches its resource id exactly.
 */
package resources;

/**
 * Static holder that cannot be instantiated. Each field is a mutable static int, so reads happen
 * at run time and none is inlined into calling code.
 */
public abstract class Ids {
	/**
	 * The dark-corner radius and strength seek bars are two separate ids.
	 */
	public static int dark_corner_radius_seek_bar = com.fenvaro.camera17.R.id.dark_corner_radius_seek_bar;

	public static int dark_corner_strength_seek_bar = com.fenvaro.camera17.R.id.dark_corner_strength_seek_bar;

	/**
	 * The moduleDownload ids cover the idle and progress views, the progress bar and its text, and
	 * the cancel, ok and later buttons.
	 */
	public static int moduleDownloadIdle = com.fenvaro.camera17.R.id.moduleDownloadIdle;

	public static int moduleDownloadProgress = com.fenvaro.camera17.R.id.moduleDownloadProgress;

	public static int moduleDownloadProgressBar = com.fenvaro.camera17.R.id.moduleDownloadProgressBar;

	public static int moduleDownloadProgressText = com.fenvaro.camera17.R.id.moduleDownloadProgressText;

	public static int moduleDownloadCancel = com.fenvaro.camera17.R.id.moduleDownloadCancel;

	public static int moduleDownloadOk = com.fenvaro.camera17.R.id.moduleDownloadOk;

	public static int moduleDownloadLater = com.fenvaro.camera17.R.id.moduleDownloadLater;

	/**
	 * Title and name are separate text ids.
	 */
	public static int moduleDownloadTitle = com.fenvaro.camera17.R.id.moduleDownloadTitle;

	public static int moduleDownloadName = com.fenvaro.camera17.R.id.moduleDownloadName;

	/**
	 * module_download_progress is a separate id from moduleDownloadProgress; the two differ only
	 * in naming style.
	 */
	public static int module_download_progress = com.fenvaro.camera17.R.id.module_download_progress;

	/**
	 * The portrait seek bar and the text showing its value.
	 */
	public static int portrait_seek_bar = com.fenvaro.camera17.R.id.portrait_seek_bar;

	public static int portrait_value_text = com.fenvaro.camera17.R.id.portrait_value_text;

	/**
	 * Keeps the id_ prefix that is part of its resource name.
	 */
	public static int id_pip_entry_icon_view = com.fenvaro.camera17.R.id.id_pip_entry_icon_view;

	public static int more_entry_icon_view = com.fenvaro.camera17.R.id.more_entry_icon_view;
}
