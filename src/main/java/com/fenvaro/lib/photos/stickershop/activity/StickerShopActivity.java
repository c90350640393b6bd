/*
 * Shows the sticker shop as a group list with a detail page on top. onCreate reads the style
 * extras and applies the background, which settles backgroundType. It adds a StickerGroupFragment
 * only on a fresh start. onUpdate, reached through ProgressListener with a chosen item, stacks a
 * StickerDownloadFragment in the same container with a back-stack entry, and onDismiss pops that
 * entry to return to the list. Both fragments receive the same backgroundType, showHeader and
 * immersive values.
 */
package com.fenvaro.lib.photos.stickershop.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.entity.DocumentItem;

import app.activity.BaseActivity;
import app.welnono.StickerDownloadFragment;
import app.welnono.StickerGroupFragment;
import app.shop.ui.ProgressListener;
import com.fenvaro.lib.photos.download.remote.ShopConfigWorker;
import res.ResColor;
import res.ResId;
import res.ResLayout;

import app.ui.DisplayCutoutHelper;

import listener.OnDismissListener;

import util.ShopConstants;

public class StickerShopActivity extends BaseActivity implements ProgressListener, OnDismissListener {
    /**
     * 0 is a light page and 1 a dark one. For "default" and "white" styles, applyBackgroundStyle
     * replaces the intent value before any fragment is created.
     */
    private int backgroundType = 0;
    private boolean immersive = false;
    private boolean showHeader = false;
    private String styleType = "default";
    private ConstraintLayout rootLayout;
    private LinearLayout backgroundLayout;

    /**
     * Light-icon flags are added only when backgroundType is 0. They are ORed onto the current
     * visibility and never cleared here, and the bar colours come from the navigation and status
     * bar colour resources.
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
            systemUiVisibility = systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (version >= Build.VERSION_CODES.O) {
            // 底部图标颜色 连同statusbar底部图标颜色
            systemUiVisibility = backgroundType == 0 ?
                    systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    : systemUiVisibility;
        }
        systemUiVisibility = systemUiVisibility | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(systemUiVisibility);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(ContextCompat.getColor(this, backgroundType == 0 ? ResColor.navigationBarLight : ResColor.navigationBarDark));
        window.setStatusBarColor(ContextCompat.getColor(this, backgroundType == 0 ? ResColor.statusBarLight : ResColor.statusBarDark));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayCutoutHelper.setLayoutInDisplayCutoutMode(lp, 1/*LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES*/);
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Only "default" (dark, backgroundType 1) and "white" (light, 0) are handled, and a null or
     * other style leaves the layout untouched. Immersive mode gives rootLayout a top margin equal
     * to the status bar height. Otherwise backgroundLayout fits system windows and applySystemBars
     * styles the bars.
     */
    private void applyBackgroundStyle() {
        if ("default".equals(styleType)) {
            backgroundType = 1;
            backgroundLayout.setBackgroundColor(getResources().getColor(ResColor.backgroundDark));
            if (immersive) {
                ShopConstants.applyStatusBarColor(this, ResColor.backgroundDark);
                ShopConstants.setTopMargin(rootLayout, ShopConstants.getStatusBarHeight(this));
            } else {
                backgroundLayout.setFitsSystemWindows(true);
                applySystemBars();
            }

        } else if ("white".equals(styleType)) {
            backgroundType = 0;
            backgroundLayout.setBackgroundColor(getResources().getColor(ResColor.backgroundLight));
            if (immersive) {
                ShopConstants.applyStatusBarColor(this, ResColor.backgroundLight);
                ShopConstants.setTopMargin(rootLayout, ShopConstants.getStatusBarHeight(this));
            } else {
                backgroundLayout.setFitsSystemWindows(true);
                applySystemBars();
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The catalogue follows the server's config.
        ShopConfigWorker.refresh(this);
        setContentView(ResLayout.activityStickerShop);
        Intent intent = getIntent();
        if (null != intent) {
            backgroundType = intent.getIntExtra("key-background-type", 0);
            immersive = intent.getBooleanExtra(ShopConstants.IMMERSIVE, false);
            showHeader = intent.getBooleanExtra(ShopConstants.SHOW_HEADER, false);
            styleType = intent.getStringExtra("key_shop_style_type");
        }
        // Both views must be bound before applyBackgroundStyle uses them.
        rootLayout = findViewById(ResId.shopRoot);
        backgroundLayout = findViewById(ResId.shopBackground);
        applyBackgroundStyle();
        // On recreation the fragment manager restores the group list and any detail page on the
        // back stack, so adding the list again would stack a duplicate.
        if (savedInstanceState != null) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Uses the post-style value. For example, an intent value of 1 with style "white" reaches
        // the fragment as 0.
        StickerGroupFragment fragment = StickerGroupFragment.newInstance(backgroundType, true, showHeader, immersive, styleType);
        fragmentTransaction.add(ResId.shopContainer, fragment);
        fragmentTransaction.commit();
    }


    /**
     * add rather than replace keeps the group fragment under the detail page, so popping the
     * "shop2detail" entry shows the list again. The item's path is handed to the detail fragment.
     */
    @Override
    public void onUpdate(DocumentItem docItem) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        StickerDownloadFragment fragment = StickerDownloadFragment.newInstance(backgroundType, docItem.getPath(), showHeader, immersive);
        fragmentTransaction.add(ResId.shopContainer, fragment);
        fragmentTransaction.addToBackStack("shop2detail");
        fragmentTransaction.commit();
    }

    /**
     * Pops only the top entry. When only the group list is showing there is nothing to pop, so the
     * activity stays open.
     */
    @Override
    public void onDismiss() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStack();
    }
}
