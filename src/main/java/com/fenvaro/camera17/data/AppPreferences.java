/*
 * Wraps the app's private SharedPreferences file named after the package in one process-wide
 * object that acts both as a PreferenceDataStore for preference screens and as a SharedPreferences
 * for direct callers. Every read, edit and listener call is passed to the wrapped store, and each
 * typed put opens its own editor and applies it. On first construction the stored schema number is
 * checked, and stale keys are dropped before any caller reads them.
 */
package com.fenvaro.camera17.data;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceDataStore;

import java.util.Map;
import java.util.Set;

public class AppPreferences extends PreferenceDataStore
        implements SharedPreferences, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Created lazily by the first getInstance or obtainInstance call and kept for the life of the
     * process.
     */
    private static AppPreferences instance;
    private final SharedPreferences prefs;

    private AppPreferences(Context context) {
        // Package name plus the _preferences suffix is the name the platform uses for default
        // preferences, so screens and code using that default file share this store.
        String _name = context.getPackageName() + "_preferences";
        this.prefs = context.getSharedPreferences(_name, Context.MODE_PRIVATE);

        // No version key means a fresh or unversioned store: it is stamped with version 17, and
        // the old picture ratio key is dropped so that picker starts from its default.
        if (!prefs.contains("pref_version_key")) {
            SharedPreferences.Editor editor_prefs = edit();
            int curVersion = 17;
            editor_prefs.putInt("pref_version_key", curVersion);
            if (this.prefs.contains("pref_camera_picture_ratio_key")) {
                editor_prefs.remove("pref_camera_picture_ratio_key");
            }
            editor_prefs.apply();
        } else {
            int preVersion = this.prefs.getInt("pref_version_key", -1);
            int curVersion = 17;
            // A different stored version clears the four stored per-camera size lists.
            // UiCameraSettings.saveDefaultSizes treats a missing list as a reason to recompute
            // both lists from the camera capabilities.
            if (curVersion != preVersion) {
                SharedPreferences.Editor editor_prefs = edit();
                editor_prefs.remove("pictureBackSizeValue");
                editor_prefs.remove("pictureFrontSizeValue");
                editor_prefs.remove("videoBackSizesValue");
                editor_prefs.remove("videoFrontSizesValue");
                editor_prefs.putInt("pref_version_key", curVersion);
                editor_prefs.apply();
            }
        }
    }

    /**
     * Same lazy singleton as getInstance: the Context of the first call fixes the file, and
     * contexts passed on later calls are ignored.
     */
    static AppPreferences obtainInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    /**
     * Each typed put opens a fresh editor and applies it at once, so readers see the value
     * immediately while the disk write happens in the background. Use edit() to batch several keys
     * into one apply.
     */
    @Override
    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    @Override
    public void putFloat(String key, float value) {
        SharedPreferences.Editor editor = edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    @Override
    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = edit();
        editor.putInt(key, value);
        editor.apply();
    }

    @Override
    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = edit();
        editor.putLong(key, value);
        editor.apply();
    }

    @Override
    public void putString(String key, String value) {
        SharedPreferences.Editor editor = edit();
        editor.putString(key, value);
        editor.apply();
    }

    @Override
    public void putStringSet(String key, Set<String> values) {
        SharedPreferences.Editor editor = edit();
        editor.putStringSet(key, values);
        editor.apply();
    }

    @Override
    public boolean contains(String s) {
        return this.prefs.contains(s);
    }

    @Override
    public Editor edit() {
        return this.prefs.edit();
    }

    @Override
    public Map getAll() {
        return this.prefs.getAll();
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return this.prefs.getBoolean(key, defValue);
    }

    @Override
    public float getFloat(String s, float v) {
        return this.prefs.getFloat(s, v);
    }

    @Override
    public int getInt(String s, int i) {
        return this.prefs.getInt(s, i);
    }

    @Override
    public long getLong(String s, long l) {
        return this.prefs.getLong(s, l);
    }

    @Override
    public String getString(String s, String s1) {
        return this.prefs.getString(s, s1);
    }

    @Override
    public Set<String> getStringSet(String s, Set<String> set) {
        return this.prefs.getStringSet(s, set);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
    }

    /**
     * Listeners are registered on the wrapped store, so they fire for writes made through the put
     * methods and through edit().
     */
    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener currentListener) {
        this.prefs.registerOnSharedPreferenceChangeListener(currentListener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener activeListener) {
        this.prefs.unregisterOnSharedPreferenceChangeListener(activeListener);
    }
}
