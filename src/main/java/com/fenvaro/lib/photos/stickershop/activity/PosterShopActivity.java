/*
 * Runs a poster-shop screen for one group, opened with a group name, selected path, template flag,
 * full-screen flag and style. onCreate reads every extra before binding views and adding the
 * fragment, because both steps use them. applyStyle colours the content layout and title, and sets
 * backgroundType from the style. It then either pads the root layout in full-screen mode or
 * applies the window bar treatment. Back press, the back button and the dismiss callback all route
 * through the fragment's finishWithPath with selectPath, differing only in the boolean passed.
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
import app.welnono.PosterShopFragment;
import com.fenvaro.lib.photos.download.remote.ShopConfigWorker;
import res.ResColor;
import res.ResId;
import res.ResLayout;
import listener.OnDismissListener;
import util.ShopConstants;

public class PosterShopActivity extends BaseActivity implements View.OnClickListener, OnDismissListener {
    private PosterShopFragment posterFragment;
    private int selectPosition;
    /**
     * groupName selects what the fragment shows; selectPath is handed back through finishWithPath.
     */
    private String groupName, selectPath;
    private int backgroundType = 0;
    private boolean isFullScreen = false;
    private String styleType = "default";
    /**
     * Fixed theme argument passed to the fragment.
     */
    private final int themeValue = 1;
    /**
     * contentLayout receives the background colour, while rootLayout receives the insets or top
     * padding.
     */
    private LinearLayout contentLayout, rootLayout;
    private AppCompatTextView titleView;
    private AppCompatImageView backButton;
    /**
     * Read from the template extra and passed as the fragment's last argument.
     */
    private boolean isTemplate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The catalogue follows the server's config.
        ShopConfigWorker.refresh(this);
        setContentView(ResLayout.activityPosterShop);

        Intent intent = getIntent();
        if (intent != null) {
            isTemplate = intent.getBooleanExtra(ShopConstants.extraTemplate, false);
            backgroundType = intent.getIntExtra("key-background-type", 0);
            selectPosition = intent.getIntExtra("selectPosition", -1);
            groupName = intent.getStringExtra("groupName");
            selectPath = intent.getStringExtra("selectPath");
            isFullScreen = intent.getBooleanExtra(ShopConstants.extraFullScreen, false);
            // Null when the extra is missing, in which case applyStyle changes nothing and
            // backgroundType stays as read.
            styleType = intent.getStringExtra("key_shop_style_type");
        }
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
     * applyStyle runs first, so the fragment is built with the backgroundType the style decided.
     */
    private void initFragment() {
        applyStyle();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        posterFragment = PosterShopFragment.newInstance(backgroundType, groupName, true, -1, -1,
                styleType, themeValue, false, isTemplate);
        transaction.add(ResId.posterContainer, posterFragment);
        transaction.commit();
    }

    private void initViews() {
        backButton = findViewById(ResId.backButton);
        titleView = findViewById(ResId.posterTitle);
        rootLayout = findViewById(ResId.rootLayout);
        contentLayout = findViewById(ResId.posterContentLayout);
        backButton.setOnClickListener(this);
    }

    /**
     * "default" gives backgroundType 1, a white back icon and white title; "white" gives 0, the
     * icon's own colour and a black title. For example, an Intent with background type 0 and style
     * "default" still yields 1 here.
     */
    private void applyStyle() {
        if ("default".equals(styleType)) {
            backgroundType = 1;
            backButton.setColorFilter(Color.WHITE);
            contentLayout.setBackgroundColor(getResources().getColor(ResColor.backgroundDefault));
            titleView.setTextColor(Color.WHITE);
            if (isFullScreen) {
                ShopConstants.applyStatusBarColor(this, ResColor.backgroundDefault);
                // Full-screen content would sit under the status bar, so the root layout is padded
                // by its height.
                ShopConstants.applyTopPadding(rootLayout, ShopConstants.getStatusBarHeight(this));
            } else {
                // Pairs with the LAYOUT flags in applyWindowStyle, which draw content behind the
                // bars.
                rootLayout.setFitsSystemWindows(true);
                applyWindowStyle();
            }
        } else if ("white".equals(styleType)) {
            backgroundType = 0;
            backButton.clearColorFilter();
            contentLayout.setBackgroundColor(getResources().getColor(ResColor.backgroundWhite));
            titleView.setTextColor(Color.BLACK);
            if (isFullScreen) {
                ShopConstants.applyStatusBarColor(this, ResColor.backgroundWhite);
                ShopConstants.applyTopPadding(rootLayout, ShopConstants.getStatusBarHeight(this));
            } else {
                rootLayout.setFitsSystemWindows(true);
                applyWindowStyle();
            }
        }
    }

    /**
     * Passes false, while both back paths pass true.
     */
    @Override
    public void onDismiss() {
        if (posterFragment != null) {
            posterFragment.finishWithPath(selectPath, false);
        }
    }

    /**
     * super is not called, so the activity only closes if finishWithPath does it; if there is no
     * fragment, back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (posterFragment != null) {
            posterFragment.finishWithPath(selectPath, true);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResId.backButton) {
            if (posterFragment != null) {
                posterFragment.finishWithPath(selectPath, true);
            }
        }
    }
}
