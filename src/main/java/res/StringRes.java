package res;

/**
 * Static holder of the confirm dialog's format strings (one %s each).
 */
public abstract class StringRes {
	public static int messageVerified = com.fenvaro.camera17.R.string.confirm_message_verified;

	public static int messageUnverified = com.fenvaro.camera17.R.string.confirm_message_unverified;
}
