/*
 * Three distinct Sentinel objects serve as marker values told apart by identity; because
 * Sentinel's constructor is private, no code outside RecorderSentinels can create more, and
 * SentinelResolver maps a sentinel to an object.
 */
package com.fenvaro.lib.cameracompat;

public abstract class RecorderSentinels {
    public static final RecorderSentinels.Sentinel FIRST_SENTINEL = new RecorderSentinels.Sentinel();
    public static final RecorderSentinels.Sentinel SECOND_SENTINEL = new RecorderSentinels.Sentinel();
    public static final RecorderSentinels.Sentinel THIRD_SENTINEL = new RecorderSentinels.Sentinel();

    public interface SentinelResolver {
        Object resolve(Sentinel sentinel);
    }

    public static final class Sentinel {
        private Sentinel() {
        }
    }
}
