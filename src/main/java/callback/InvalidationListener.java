package callback;

/**
 * Told when the editor's content needs drawing again.
 */
public interface InvalidationListener {

    void onInvalidate();
}
