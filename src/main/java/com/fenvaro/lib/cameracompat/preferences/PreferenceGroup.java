package com.fenvaro.lib.cameracompat.preferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera preferences of one mode, in order.
 */
public class PreferenceGroup {
    private final List<CameraPreference> list;

    public PreferenceGroup(List<CameraPreference> children) {
        this.list = new ArrayList<>(children);
    }

    public CameraPreference get(int index) {
        return list.get(index);
    }

    public int size() {
        return list.size();
    }

    /**
     * The first preference stored under the key, or null.
     */
    public CameraPreference findPreference(String key) {
        for (CameraPreference preference : list) {
            if (key.equals(preference.getKey())) {
                return preference;
            }
        }
        return null;
    }
}
