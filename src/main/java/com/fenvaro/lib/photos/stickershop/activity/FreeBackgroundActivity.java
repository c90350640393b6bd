/*
 * Runs a background-picker screen. onCreate refreshes the shop config, inflates the layout, binds
 * the views and then calls initFragment. initFragment reads the Intent, styles the views and
 * window, and adds a WelnoNoFragment to the background container. The style extra decides the
 * theme: "default" is dark (backgroundType 1, white icon and title) and "white" is light
 * (backgroundType 0, black title). Any other value, including a missing extra, leaves the inflated
 * look unchanged and keeps the Intent's backgroundType. Back asks the fragment to finish with a
 * result, while the close button finishes the activity directly.
 */
package com.fenvaro.lib.photos.stickershop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import app.ui.DisplayCutoutHelper;

import app.activity.BaseActivity;
import app.welnono.WelnoNoFragment;
import com.fenvaro.lib.photos.download.remote.ShopConfigWorker;
import res.ResColor;
import res.ResId;
import res.ResLayout;
import util.ShopConstants;

public class FreeBackgroundActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "FreeBackgroundActivity";
    /**
     * Fixed theme argument passed to the fragment.
     */
    private final int themeValue = 1;
    /**
     * Starts as the Intent value but is overwritten by applyStyle for the two known styles.
     */
    private int backgroundType = 0;
    private WelnoNoFragment shopFragment;
    private String styleType = "default";
    private LinearLayout  contentLayout, bottomLayout;
    private AppCompatTextView titleView;
    private AppCompatImageView closeButton;
    private boolean isFullScreen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The catalogue follows the server's config.
        ShopConfigWorker.refresh(this);
        setContentView(ResLayout.activityFreeBackground);
        // initViews must precede initFragment, because applyStyle touches the close button,
        // layouts and title.
        initViews();
        initFragment();
    }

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
        if (backgroundType == 0) {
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
            window.setNavigationBarColor(ContextCompat.getColor(this, backgroundType == 0 ? ResColor.navBarWhite : ResColor.navBarBlack));
            window.setStatusBarColor(ContextCompat.getColor(this, backgroundType == 0 ? ResColor.statusBarWhite : ResColor.statusBarBlack));
        }
        if (sdkInt >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams windowAttributes = window.getAttributes();
            DisplayCutoutHelper.setLayoutInDisplayCutoutMode(windowAttributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(windowAttributes);
        }
    }

    /**
     * The Intent is read here, and applyStyle must run after it, since it uses styleType and
     * isFullScreen. applyStyle must also run before newInstance, so the fragment receives the
     * backgroundType that applyStyle chose. For example, an extra of 0 with style "default" gives
     * the fragment 1.
     */
    private void initFragment() {
        int selectPosition = -1;
        Intent intent = getIntent();
        if (intent != null) {
            backgroundType = intent.getIntExtra("key-background-type", 0);
            selectPosition = intent.getIntExtra("selectPosition", -1);
            // Null when the extra is missing, which matches neither branch of applyStyle.
            styleType = intent.getStringExtra("key_shop_style_type");
            isFullScreen = intent.getBooleanExtra(ShopConstants.extraFullScreen, false);
        }
        applyStyle();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        shopFragment = WelnoNoFragment.newInstance(backgroundType, selectPosition, true, -1, -1,
                styleType, themeValue, false, false, false);
        transaction.add(ResId.backgroundContainer, shopFragment);
        transaction.commit();
    }

    private void initViews() {
        closeButton = findViewById(ResId.closeButton);
        titleView = findViewById(ResId.backgroundTitle);
        bottomLayout = findViewById(ResId.bottomLayout);
        contentLayout = findViewById(ResId.rootLayout);
        closeButton.setOnClickListener(this);
    }

    /**
     * backgroundType is set before applyWindowStyle reads it, so the bar colours and icon contrast
     * follow the style.
     */
    private void applyStyle() {
        if ("default".equals(styleType)) {
            backgroundType = 1;
            closeButton.setColorFilter(Color.WHITE);
            contentLayout.setBackgroundColor(getResources().getColor(ResColor.backgroundDefault));
            bottomLayout.setBackgroundColor(getResources().getColor(ResColor.backgroundDefault));
            titleView.setTextColor(Color.WHITE);
            if (isFullScreen) {
                ShopConstants.applyStatusBarColor(this, ResColor.backgroundDefault);
                // Full-screen content starts under the status bar, so it is pushed down by the
                // status-bar height.
                ShopConstants.applyTopPadding(contentLayout, ShopConstants.getStatusBarHeight(this));
            } else {
                // Insets the content from the bars that applyWindowStyle lets it draw behind.
                contentLayout.setFitsSystemWindows(true);
                applyWindowStyle();
            }
        } else if ("white".equals(styleType)) {
            backgroundType = 0;
            closeButton.clearColorFilter();
            contentLayout.setBackgroundColor(getResources().getColor(ResColor.backgroundWhite));
            bottomLayout.setBackgroundColor(getResources().getColor(ResColor.backgroundWhite));
            titleView.setTextColor(Color.BLACK);
            if (isFullScreen) {
                ShopConstants.applyStatusBarColor(this, ResColor.backgroundWhite);
                ShopConstants.applyTopPadding(contentLayout, ShopConstants.getStatusBarHeight(this));
            } else {
                contentLayout.setFitsSystemWindows(true);
                applyWindowStyle();
            }
        }
    }

    /**
     * super is not called, so finishing is up to the fragment; if there is no fragment, back does
     * nothing.
     */
    @Override
    public void onBackPressed() {
        if (shopFragment != null) {
            shopFragment.finishWithResult();
        }
    }

    @Override
    public void onClick(View view) {
        // Closes without going through the fragment, unlike back.
        if (view.getId() == ResId.closeButton) {
            finish();
        }
    }
}
