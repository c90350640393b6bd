/*
 * Contract for opening an item given a Context, its Uri and a relative path.
 */
package com.fenvaro.camera17.callback;

import android.content.Context;
import android.net.Uri;

public interface OpenCallback {
    void open(Context context, Uri uri, String relativePath);
}
