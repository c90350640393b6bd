// Stand-in for the promotion library's remote feature switch (hf.FeatureChecker), which asks the
// promotion server whether the gift entry is turned on. No such server is reachable here, so the
// feature is never enabled.
package hf;

import android.content.Context;

public final class FeatureChecker {
    private FeatureChecker() {
    }

    public static boolean isFeatureEnabled(Context context) {
        return false;
    }
}
