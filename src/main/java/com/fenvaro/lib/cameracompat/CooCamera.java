package com.fenvaro.lib.cameracompat;

/**
 * The camera abstraction. Only the part that the preview gestures read is here.
 */
public abstract class CooCamera {

    public interface CameraUiCallback {
        /**
         * Device orientation in degrees: 0, 90, 180 or 270.
         */
        int getOrientation();
    }
}
