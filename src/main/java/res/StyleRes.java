package res;

/**
 * Static holder of dialog styles.
 */
public abstract class StyleRes {
	public static int dialog = com.fenvaro.camera17.R.style.AppDialog;
}
