package com.fenvaro.lib.cameracompat;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * A rough class of the device from its memory and processor count: 1 low end, 2 mid range,
 * 3 high end.
 */
public final class DeviceInfo {
    private static final long GB = 1024L * 1024L * 1024L;

    private DeviceInfo() {
    }

    public static int getDeviceLevel() {
        long memory = totalMemoryBytes();
        int cores = Runtime.getRuntime().availableProcessors();
        if (memory >= 6 * GB && cores >= 8) {
            return 3;
        }
        if (memory >= 3 * GB && cores >= 4) {
            return 2;
        }
        return 1;
    }

    /** MemTotal from /proc/meminfo, or 0 when it can't be read. */
    private static long totalMemoryBytes() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("MemTotal:")) {
                    String[] parts = line.trim().split("\\s+");
                    return Long.parseLong(parts[1]) * 1024L;
                }
            }
        } catch (IOException | RuntimeException e) {
            return 0L;
        }
        return 0L;
    }
}
