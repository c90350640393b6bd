package res;

/**
 * Static holder of the confirm dialog's view ids.
 */
public abstract class IdRes {
	public static int messageText = com.fenvaro.camera17.R.id.messageText;

	public static int cancelButton = com.fenvaro.camera17.R.id.cancelButton;

	public static int confirmButton = com.fenvaro.camera17.R.id.confirmButton;
}
