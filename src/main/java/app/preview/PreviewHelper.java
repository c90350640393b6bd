package app.preview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Window insets of the system bars, the permissions the media preview needs, and the way to the
 * app's system settings page.
 */
public abstract class PreviewHelper {

    /**
     * Height of the status bar, or 0 when the system does not define one.
     */
    public static int getTopInset(Activity activity) {
        return systemDimen(activity.getResources(), "status_bar_height");
    }

    /**
     * Height of the navigation bar, or 0 when the system does not define one.
     */
    public static int getBottomInset(Activity activity) {
        return systemDimen(activity.getResources(), "navigation_bar_height");
    }

    private static int systemDimen(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * Permissions needed to read the saved photos and videos on this Android version.
     */
    public static String[] getRequiredPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Opens this app's details page in the system settings; the result comes back with
     * requestCode.
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }
}
