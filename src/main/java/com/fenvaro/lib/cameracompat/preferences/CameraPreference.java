package com.fenvaro.lib.cameracompat.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.fenvaro.camera17.data.AppPreferences;
import com.fenvaro.lib.cameracompat.StyleableAttrs;

/**
 * A camera setting declared in preference XML (key, defaultValue, singleIcon) and stored in
 * AppPreferences under its key. The value is read from the store on first use.
 */
public abstract class CameraPreference<T> {
    private final Context context;
    private final String key;
    private final int singleIcon;
    protected T mDefaultValue;
    protected T mValue;
    protected boolean mLoaded;

    public CameraPreference(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.CameraPreferenceStyleable, 0, 0);
        key = array.getString(StyleableAttrs.preferenceKey);
        singleIcon = array.getResourceId(StyleableAttrs.singleIcon, 0);
        mDefaultValue = onGetDefaultValue(array, StyleableAttrs.preferenceDefaultValue);
        array.recycle();
    }

    /**
     * For groups, which are built in code, hold no value and store nothing.
     */
    protected CameraPreference(String key) {
        this.context = null;
        this.key = key;
        this.singleIcon = 0;
    }

    public String getKey() {
        return key;
    }

    public int getSingleIcon() {
        return singleIcon;
    }

    public abstract T getValue();

    public abstract void setValue(T value);

    protected abstract T onGetDefaultValue(TypedArray array, int index);

    protected AppPreferences getPreferences() {
        return AppPreferences.getInstance(context);
    }

    protected String getPersistedString(String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    protected void persistString(String value) {
        getPreferences().putString(key, value);
    }
}
