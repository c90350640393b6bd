package appres;

/**
 * Static holder of the preference screens' XML resources.
 */
public abstract class AppXml {
	public static int settings = com.fenvaro.camera17.R.xml.camera_settings;
}
