// Stand-in for the store's in-app update library (update.UpdateHelper). Without the store service
// the check opens the app's store page, where the user can see whether an update exists.
package update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

public final class UpdateHelper {
    private UpdateHelper() {
    }

    public static void checkForUpdate(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
