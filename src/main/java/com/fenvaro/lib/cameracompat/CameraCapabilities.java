package com.fenvaro.lib.cameracompat;

import android.util.Range;

import java.util.List;
import java.util.Set;

/**
 * What one camera can do, as reported by the camera device layer: optional features, the white
 * balance, scene and ISO modes, the exposure time range (nanoseconds) and the picture and video
 * sizes. The size lists are the caller's own copies and may be changed.
 */
public abstract class CameraCapabilities {

    public enum Feature {
        EXPOSURE_TIME,
        ISO,
        APERTURE,
        VIDEO_SNAPSHOT,
        FLASH,
        FOCUS_AREA,
        AUTO_FOCUS
    }

    public enum WhiteBalance {
        AUTO,
        INCANDESCENT,
        FLUORESCENT,
        DAYLIGHT,
        CLOUDY_DAYLIGHT
    }

    public enum SceneMode {
        AUTO,
        NIGHT,
        PORTRAIT,
        LANDSCAPE,
        SPORTS,
        SUNSET
    }

    public enum IsoMode {
        AUTO,
        ISO_100,
        ISO_200,
        ISO_400,
        ISO_800,
        ISO_1600
    }

    public enum FocusMode {
        AUTO,
        CONTINUOUS_PICTURE,
        MANUAL
    }

    public abstract boolean supports(Feature feature);

    public abstract boolean supports(FocusMode focusMode);

    /** The manual focus range, in the camera's own units (diopters on camera2). */
    public abstract float getMinFocusValue();

    public abstract float getMaxFocusValue();

    /** Whether the shutter sound can be turned off. */
    public abstract boolean hasPictureSound();

    public abstract List<WhiteBalance> getWhiteBalanceModes();

    public abstract Set<SceneMode> getSceneModes();

    public abstract List<IsoMode> getIsoModes();

    public abstract Range<Long> getExposureTimeRange();

    public abstract List<Size> getPictureSizes();

    public abstract List<Size> getVideoSizes();
}
