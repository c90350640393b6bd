/*
 * Gives the app's native-ad layout ids short names, copied from the app's R.layout when the class
 * initializes; the fields are not final, so code can swap in other layouts.
 */
package adresources;

public abstract class NativeLayouts {
	public static int banner = com.fenvaro.camera17.R.layout.native_ad_banner;

	public static int details = com.fenvaro.camera17.R.layout.native_ad_details;

	public static int exit = com.fenvaro.camera17.R.layout.native_ad_exit;

	public static int medium1 = com.fenvaro.camera17.R.layout.native_ad_medium1;

	public static int medium2 = com.fenvaro.camera17.R.layout.native_ad_medium2;

	public static int fullscreenLandscape = com.fenvaro.camera17.R.layout.native_ad_fullscreen_landscape;

	public static int fullscreenPortrait = com.fenvaro.camera17.R.layout.native_ad_fullscreen_portrait;
}
