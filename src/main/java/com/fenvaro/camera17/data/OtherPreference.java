/*
 * SwitchPreference with the FlagIds.otherPreference layout; the two-argument constructor passes
 * defStyleAttr 0, so no theme default style applies.
 */
package com.fenvaro.camera17.data;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.SwitchPreference;

import app.resources2.FlagIds;

public class OtherPreference extends SwitchPreference {

    public OtherPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(FlagIds.otherPreference);
    }

    public OtherPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
