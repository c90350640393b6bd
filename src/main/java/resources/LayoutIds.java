/*
 * Holds layout resource ids of the tab item, the file chooser dialog and its items, and the
 * watermark view.
 */
package resources;

public abstract class LayoutIds {
	public static int tab_item = com.fenvaro.camera17.R.layout.tab_item;

	public static int fileChooserDialog = com.fenvaro.camera17.R.layout.file_chooser_dialog;

	public static int fileChooserItem = com.fenvaro.camera17.R.layout.file_chooser_item;

	public static int watermarkView = com.fenvaro.camera17.R.layout.view_watermark;
}
