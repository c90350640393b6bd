/*
 * Gives the view ids inside the native-ad layouts short names, copied from the app's R.id at class
 * initialization; being non-final, each can be reassigned.
 */
package adresources;

public abstract class NativeViewIds {
	public static int mediaContainer = com.fenvaro.camera17.R.id.native_ad_media_container;

	public static int headline = com.fenvaro.camera17.R.id.native_ad_headline;

	public static int body = com.fenvaro.camera17.R.id.native_ad_body;

	public static int callToAction = com.fenvaro.camera17.R.id.native_ad_call_to_action;

	public static int icon = com.fenvaro.camera17.R.id.native_ad_icon;

	public static int advertiser = com.fenvaro.camera17.R.id.native_ad_advertiser;
}
