/*
 * Reports an image choice either as a Uri or as an index.
 */
package editor.callback;

import android.net.Uri;

public interface ImageCallback {
    void onUriSelected(Uri uri);

    void onIndexSelected(int index);
}
