package com.fenvaro.lib.photos.editor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The collage canvas the collage edit callback works on. */
public class CollageView extends View {

    public CollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
