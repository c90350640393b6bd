/*
 * Abstract preference store that is both an androidx PreferenceDataStore and a SharedPreferences
 * change listener, with a static map from Context to instance.
 */
package com.fenvaro.lib.cameracompat.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceDataStore;

import java.util.WeakHashMap;

public abstract class CameraSharedPreferences extends PreferenceDataStore
        implements SharedPreferences, SharedPreferences.OnSharedPreferenceChangeListener {
    private static WeakHashMap instances = new WeakHashMap();

    /**
     * Returns the instance held for this Context, or null when none is stored; the read is
     * synchronized on the map itself.
     */
    public static CameraSharedPreferences getInstance(Context context) {
        synchronized(instances) {
            return (CameraSharedPreferences) instances.get(context);
        }
    }
}
