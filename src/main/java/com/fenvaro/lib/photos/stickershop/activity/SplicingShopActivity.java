/*
 * Hosts a single WelnoNoFragment2 for splicing resources and styles the page from intent extras.
 * onCreate reads the extras and binds the views. setupFragment then applies the style, which can
 * change backgroundType, before it creates or reuses the fragment, so the fragment gets the final
 * background value. The back arrow, system back and dismiss callback all pass selectPath to the
 * fragment's finishWithResult when the fragment exists: the two back paths pass true and dismiss
 * passes false.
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.activity.BaseActivity;
import app.welnono.WelnoNoFragment2;
import com.fenvaro.lib.photos.download.remote.ShopConfigWorker;
import res.ResColor;
import res.ResId;
import res.ResLayout;

import app.ui.DisplayCutoutHelper;

import listener.OnDismissListener;

import util.ShopConstants;

/**
 * Shop screen for splicing resources. It hosts one WelnoNoFragment2, and the back arrow, system
 * back and dismiss callbacks all end through that fragment.
 */
public class SplicingShopActivity extends BaseActivity implements View.OnClickListener, OnDismissListener {
    /**
     * 0 means a light page (dark bar icons, light bar colours) and 1 a dark page.
     * applyBackgroundStyle overwrites the intent value with 1 for "default" and 0 for "white".
     */
    private int backgroundType = 0;
    private String groupName;
    private int selectPosition;
    private String selectPath;
    private boolean immersive = false;
    /**
     * Only "default" and "white" change the look. Any other value, including null from a missing
     * extra, leaves the views as laid out and keeps backgroundType from the intent.
     */
    private String styleType = "default";


    private LinearLayout headerLayout, backgroundLayout, windowLayout;
    private WelnoNoFragment2 shopFragment;
    private AppCompatImageView backImage;
    private AppCompatTextView titleView;

    private final int unitValue = 1;

    /**
     * Colours both system bars from backgroundType and lets content lay out behind them. Flags are
     * only ORed onto the current visibility, so an existing light-icon flag stays set when
     * backgroundType is 1. Example: backgroundType 0 on API 26 adds LIGHT_STATUS_BAR,
     * LIGHT_NAVIGATION_BAR and the three layout flags, while 1 adds only the three layout flags.
     */
    private void applySystemBars() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int versionCode = Build.VERSION.SDK_INT;
        if (versionCode >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        View decorView = getWindow().getDecorView();
        int uiOption = decorView.getSystemUiVisibility();
        if (backgroundType == 0) {
            uiOption = uiOption | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (versionCode >= Build.VERSION_CODES.O) {
            // 底部图标颜色 连同statusbar底部图标颜色
            if (backgroundType == 0) {
                uiOption = uiOption | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }
        uiOption = uiOption | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOption);
        // The window needs this flag before the navigation and status bar colours set below are
        // drawn.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(ContextCompat.getColor(this, backgroundType == 0 ? ResColor.navigationBarLight : ResColor.navigationBarDark));
        window.setStatusBarColor(ContextCompat.getColor(this, backgroundType == 0 ? ResColor.statusBarLight : ResColor.statusBarDark));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayCutoutHelper.setLayoutInDisplayCutoutMode(lp, 1/*LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES*/);
            getWindow().setAttributes(lp);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The catalogue follows the server's config.
        ShopConfigWorker.refresh(this);
        setContentView(ResLayout.activitySplicingShop);
        Intent intent = getIntent();
        // Missing extras fall back to 0, -1 or false. The string getters return null for missing
        // keys, so an intent without a style key replaces "default" with null.
        if (null != intent) {
            backgroundType = intent.getIntExtra("key-background-type", 0);
            selectPosition = intent.getIntExtra("selectPosition", -1);
            groupName = intent.getStringExtra("groupName");
            selectPath = intent.getStringExtra("selectPath");
            immersive = intent.getBooleanExtra(ShopConstants.IMMERSIVE, false);
            styleType = intent.getStringExtra("key_shop_style_type");
        }
        // bindViews must run first because applyBackgroundStyle, called from setupFragment, writes
        // to the bound views.
        bindViews();
        setupFragment();
    }

    /**
     * Passes false, where both back paths pass true.
     */
    @Override
    public void onDismiss() {
        if (shopFragment != null) {
            shopFragment.finishWithResult(selectPath, false);
        }
    }


    /**
     * super.onBackPressed is not called, so the activity closes only if the fragment ends it. With
     * no fragment, a back press does nothing.
     */
    @Override
    public void onBackPressed() {
        if (shopFragment != null) {
            shopFragment.finishWithResult(selectPath, true);
        }
    }

    private void bindViews() {
        headerLayout = findViewById(ResId.splicingHeader);
        backgroundLayout = findViewById(ResId.splicingBackground);
        backImage = findViewById(ResId.splicingBack);
        titleView = findViewById(ResId.splicingTitle);
        windowLayout = findViewById(ResId.splicingWindow);
        backImage.setOnClickListener(this);
    }

    /**
     * The style is applied first because newInstance receives backgroundType. After recreation the
     * fragment manager already holds a WelnoNoFragment2 in the container, so that instance is
     * reused rather than adding a second one.
     */
    private void setupFragment() {
        applyBackgroundStyle();
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentById(ResId.splicingContainer) instanceof WelnoNoFragment2) {
            shopFragment = (WelnoNoFragment2) fragmentManager.findFragmentById(ResId.splicingContainer);
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        shopFragment = WelnoNoFragment2.newInstance(backgroundType, groupName, true, -1, -1, styleType, 1, false, false);
        fragmentTransaction.add(ResId.splicingContainer, shopFragment);
        fragmentTransaction.commit();
    }

    /**
     * "default" gives a dark page with a white-tinted arrow and white title, and "white" gives a
     * light page with an untinted arrow and black title. In immersive mode ShopConstants tints the
     * status bar and windowLayout is pushed down by the status bar height. Otherwise windowLayout
     * fits system windows and applySystemBars styles the bars.
     */
    private void applyBackgroundStyle() {
        if ("default".equals(styleType)) {
            backgroundType = 1;
            backImage.setColorFilter(Color.WHITE);
            backgroundLayout.setBackgroundColor(getResources().getColor(ResColor.backgroundDark));
            titleView.setTextColor(Color.WHITE);
            if (immersive) {
                ShopConstants.applyStatusBarColor(this, ResColor.backgroundDark);
                ShopConstants.setTopMargin(windowLayout, ShopConstants.getStatusBarHeight(this));
            } else {
                windowLayout.setFitsSystemWindows(true);
                applySystemBars();
            }

        } else if ("white".equals(styleType)) {
            backgroundType = 0;
            backImage.clearColorFilter();
            backgroundLayout.setBackgroundColor(getResources().getColor(ResColor.backgroundLight));
            titleView.setTextColor(Color.BLACK);
            if (immersive) {
                ShopConstants.applyStatusBarColor(this, ResColor.backgroundLight);
                ShopConstants.setTopMargin(windowLayout, ShopConstants.getStatusBarHeight(this));
            } else {
                windowLayout.setFitsSystemWindows(true);
                applySystemBars();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // bindViews registers only the back arrow with this listener, and it ends the screen the
        // same way system back does.
        int i = v.getId();
        if (i == ResId.splicingBack) {
            if (shopFragment != null) {
                shopFragment.finishWithResult(selectPath, true);
            }

        }
    }
}
