package com.fenvaro.lib.cameracompat.preferences;

/**
 * A camera setting stored under a key.
 */
public abstract class CameraPreference<T> {
    private final String key;

    protected CameraPreference(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
