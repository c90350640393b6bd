/*
 * Frame layout that inflates its watermark layout into itself at construction. It keeps references
 * to the container, the text label, a text size read from resources and a handler on the main
 * looper.
 */
package com.fenvaro.camera17.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.resources2.DimenIds;
import resources.LayoutIds;
import resources.ViewIds;

public class WaterMarkView extends FrameLayout {

    private Context context;
    private LinearLayout container;
    private AppCompatTextView label;
    private Handler handler;

    private Float textSize;

    public WaterMarkView(@NonNull Context context) {
        this(context, null);
    }

    public WaterMarkView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterMarkView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        initViews();
    }

    private void initViews() {
        // Attaching to this view must happen before the lookups below, which search its own
        // children.
        LayoutInflater.from(context).inflate(LayoutIds.watermarkView, this, true);

        container = findViewById(ViewIds.watermarkContainer);
        label = findViewById(ViewIds.watermarkText);

        textSize = context.getResources().getDimension(DimenIds.watermarkTextSize);

        // Tied to the main looper, so anything posted runs on the UI thread whichever thread built
        // the view.
        handler = new Handler(context.getMainLooper());
    }
}
