package res;

/**
 * Static holder of the confirm dialog's layout.
 */
public abstract class LayoutRes {
	public static int confirmDialog = com.fenvaro.camera17.R.layout.dialog_confirm;
}
