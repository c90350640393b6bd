// Stand-in for the ad library's default implementations of AdLoadCallback's optional members.
package adcallback;

public final class AdLoadCallbackDefaults {
    private AdLoadCallbackDefaults() {
    }

    /** A callback takes part in loads unless it says otherwise. */
    public static boolean isEnabled(AdLoadCallback callback) {
        return true;
    }
}
