package appres;

/**
 * Static holder of the settings screen's arrays.
 */
public abstract class AppArrays {
	public static int videoSizeValues = com.fenvaro.camera17.R.array.video_size_values;

	public static int videoSizeTitles = com.fenvaro.camera17.R.array.video_size_entries;
}
