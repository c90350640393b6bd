package util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

/**
 * Keys and helpers shared by the shop screens: the extras and arguments they pass each other, the
 * shop's look (style name, whether it follows the system dark mode) and small window helpers.
 */
public class ShopConstants {
    public static final String KEY_SHOW_TITLE = "key_show_title";
    public static final String KEY_SHOW_BADGE = "key_show_badge";
    public static final String IMMERSIVE = "key_immersive";
    public static final String SHOW_HEADER = "key_show_header";
    public static final String IS_FROM_STORE = "key_is_from_store";
    public static final String LOAD_BACKGROUND_FROM_STORE = "key_load_background_from_store";
    /**
     * The same key StickerGroupFragment.newInstance writes the style under.
     */
    public static final String SHOP_THEME_STYLE = "key_shop_style_type";

    private static final boolean followSystem = false;
    private static final String shopStyle = "default";
    private static long lastClickTime;

    /**
     * Whether the shop takes its style from the system dark mode instead of the saved style.
     */
    public static boolean isFollowSystem() {
        return followSystem;
    }

    /**
     * The saved style: "default" (dark) or "white".
     */
    public static String getShopStyle() {
        return shopStyle;
    }

    /**
     * True when called again within interval milliseconds of the last call that returned false.
     */
    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * Whether a poster not yet downloaded shows the server's copy of its file (base address and
     * file name): while the network is up; otherwise its own stored image.
     */
    public static boolean useLocalPath(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void applyStatusBarColor(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void applyTopPadding(View view, int topPadding) {
        view.setPadding(view.getPaddingLeft(), topPadding, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setTopMargin(View view, int topMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = topMargin;
        view.setLayoutParams(params);
    }

    // Arguments of the item detail page.
    public static final String ITEM_POSITION = "key_item_position";
    public static final String PREVIEW_URL = "key_preview_url";
    public static final String ITEM_TYPE = "key_item_type";
    public static final String THEME = "key_theme";
    public static final String POSTER_LAYOUT_TYPE = "key_poster_layout_type";
    public static final String SELECT_ITEM_INDEX = "key_select_item_index";
    public static final String FULLSCREEN = "key_fullscreen";
    public static final String ITEM_ID = "key_item_id";
    public static final String RESULT = "key_result";

    // Extras of the item detail screen.
    public static final String extraProductId = "key_product_id";
    public static final String extraCollageType = "key_collage_type";
    public static final String extraStyleName = "key_shop_style_type";
    public static final String extraCollageIndex = "key_collage_index";
    public static final String extraPosition = "key_position";
    public static final String extraSourceName = "key_source_name";
    public static final String extraGroupId = "key_request_code";
    public static final String extraFullScreen = "key-full-screen";
    public static final String extraSelectOnly = "key_select_only";
    public static final String extraTemplate = "key_template";

    /**
     * The app's external folder of the given type (e.g. Environment.DIRECTORY_PICTURES), or its
     * internal files folder where no external storage is mounted.
     */
    public static String getExternalDir(Context context, String type) {
        java.io.File dir = context.getExternalFilesDir(type);
        return dir != null ? dir.getPath() : context.getFilesDir().getPath();
    }

    /**
     * True when a network is there and can be used.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    // Arguments of the shop grid pages.
    public static final String SHOP_TYPE = "key_shop_type";
    public static final String THEME_NAME = "key_theme_name";
    public static final String REQUEST_CODE = "key_page_request_code";
    public static final String LOCATION_ENABLE = "key_location_enable";
    public static final String KEY_SHOW_ALL = "key_show_all";
    public static final String SHOW_DOWNLOAD_BUTTON = "key_show_download_button";
    public static final String KEY_SHOW_INFO = "key_show_info";
    public static final String KEY_ALLOW_CUSTOM = "key_allow_custom";
    public static final String KEY_GROUP_MODE = "key_group_mode";

    // Arguments and saved state of the shop home.
    public static final String KEY_FROM_ARGUMENTS = "key_from_arguments";
    public static final String KEY_DEFAULT_SELECTION = "key_default_selection";
}
