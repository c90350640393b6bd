// Stand-in for the promotion library's helper (promotion.PromotionHelper): recommendations come
// from the promotion server, which is not reachable, so none is ever available; rating opens the
// app's store page.
package promotion;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public final class PromotionHelper {
    private PromotionHelper() {
    }

    public static boolean isRecommendAvailable(Activity activity) {
        return false;
    }

    public static void rate(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
