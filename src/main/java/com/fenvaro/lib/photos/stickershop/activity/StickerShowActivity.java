/*
 * Opens one sticker group's download page as its own screen. onCreate reads the group name and
 * flags from the intent. It then decides backgroundType: from the intent when a header is shown,
 * otherwise from the saved shop style or the system night mode. After styling the page, bars and
 * decor view, it places a StickerDownloadFragment in the container. Without a group name the
 * activity finishes right away, and the fragment's dismiss callback also finishes it.
 */
package com.fenvaro.lib.photos.stickershop.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.activity.BaseActivity;
import app.welnono.StickerDownloadFragment;
import res.ResColor;
import res.ResId;
import res.ResLayout;

import app.ui.DisplayCutoutHelper;

import listener.OnDismissListener;

import util.ShopConstants;

public class StickerShowActivity extends BaseActivity implements OnDismissListener {
    /**
     * 0 is a light page and 1 a dark one. Without a header, the style chosen in onCreate overrides
     * the intent value.
     */
    private int backgroundType = 0;
    private boolean fullScreen = false;
    private boolean showHeader = false;
    private String groupName;
    private boolean immersive = false;
    private FrameLayout contentFrame;
    private ConstraintLayout rootLayout;

    /**
     * Holds ShopConstants.isFollowSystem(), meaning whether the style follows night mode, not
     * whether night mode is on.
     */
    private boolean isDarkMode = false;
    private String styleType = "default";


    /**
     * Unlike the shop screens, both bars take the page background colours so they match
     * rootLayout. Light-icon flags are ORed in only for backgroundType 0.
     */
    private void applySystemBars() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        View decorView = getWindow().getDecorView();
        int systemUiVisibility = decorView.getSystemUiVisibility();
        if (backgroundType == 0) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (version >= Build.VERSION_CODES.O) {
            // 底部图标颜色 连同statusbar底部图标颜色
            if (backgroundType == 0) {
                systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }
        systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(systemUiVisibility);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(ContextCompat.getColor(this, backgroundType == 0 ? ResColor.backgroundLight : ResColor.backgroundDark));
        window.setStatusBarColor(ContextCompat.getColor(this, backgroundType == 0 ? ResColor.backgroundLight : ResColor.backgroundDark));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayCutoutHelper.setLayoutInDisplayCutoutMode(lp, 1/*LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES*/);
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Branches on backgroundType rather than styleType. Any value other than 0 or 1 leaves the
     * root and bars as they are. Immersive mode tints the status bar and pushes contentFrame down
     * by the status bar height. Otherwise rootLayout fits system windows and applySystemBars
     * styles the bars.
     */
    private void applyBackgroundStyle() {
        if (1 == backgroundType) {
            backgroundType = 1;
            rootLayout.setBackgroundColor(getResources().getColor(ResColor.backgroundDark));
            if (immersive) {
                ShopConstants.applyStatusBarColor(this, ResColor.backgroundDark);
                applyTopMargin(contentFrame, ShopConstants.getStatusBarHeight(this));
            } else {
                rootLayout.setFitsSystemWindows(true);
                applySystemBars();
            }

        } else if (0 == backgroundType) {
            backgroundType = 0;
            rootLayout.setBackgroundColor(getResources().getColor(ResColor.backgroundLight));
            if (immersive) {
                ShopConstants.applyStatusBarColor(this, ResColor.backgroundLight);
                applyTopMargin(contentFrame, ShopConstants.getStatusBarHeight(this));
            } else {
                rootLayout.setFitsSystemWindows(true);
                applySystemBars();
            }
        }

    }
    /**
     * target's layout params are cast to ConstraintLayout.LayoutParams, so target must sit
     * directly in a ConstraintLayout or the cast throws ClassCastException. Setting the params
     * back triggers a new layout with the margin.
     */
    public void applyTopMargin(View target, int topMargin) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) target.getLayoutParams();
        params.topMargin = topMargin;
        target.setLayoutParams(params);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResLayout.activityStickerShow);
        Intent intent = getIntent();
        if (null != intent) {
            backgroundType = intent.getIntExtra("key-background-type", 0);
            groupName = intent.getStringExtra("key-group-name");
            fullScreen = intent.getBooleanExtra("key-full-screen", false);
            showHeader = intent.getBooleanExtra(ShopConstants.SHOW_HEADER, false);
            immersive = intent.getBooleanExtra(ShopConstants.IMMERSIVE, false);
        }

        // With a header the caller's backgroundType stands, and without one the app settings
        // decide. Example: following the system with night mode on gives "default", so
        // backgroundType becomes 1.
        if (!showHeader) {
            isDarkMode = ShopConstants.isFollowSystem();
            if (isDarkMode) {
                // follow the system night mode
                int mask = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
                if (mask == Configuration.UI_MODE_NIGHT_YES) {
                    styleType = "default";
                } else {
                    styleType = "white";
                }
            } else {
                styleType = ShopConstants.getShopStyle();
            }
            // A stored style other than "white" or "default" keeps the intent's backgroundType.
            if ("white".equals(styleType)) {
                backgroundType = 0;
            } else if ("default".equals(styleType)) {
                backgroundType = 1;
            }
        }
        // Both views must be bound before applyBackgroundStyle uses them.
        rootLayout = findViewById(ResId.showRoot);
        contentFrame = findViewById(ResId.showContainer);
        applyBackgroundStyle();
        // 设置当前activity布局的背景
        getWindow().getDecorView().setBackgroundColor(backgroundType == 0 ? Color.WHITE : Color.BLACK);
        // replace swaps out whatever the container holds, including a fragment restored after
        // recreation, so only one download page is shown.
        if (null != groupName) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            StickerDownloadFragment fragment = StickerDownloadFragment.newInstance(backgroundType, groupName, showHeader, immersive);
            fragmentTransaction.replace(ResId.showContainer, fragment);
            fragmentTransaction.commit();
        } else {
            finish();
        }
    }


    @Override
    public void onDismiss() {
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
