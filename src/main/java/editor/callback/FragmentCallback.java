package editor.callback;

/** The host hears how a panel was closed. */
public interface FragmentCallback {
    void onCancel();

    void onConfirm();
}
