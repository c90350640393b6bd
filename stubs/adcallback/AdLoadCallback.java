// Stand-in for the ad library's load callback (its native-ad load listener). No ad ever loads
// here, so only onAdFailed is ever called.
package adcallback;

public interface AdLoadCallback {
    void onAdOpened();

    boolean isEnabled();

    void onAdClicked();

    void onAdLoaded(Object ad);

    void onAdFailed(String message);
}
