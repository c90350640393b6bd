package com.fenvaro.camera17.widget.indicatorbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The seek bar that ArrowView and CircleBubbleView decorate and that IndicatorSeekListener and
 * SeekParams report on.
 */
public class IndicatorSeekBar extends View {

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
