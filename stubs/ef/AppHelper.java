// Stand-in for the ad/promotion library's app helper (ef.AppHelper): first-entry dialog,
// interstitials, cross-promotion app list, gift menu and exit handling. No ad or promotion
// service is reachable here, so nothing is ever filled: no app list arrives, no dialog or ad
// shows, and the user is never premium (billing answers unpaid). Back simply leaves the screen.
package ef;

import android.app.Activity;
import android.app.Application;

import com.fenvaro.promotion.ads.helper.EntryCallback;

import java.util.ArrayList;

public final class AppHelper {
    private static final ArrayList<AppInfo> appList = new ArrayList<>();

    private AppHelper() {
    }

    /** Would load the promoted apps from the given list; nothing is fetched here. */
    public static void loadAppList(Activity activity, String path) {
    }

    /** Would report loaded apps to the callback; no list ever loads, so it is never called. */
    public static void registerAppInfoCallback(Activity activity, AppInfoCallback callback) {
    }

    public static void setAppInfo(ArrayList<AppInfo> list) {
        appList.clear();
        appList.addAll(list);
    }

    public static void refreshAppList(Activity activity) {
    }

    public static void handleActivityResult(Activity activity, int requestCode, int resultCode) {
    }

    /** The first-entry promotion dialog: nothing to show, so it reports failure. */
    public static void showFirstEntryDialog(Activity activity, EntryCallback callback) {
        callback.onFailure("no promotion service");
    }

    public static void onAppResumed(Activity activity) {
    }

    /** No consent flow runs here. */
    public static boolean needsPrivacyCheck() {
        return false;
    }

    public static void showAdIfNeeded(Activity activity) {
    }

    public static void releaseResources(Application application) {
    }

    /** No exit ad: back closes the screen. */
    public static void handleBackPress(Activity activity) {
        activity.finish();
    }

    /** Billing answers unpaid. */
    public static boolean isPremium() {
        return false;
    }

    /** Would show the gift offers behind the menu item; no offer is ever filled here. */
    public static void bindGiftMenu(Activity activity, android.view.MenuItem item,
                                    net.fenvaro.android.xmlparser.widget.view.GiftSwitchView giftSwitch) {
    }
}
