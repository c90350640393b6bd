package listener;

/**
 * Told when a shop page asks to be closed.
 */
public interface OnDismissListener {
    void onDismiss();
}
