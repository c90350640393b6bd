package limits;

import androidx.core.util.Pair;

import com.fenvaro.lib.cameracompat.DeviceInfo;

/**
 * Size limits the app applies on top of what the camera reports, by device class.
 */
public final class VideoProfilesLimits {
    private VideoProfilesLimits() {
    }

    /**
     * The largest picture (width, height) offered: 48 MP on high-end devices, 12 MP otherwise,
     * since larger pictures take too much memory to process on the others.
     */
    public static Pair<Integer, Integer> pictureLimit() {
        if (DeviceInfo.getDeviceLevel() >= 3) {
            return new Pair<>(8000, 6000);
        }
        return new Pair<>(4000, 3000);
    }
}
