package com.fenvaro.lib.cameracompat;

/**
 * Focus handling of the camera layer; FocusUi is what it asks the focus indicator to show.
 */
public abstract class FocusController {

    public interface FocusUi {
        void showSuccess(boolean cameraLock);

        void showFail(boolean cameraLock);

        void clearFocus();

        void startActiveFocus();

        void cancelFocusAnimation();

        void pauseFocus();

        void setFocusPosition(float x, float y);

        boolean canAdjustExposure();
    }
}
