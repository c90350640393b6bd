/*
 * Turns a requested width and height into a CamcorderProfile for one camera. findVideoSize()
 * matches the pair exactly against the VideoSize table, and getProfile() maps that size to a
 * quality constant, switching to the time-lapse quality when asked, and returns the device profile
 * only if the camera has it. The result is null when no profile applies, including 2K, QHD, VGA
 * and 4KDCI below API 30, and 2160P or 4KDCI unless the device level is 3; both recorders then
 * fall back to fixed settings.
 */
package com.fenvaro.lib.cameracompat;

import android.media.CamcorderProfile;
import android.os.Build;
import android.util.Log;

public abstract class VideoProfiles {
    /**
     * sizeEnum must not be null: switching on a null enum throws NullPointerException, which is
     * why both recorders check it first.
     */
    public static CamcorderProfile getProfile(int camId, VideoProfiles.VideoSize sizeEnum, CooCamera.RecordMode type) {
        // Computed on every call, though only the 2160P and 4KDCI cases read it.
        boolean isDeviceHeightLevel = isDeviceHeightLevel();
        CamcorderProfile profile = null;
        Log.e("VideoTest", "sizeEnum="+sizeEnum);
        switch(sizeEnum) {
            case VideoSize_2K:
                // The 2K, QHD, VGA and 4KDCI quality constants exist only from API 30 (R); on
                // older systems these cases leave profile null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    int id = CamcorderProfile.QUALITY_2K;
                    if (type == CooCamera.RecordMode.TIME_LAPSE) {
                        id = CamcorderProfile.QUALITY_TIME_LAPSE_2K;
                    }

                    if (CamcorderProfile.hasProfile(camId, id)) {
                        profile = CamcorderProfile.get(camId, id);
                    }
                }
                break;
            // No time-lapse quality is used for 2160P; type is ignored in this case.
            case VideoSize_2160P:
                // This id is declared once for the whole switch block and reused by the 1080P,
                // 480P and 720P cases, so moving or renaming it breaks them.
                int id = CamcorderProfile.QUALITY_2160P;
                Log.e("VideoTest", "hasProfile="+CamcorderProfile.hasProfile(camId, id) +"  isDeviceHeightLevel="+isDeviceHeightLevel);
                if (CamcorderProfile.hasProfile(camId, id) && isDeviceHeightLevel) {
                    profile = CamcorderProfile.get(camId, id);
                }
                break;
            case VideoSize_1080P:
                id = CamcorderProfile.QUALITY_1080P;
                if (type == CooCamera.RecordMode.TIME_LAPSE) {
                    id = CamcorderProfile.QUALITY_TIME_LAPSE_1080P;
                }

                if (CamcorderProfile.hasProfile(camId, id)) {
                    profile = CamcorderProfile.get(camId, id);
                }
                break;
            case VideoSize_480P:
                id = CamcorderProfile.QUALITY_480P;
                if (type == CooCamera.RecordMode.TIME_LAPSE) {
                    id = CamcorderProfile.QUALITY_TIME_LAPSE_480P;
                }

                if (CamcorderProfile.hasProfile(camId, id)) {
                    profile = CamcorderProfile.get(camId, id);
                }
                break;
            case VideoSize_4KDCI:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    int qualityId = CamcorderProfile.QUALITY_4KDCI;
                    if (type == CooCamera.RecordMode.TIME_LAPSE) {
                        qualityId = CamcorderProfile.QUALITY_TIME_LAPSE_4KDCI;
                    }
                    Log.e("VideoTest", "hasProfile="+CamcorderProfile.hasProfile(camId, qualityId) +"  isDeviceHeightLevel="+isDeviceHeightLevel);
                    if (CamcorderProfile.hasProfile(camId, qualityId) && isDeviceHeightLevel) {
                        profile = CamcorderProfile.get(camId, qualityId);
                    }
                }
                break;
            case VideoSize_720P:
                id = CamcorderProfile.QUALITY_720P;
                if (type == CooCamera.RecordMode.TIME_LAPSE) {
                    id = CamcorderProfile.QUALITY_TIME_LAPSE_720P;
                }

                if (CamcorderProfile.hasProfile(camId, id)) {
                    profile = CamcorderProfile.get(camId, id);
                }
                break;
            case VideoSize_QHD:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    int qualityId = CamcorderProfile.QUALITY_QHD;
                    if (type == CooCamera.RecordMode.TIME_LAPSE) {
                        qualityId = CamcorderProfile.QUALITY_TIME_LAPSE_QHD;
                    }
                    if (CamcorderProfile.hasProfile(camId, qualityId)) {
                        profile = CamcorderProfile.get(camId, qualityId);
                    }
                }
                break;
            // As the last case it needs no break.
            case VideoSize_VGA:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    int qualityId = CamcorderProfile.QUALITY_VGA;
                    if (type == CooCamera.RecordMode.TIME_LAPSE) {
                        qualityId = CamcorderProfile.QUALITY_TIME_LAPSE_VGA;
                    }

                    if (CamcorderProfile.hasProfile(camId, qualityId)) {
                        profile = CamcorderProfile.get(camId, qualityId);
                    }
                }
        }

        return profile;
    }

    /**
     * Linear scan for an exact match where orientation matters, so 1280x720 gives VideoSize_720P
     * while 720x1280 gives null.
     */
    public static VideoProfiles.VideoSize findVideoSize(int width, int height) {
        VideoProfiles.VideoSize[] list = VideoSize.values();
        int len = list.length;

        for(int i = 0; i < len; ++i) {
            VideoProfiles.VideoSize size = list[i];
            if (width == size.videoWith && height == size.videoHeight) {
                return size;
            }
        }

        return null;
    }

    /**
     * True only when DeviceInfo.getDeviceLevel() returns exactly 3.
     */
    private static boolean isDeviceHeightLevel() {
        int level = DeviceInfo.getDeviceLevel();
        return level == 3;
    }

    /**
     * Every width and height pair is distinct, so findVideoSize() finds at most one entry whatever
     * the order.
     */
    public enum VideoSize {
        VideoSize_4KDCI(4096, 2160),
        VideoSize_2160P(3840, 2160),
        VideoSize_QHD(2560, 1440),
        VideoSize_2K(2048, 1080),
        VideoSize_1080P(1920, 1080),
        VideoSize_720P(1280, 720),
        VideoSize_480P(720, 480),
        VideoSize_VGA(640, 480);

        private final int videoWith;
        private final int videoHeight;

        VideoSize(int width, int height) {
            this.videoWith = width;
            this.videoHeight = height;
        }
    }
}
