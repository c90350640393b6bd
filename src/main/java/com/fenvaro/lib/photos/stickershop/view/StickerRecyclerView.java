/*
 * Adds only the context and context-with-attributes constructors to RecyclerView and otherwise
 * behaves as a plain RecyclerView.
 */
package com.fenvaro.lib.photos.stickershop.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The grid of the sticker panels.
 */
public class StickerRecyclerView extends RecyclerView {

    public StickerRecyclerView(Context context) {
        super(context);
    }

    public StickerRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
