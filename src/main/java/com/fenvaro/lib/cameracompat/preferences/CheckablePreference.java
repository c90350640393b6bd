/*
 * Keeps an on/off setting as a boolean in AppPreferences under its key. It reads the stored value
 * once and caches it, and the XML default (false when none is given) applies until a value is
 * stored.
 */
package com.fenvaro.lib.cameracompat.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

/**
 * An on/off camera setting shown with its single icon.
 */
public class CheckablePreference extends CameraPreference<Boolean> {

    public CheckablePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Boolean getValue() {
        // After the first read the cached value is kept, so a later change written to the store by
        // other code isn't seen here.
        if (!mLoaded) {
            mValue = getPreferences().getBoolean(getKey(), mDefaultValue != null && mDefaultValue);
            mLoaded = true;
        }
        return mValue;
    }

    @Override
    public void setValue(Boolean value) {
        // This marks the value as loaded, so a later getValue returns it without reading the store
        // again.
        mValue = value;
        mLoaded = true;
        getPreferences().putBoolean(getKey(), value);
    }

    @Override
    protected Boolean onGetDefaultValue(TypedArray array, int index) {
        return array.getBoolean(index, false);
    }
}
