package editor.callback;

import android.net.Uri;

/** Told how far the editor's save has got and where the result went. */
public interface SaveCallback {
    void onProgress(int progress);

    void onSaveComplete(Uri uri);
}
