/*
 * Holds string resource ids from R in non-final static ints, so each is read at run time rather
 * than inlined.
 */
package resources;

public abstract class Strings {
	public static int modulePending = com.fenvaro.camera17.R.string.module_pending;

	public static int moduleDownloadTitleTips = com.fenvaro.camera17.R.string.module_download_title_tips;

	/**
	 * Field names may reorder the resource name's words: this one reads module_tips_mediacv.
	 */
	public static int mediacvModuleTips = com.fenvaro.camera17.R.string.module_tips_mediacv;

	public static int portraitModuleTips = com.fenvaro.camera17.R.string.module_tips_portrait;

	public static int photoEditorModuleTips = com.fenvaro.camera17.R.string.module_tips_photoeditor;

	public static int noEditorAppFound = com.fenvaro.camera17.R.string.no_editor_app_found;
}
