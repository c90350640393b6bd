/*
 * Runs a poster picker screen that returns a chosen path to its caller. onCreate reads the
 * background type, selected path, style, group id and full-screen flag from the launching Intent.
 * It then adds a sticker-group fragment to the poster container, and initFragment replaces it with
 * a poster-shop fragment set up for selection. The full-screen flag picks the window treatment:
 * full-screen gets a status-bar colour and top padding, otherwise bar flags and colours are chosen
 * from backgroundType. Back press, the back button and the dismiss callback all hand selectPath to
 * the poster fragment's finishWithPath, differing only in the boolean passed.
 */
package com.fenvaro.lib.photos.stickershop.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import app.ui.DisplayCutoutHelper;

import app.activity.BaseActivity;
import app.welnono.PosterShopFragment;
import app.welnono.StickerGroupFragment;
import res.ResColor;
import res.ResId;
import res.ResLayout;
import listener.OnDismissListener;
import util.ShopConstants;

public class AllPosterActivity extends BaseActivity implements View.OnClickListener, OnDismissListener {

    private PosterShopFragment posterFragment;
    private int selectPosition;
    private String selectPath;
    /**
     * 0 selects white bar colours with dark icons in applyWindowStyle; any other value selects the
     * black bar colours.
     */
    private int backgroundType = 0;
    /**
     * Replaced by the Intent's string extra, which is null when the extra is missing.
     */
    private String styleType = "default";
    private int groupId = -1;
    /**
     * Read from the full-screen extra; when true, initFragment skips applyWindowStyle and pads the
     * root layout instead.
     */
    private boolean fromCollage = false;
    private AppCompatImageView backButton;
    private LinearLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResLayout.activityPosterShop);
        // Each int or boolean extra falls back to its default when absent.
        Intent intent = getIntent();
        if (intent != null) {
            backgroundType = intent.getIntExtra("key-background-type", 0);
            selectPosition = intent.getIntExtra("selectPosition", -1);
            selectPath = intent.getStringExtra("selectPath");
            styleType = intent.getStringExtra(ShopConstants.extraStyleName);
            groupId = intent.getIntExtra(ShopConstants.extraGroupId, -1);
            fromCollage = intent.getBooleanExtra(ShopConstants.extraFullScreen, false);
        }
        // This fragment is only transient: initFragment commits a replace on the same container
        // afterwards, so the poster fragment ends up shown.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        StickerGroupFragment fragment = StickerGroupFragment.newInstance(backgroundType, true, true, fromCollage, styleType);
        transaction.add(ResId.posterContainer, fragment);
        transaction.commit();

        // initViews must run first, because initFragment reads rootLayout.
        initViews();
        initFragment();
    }

    /**
     * Shows both bars with their own colours and lets the layout extend behind them and into a
     * short-edge cutout. For backgroundType 0 on API 26 or later, the visibility gains the light
     * status-bar and light navigation-bar flags, so icons draw dark on the white bar colours. The
     * three LAYOUT flags place content under the bars, and fitsSystemWindows on the root layout
     * then pads it back out.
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
        // Bar colours only take effect when the window draws the system bar backgrounds, so the
        // flag is added before the colours are set.
        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(ContextCompat.getColor(this, backgroundType == 0 ? ResColor.navBarWhite : ResColor.navBarBlack));
            window.setStatusBarColor(ContextCompat.getColor(this, backgroundType == 0 ? ResColor.statusBarWhite : ResColor.statusBarBlack));
        }
        if (sdkInt >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams windowAttributes = window.getAttributes();
            // Editing the attributes object has no effect until it is passed back through
            // setAttributes.
            DisplayCutoutHelper.setLayoutInDisplayCutoutMode(windowAttributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(windowAttributes);
        }
    }

    private void initFragment() {
        // In full-screen mode the content starts at the top of the screen, so it is padded down by
        // the status-bar height.
        if (fromCollage) {
            ShopConstants.applyStatusBarColor(this, ResColor.fullScreenStatusColor);
            if (fromCollage) {
                ShopConstants.applyTopPadding(rootLayout, ShopConstants.getStatusBarHeight(this));
            }
        } else {
            // Pairs with the LAYOUT flags in applyWindowStyle so that content is inset from the
            // bars it is drawn behind.
            rootLayout.setFitsSystemWindows(true);
            applyWindowStyle();
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        posterFragment = PosterShopFragment.newInstanceForSelect(backgroundType, false, -1,
                styleType, groupId, false, true, false, true, "", 0, false);
        // replace removes the sticker-group fragment that onCreate added to this container.
        transaction.replace(ResId.posterContainer, posterFragment);
        transaction.commit();
    }

    private void initViews() {
        backButton = findViewById(ResId.backButton);
        rootLayout = findViewById(ResId.rootLayout);
        backButton.setOnClickListener(this);
    }

    /**
     * Passes false here, while both back paths pass true.
     */
    @Override
    public void onDismiss() {
        if (posterFragment != null) {
            posterFragment.finishWithPath(selectPath, false);
        }
    }

    /**
     * super is not called, so the activity does not finish by itself; closing is left to
     * finishWithPath, and back does nothing if no fragment exists.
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
