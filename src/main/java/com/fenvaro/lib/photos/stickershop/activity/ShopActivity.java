/*
 * Runs the shop landing screen. onCreate refreshes the shop config, reads the style, full-screen
 * and follow-system extras, and installs a one-page ViewPager whose page is a ShopFragment built
 * from those values. It then colours the frame and content layouts by style and sets styleMode for
 * the window bar treatment. As a ProgressListener, it opens StickerShowActivity for an item's
 * path, passing a background type derived from the style along with the full-screen flag.
 */
package com.fenvaro.lib.photos.stickershop.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.DisplayCutoutHelper;

import app.activity.BaseActivity;
import app.entity.DocumentItem;
import app.welnono.ShopFragment;
import app.shop.ui.ProgressListener;
import com.fenvaro.lib.photos.download.remote.ShopConfigWorker;
import res.ResColor;
import res.ResId;
import res.ResLayout;
import util.ShopConstants;

public class ShopActivity extends BaseActivity implements
        ProgressListener {
    private final String TAG = "ShopActivity";
    private String styleType = "default";
    private ViewPager viewPager;
    private ConstraintLayout contentLayout;
    private FrameLayout frameLayout;
    private boolean isFullScreen = false;
    /**
     * 0 means light bars with dark icons and 1 means dark bars; it stays 0 for any unknown style.
     */
    int styleMode = 0;
    /**
     * Defaults to true when the extra is missing, and is forwarded to the page fragment.
     */
    private boolean followSystem = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The catalogue follows the server's config.
        ShopConfigWorker.refresh(this);
        setContentView(ResLayout.activityShop);
        // Must precede the adapter, which copies styleType, isFullScreen and followSystem when it
        // is constructed.
        readIntent();
        contentLayout = findViewById(ResId.shopContentLayout);
        frameLayout = findViewById(ResId.shopFrameLayout);
        viewPager = findViewById(ResId.shopViewPager);
        ShopPagerAdapter adapter = new ShopPagerAdapter(getSupportFragmentManager(),
                styleType, isFullScreen, followSystem);
        viewPager.setAdapter(adapter);
        // Only "default" and "white" are styled; any other style, including null, leaves the
        // layouts' colours and the window untouched.
        if ("default".equals(styleType)) {
            styleMode = 1;
            frameLayout.setBackgroundColor(getResources().getColor(ResColor.backgroundDefault));
            contentLayout.setBackgroundColor(getResources().getColor(ResColor.backgroundDefault));
            if (isFullScreen) {
                // Full-screen mode only colours the status bar and does not apply the inset
                // treatment below.
                ShopConstants.applyStatusBarColor(this, ResColor.backgroundDefault);
                applyBackground(frameLayout, ShopConstants.getStatusBarHeight(this));
            } else {
                contentLayout.setFitsSystemWindows(true);
                applyWindowStyle();
            }
        } else if ("white".equals(styleType)) {
            styleMode = 0;
            contentLayout.setBackgroundColor(getResources().getColor(ResColor.backgroundWhite));
            frameLayout.setBackgroundColor(getResources().getColor(ResColor.backgroundWhite));
            if (isFullScreen) {
                ShopConstants.applyStatusBarColor(this, ResColor.backgroundWhite);
                applyBackground(frameLayout, ShopConstants.getStatusBarHeight(this));
            } else {
                contentLayout.setFitsSystemWindows(true);
                applyWindowStyle();
            }
        }
    }

    /**
     * Same bar treatment as the other shop screens, except that light mode uses the white
     * background colour for both bars and reads styleMode.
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
        if (styleMode == 0) {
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
            window.setNavigationBarColor(ContextCompat.getColor(this, styleMode == 0 ? ResColor.backgroundWhite : ResColor.navBarBlack));
            window.setStatusBarColor(ContextCompat.getColor(this, styleMode == 0 ? ResColor.backgroundWhite : ResColor.statusBarBlack));
        }
        if (sdkInt >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams windowAttributes = window.getAttributes();
            DisplayCutoutHelper.setLayoutInDisplayCutoutMode(windowAttributes, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(windowAttributes);
        }
    }

    public void applyBackground(View v, int statusHeight) {
    }

    /**
     * The item's path is sent as the group name. For "default" the background type extra is 1, for
     * "white" it is 0, and for any other style none is put.
     */
    @Override
    public void onUpdate(DocumentItem progress) {
        Intent intent = new Intent(this, StickerShowActivity.class);
        String groupName = progress.getPath();
        if ("default".equals(styleType)) {
            intent.putExtra("key-background-type", 1);
        } else if ("white".equals(styleType)) {
            intent.putExtra("key-background-type", 0);
        }
        intent.putExtra(ShopConstants.extraSelectOnly, false);
        intent.putExtra(ShopConstants.extraFullScreen, isFullScreen);
        intent.putExtra("key-group-name", groupName);
        startActivity(intent);
    }

    /**
     * A missing style extra leaves styleType null, and a missing follow-system extra gives true.
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            styleType = intent.getStringExtra("key_shop_style_type");
            isFullScreen = intent.getBooleanExtra(ShopConstants.extraFullScreen, false);
            followSystem = intent.getBooleanExtra("key_is_follow_system", true);
        }

    }

    /**
     * Non-static inner class holding its own copies of the values, so later changes to the
     * activity's fields do not reach pages already created.
     */
    public class ShopPagerAdapter extends FragmentPagerAdapter {
        private String styleType;
        private boolean isFullScreen, followSystem;

        public ShopPagerAdapter(FragmentManager fm, String styleType, boolean isFullScreen, boolean followSystem) {
            super(fm);
            this.styleType = styleType;
            this.isFullScreen = isFullScreen;
            this.followSystem = followSystem;
        }

        /**
         * Position is ignored: every page is a ShopFragment with the same arguments and initial
         * select position 1. FragmentPagerAdapter only calls this when no fragment for the page is
         * already held by the manager.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new ShopFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean(ShopConstants.extraFullScreen, isFullScreen);
            bundle.putString("key_shop_style_type", styleType);
            bundle.putBoolean("key_is_follow_system", followSystem);
            bundle.putInt("key_init_select_position", 1);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
           // A single page, so the pager never swipes.
           return 1;
        }
    }
}
