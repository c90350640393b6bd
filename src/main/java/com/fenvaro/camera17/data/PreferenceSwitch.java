/*
 * SwitchPreference using the FlagIds.switchPreference layout.
 */
package com.fenvaro.camera17.data;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreference;

import app.resources2.FlagIds;

public class PreferenceSwitch extends SwitchPreference {

    public PreferenceSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutResource(FlagIds.switchPreference);
    }

    /**
     * Unlike OtherPreference, passes the platform switchPreferenceStyle attribute, so the theme's
     * switch preference style still applies.
     */
    public PreferenceSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.switchPreferenceStyle);
    }

    /**
     * Adds nothing beyond the superclass binding.
     */
    @Override
    public void onBindViewHolder(@NonNull PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
    }
}
