package com.fenvaro.lib.photos.editor.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.editor.StyleResources;

/**
 * Every subclass uses the shared editor dialog theme. The constructor offers no way to pass
 * another one.
 */
public abstract class ThemedDialog extends Dialog {
    public ThemedDialog(Context context) {
        // 传入当前 Dialog 专用的样式
        super(context, StyleResources.dialogTheme);
    }

    // Hook for subclasses once the content view is set; does nothing by default.
    public void onContentAttached(View view) {

    }
}
