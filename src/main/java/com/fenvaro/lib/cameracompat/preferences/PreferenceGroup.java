package com.fenvaro.lib.cameracompat.preferences;

import android.content.res.TypedArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera preferences of one mode, in order. A group is itself a preference, so groups can
 * nest (e.g. the manual-control group inside a mode's group); it holds no value.
 */
public class PreferenceGroup extends CameraPreference<String> {
    private final List<CameraPreference> list;

    public PreferenceGroup(List<CameraPreference> children) {
        this(null, children);
    }

    public PreferenceGroup(String key, List<CameraPreference> children) {
        super(key);
        this.list = new ArrayList<>(children);
    }

    public CameraPreference get(int index) {
        return list.get(index);
    }

    public int size() {
        return list.size();
    }

    /**
     * The first preference stored under the key, searching nested groups too, or null.
     */
    public CameraPreference findPreference(String key) {
        for (CameraPreference preference : list) {
            if (key.equals(preference.getKey())) {
                return preference;
            }
            if (preference instanceof PreferenceGroup) {
                CameraPreference found = ((PreferenceGroup) preference).findPreference(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Removes the direct children stored under the key.
     */
    public void removePreference(String key) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (key.equals(list.get(i).getKey())) {
                list.remove(i);
            }
        }
    }

    @Override
    public String getValue() {
        return null;
    }

    @Override
    public void setValue(String value) {
    }

    @Override
    protected String onGetDefaultValue(TypedArray array, int index) {
        return null;
    }
}
