package com.fenvaro.lib.cameracompat;

/**
 * The live capture values a camera reports with its frames (ISO, exposure time, focus distance),
 * each under its RecorderSentinels key.
 */
public interface CameraMetaDataSource {

    interface OnCameraMetaDataListener {
        /** One reported value: which one it is, and the resolver that reads it. */
        void onCameraMetaData(RecorderSentinels.Sentinel sentinel, RecorderSentinels.SentinelResolver resolver);
    }
}
