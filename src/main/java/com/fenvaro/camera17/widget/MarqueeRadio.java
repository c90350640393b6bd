/*
 * Reports itself as always focused, so TextView's marquee scrolling for ellipsized text keeps
 * running without real focus.
 */
package com.fenvaro.camera17.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * 跑马灯单选按钮
 */
public class MarqueeRadio extends AppCompatRadioButton {


    public MarqueeRadio(Context context) {
        this(context, null);
    }

    public MarqueeRadio(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.radioButtonStyle);
    }

    public MarqueeRadio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
