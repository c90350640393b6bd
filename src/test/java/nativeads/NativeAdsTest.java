/*
 * Tests that one native ad placement's preload walks through several ad-unit lookups and then
 * reports failure. Robolectric runs the test with AdsApp as the application, which records every
 * ad-unit type it is asked for. The test takes rule 301 from a freshly built registry and preloads
 * it into a FrameLayout on a real activity. It then drains the main looper and checks three
 * things: the order of the lookups, that there is exactly one "No fill" failure, and that the
 * container is still empty.
 */
package nativeads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ads.AdsApplication;
import callback.NativeAdCallback;
import registry.RulesRegistry;
import wrapper.NativeAdWrapper;

/**
 * A native ad placement asks for its high, common and low ad units in turn; the ad network
 * (a stand-in that fills nothing) never fills, so the caller is told of the failure and the
 * container stays empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NativeAdsTest.AdsApp.class)
public class NativeAdsTest {

    public static class AdsApp extends Application implements AdsApplication {
        /**
         * Holds the type argument of each getAdsKey call, in call order, for the sequence check.
         */
        final List<Integer> askedKeys = new ArrayList<>();

        @Override
        public String getAdsKey(int source, int type) {
            // The type is recorded before the unit name is returned, so every lookup is counted
            // even when that unit then fails.
            askedKeys.add(type);
            return "unit-" + source + "-" + type;
        }

        @Override
        public boolean adsEnabled() {
            return true;
        }

        @Override
        public boolean debugMode() {
            return false;
        }
    }

    @Test
    public void placementFallsThroughItsTiersAndReportsNoFill() {
        AdsApp app = (AdsApp) RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        RulesRegistry registry = NativeAdsRegistry.Companion.createRule().createRegistry();
        // The cast throws ClassCastException if the rule under key 301 is not a BaseNativeAdsRule.
        BaseNativeAdsRule medium = (BaseNativeAdsRule) registry.getRules().get(301);
        List<String> failures = new ArrayList<>();
        // onLoaded adds "loaded" to the same list, so an unexpected load shows up as an extra
        // entry and breaks the single-failure check.
        medium.preloadInto(activity, 1, container, "camera", 1, 1, new NativeAdCallback() {
            @Override
            public void onLoaded(NativeAdWrapper ad) {
                failures.add("loaded");
            }

            @Override
            public void onFailed(String error) {
                failures.add(error);
            }
        });
        // Runs the work queued on the main looper, so the callbacks have fired before the
        // assertions read their results.
        shadowOf(Looper.getMainLooper()).idle();

        // List equality checks both the count and the exact order of the lookups.
        assertEquals(List.of(6319, 6320, 6318), app.askedKeys);
        assertEquals(1, failures.size());
        assertEquals(true, failures.get(0).contains("No fill"));
        assertEquals(0, container.getChildCount());
    }
}
