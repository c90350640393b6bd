/*
 * Runs a shop product detail screen. readIntent collects the product and collage extras and builds
 * collageKey from the collage type and index. Unless the screen is select-only, it replaces the
 * passed style with one taken from system night mode or the stored shop style. loadFragment
 * applies the style, adds a ShopDetailFragment and fetches the image picker from StickerManager.
 * onActivityResult only handles a successful result whose request code matches the group-id extra.
 * It then either returns the fragment's local path to the caller in select-only mode or hands the
 * data to the image picker.
 */
package com.fenvaro.lib.photos.stickershop.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import app.ui.DisplayCutoutHelper;

import app.activity.BaseActivity;
import app.welnono.ShopDetailFragment;
import res.ResColor;
import res.ResId;
import res.ResLayout;
import picker.ImagePicker;
import picker.PickerManager;
import picker.StickerManager;
import util.ShopConstants;

public class ShopDetailActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "ShopDetailActivity";
    private String productId = "";
    private String collageType = "free";
    private String styleName = "default";
    /**
     * collageIndex becomes 2 when the extra is missing; requestCode comes from the group-id extra,
     * with -1 when absent.
     */
    private int collageIndex = 0, position = 0, requestCode = -1;
    /**
     * Built in readIntent, for example "poster" with index 3 gives "posterCollage3", and any other
     * collage type gives an empty key.
     */
    private String collageKey, sourceName;
    private ShopDetailFragment detailFragment;
    private LinearLayout contentLayout;
    private FrameLayout frameLayout;
    /**
     * Stays null when StickerManager has no PickerManager, and onActivityResult then ignores every
     * result.
     */
    private ImagePicker shopHelper;
    /**
     * 0 means light bars with dark icons and 1 means dark bars; applyStyle sets it for the two
     * known styles.
     */
    int themeMode = 0;
    private boolean isFullScreen = false, isSelectOnly = false;
    /**
     * Holds whether the style follows the system, not whether night mode is on.
     */
    private boolean isSystemDark = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResLayout.activityShopDetail);
        readIntent();
        initViews();
        loadFragment();
    }

    private void readIntent() {
        Intent intent = getIntent();
        productId = intent.getStringExtra(ShopConstants.extraProductId);
        collageType = intent.getStringExtra(ShopConstants.extraCollageType);
        styleName = intent.getStringExtra(ShopConstants.extraStyleName);
        collageIndex = intent.getIntExtra(ShopConstants.extraCollageIndex, 2);
        position = intent.getIntExtra(ShopConstants.extraPosition, 0);
        sourceName = intent.getStringExtra(ShopConstants.extraSourceName);
        requestCode = intent.getIntExtra(ShopConstants.extraGroupId, -1);
        isFullScreen = intent.getBooleanExtra(ShopConstants.extraFullScreen, false);
        // The field's initial false is the default.
        isSelectOnly = intent.getBooleanExtra(ShopConstants.extraSelectOnly, isSelectOnly);
        if ("poster".equals(collageType)) {
            collageKey = "posterCollage" + collageIndex;
        } else if ("splicing".equals(collageType)) {
            collageKey = "splicingCollage" + collageIndex;
        } else {
            collageKey = "";
        }
        // Select-only callers keep the style from the Intent; otherwise it is recomputed below.
        if (!isSelectOnly) {
            isSystemDark = ShopConstants.isFollowSystem();
            if (isSystemDark) {
                // Masks out the night bits of uiMode; night mode yes maps to the dark "default"
                // style, and anything else maps to "white".
                int currentNightMode = getResources().getConfiguration().uiMode
                        & Configuration.UI_MODE_NIGHT_MASK;
                if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
                    styleName = "default";
                } else {
                    styleName = "white";
                }
            } else {
                styleName = ShopConstants.getShopStyle();
            }
            if (styleName == "white") {
                themeMode = 0;
            } else if (styleName == "default") {
                themeMode = 1;
            }
        }
    }

    /**
     * Applies the bar flags and colours by themeMode, lays content behind the bars and into a
     * short-edge cutout, and relies on fitsSystemWindows for insets.
     */
    private void applyWindowStyle() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        final int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        View decorView = getWindow().getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        if (themeMode == 0) {
            systemUiVisibility = systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (sdkInt >= Build.VERSION_CODES.O) {
                systemUiVisibility = systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }
        systemUiVisibility = systemUiVisibility |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(systemUiVisibility);
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(ContextCompat.getColor(this, themeMode == 0 ? ResColor.navBarWhite : ResColor.navBarBlack));
            window.setStatusBarColor(ContextCompat.getColor(this, themeMode == 0 ? ResColor.statusBarWhite : ResColor.statusBarBlack));
        }
        if (sdkInt >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams windowAttributes = window.getAttributes();
            DisplayCutoutHelper.setLayoutInDisplayCutoutMode(windowAttributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(windowAttributes);
        }
    }

    /**
     * applyStyle sets themeMode again from styleName before newInstance, so the fragment's theme
     * matches the applied colours. The picker is fetched after the fragment is added and may stay
     * null.
     */
    private void loadFragment() {
        applyStyle();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        detailFragment = ShopDetailFragment.newInstance(themeMode, collageKey, position,
                collageType, requestCode, collageIndex, isFullScreen, styleName, sourceName, isSelectOnly);
        transaction.add(ResId.detailContainer, detailFragment);
        transaction.commit();
        PickerManager pickerManager = StickerManager.getPickerManager();
        if (pickerManager != null) {
            shopHelper = pickerManager.getImagePicker();
        }
    }

    private void initViews() {
        frameLayout = findViewById(ResId.detailContainer);
        contentLayout = findViewById(ResId.detailContentLayout);
    }

    /**
     * Unlike the other shop screens, full-screen mode here only colours the status bar and adds no
     * top padding.
     */
    private void applyStyle() {
        if ("default".equals(styleName)) {
            themeMode = 1;
            contentLayout.setBackgroundColor(getResources().getColor(ResColor.backgroundDefault));
            if (isFullScreen) {
                ShopConstants.applyStatusBarColor(this, ResColor.backgroundDefault);
            } else {
                contentLayout.setFitsSystemWindows(true);
                applyWindowStyle();
            }
        } else if ("white".equals(styleName)) {
            themeMode = 0;
            contentLayout.setBackgroundColor(getResources().getColor(ResColor.backgroundWhite));
            if (isFullScreen) {
                ShopConstants.applyStatusBarColor(this, ResColor.backgroundWhite);
            } else {
                contentLayout.setFitsSystemWindows(true);
                applyWindowStyle();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four conditions must hold; for example, a result for any request code other than the
        // group-id extra value is passed only to super.
        if (resultCode == RESULT_OK && data != null && shopHelper != null
                && requestCode == this.requestCode) {
            if (detailFragment != null) {
                // Select-only callers get the fragment's local path under "key_local_path", and
                // this screen closes.
                if (isSelectOnly) {
                    Intent intent = new Intent();
                    intent.putExtra("key_local_path", detailFragment.getLocalPath());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Otherwise the picker receives the result along with the position, collage
                    // type, style and local path.
                    shopHelper.handleResult(this, position, requestCode, data, collageType, styleName, detailFragment.getLocalPath());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
