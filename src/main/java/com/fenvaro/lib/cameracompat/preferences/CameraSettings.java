package com.fenvaro.lib.cameracompat.preferences;

import android.content.Context;

import androidx.preference.PreferenceDataStore;

import com.fenvaro.lib.cameracompat.CameraCapabilities;

/**
 * Camera settings kept in a preference store; subclasses trim a mode's preferences to what the
 * camera can do.
 */
public class CameraSettings {
    private final PreferenceDataStore preferences;
    private final Context context;

    public CameraSettings(PreferenceDataStore preferences, Context context) {
        this.preferences = preferences;
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public PreferenceDataStore getPreferences() {
        return preferences;
    }

    /**
     * Removes from the group what the camera cannot do. Nothing to trim here.
     */
    public void initPreference(PreferenceGroup group, int cameraId, CameraCapabilities capabilities) {
    }
}
