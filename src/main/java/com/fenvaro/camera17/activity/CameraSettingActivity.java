package com.fenvaro.camera17.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.fenvaro.camera17.data.AppPreferences;
import com.fenvaro.promotion.ads.helper.AdsHelper;

import ef.AppHelper;

import java.util.List;

import app.resources.GiftIds;
import app.resources.GiftLayouts;

import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

import app.ui.DisplayCutoutHelper;

import app.resources2.Drawables;
import app.resources2.Layouts;
import app.resources2.Menus;
import app.resources2.Strings;
import app.resources.ViewIds;

import hf.FeatureChecker;

import app.preview.PreviewHelper;

/**
 * Settings screen that hosts CameraSettingFragment, with an optional gift menu item.
 */
public class CameraSettingActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private GiftSwitchView giftSwitch;
    private AppPreferences settingsStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activitySetting);
        settingsStore = AppPreferences.getInstance(getApplicationContext());
        setSystemUiStatus();
        setupToolbar();
        // The gift switch is inflated without a parent and never added to the layout. It is used
        // only through bindGiftMenu.
        View parent = LayoutInflater.from(this).inflate(GiftLayouts.giftSwitch,null);
        giftSwitch = parent.findViewById(GiftIds.giftSwitch);
        giftSwitch.bindLifecycle(getLifecycle());
        CameraSettingFragment fragment = new CameraSettingFragment();
        getSupportFragmentManager().beginTransaction().replace(ViewIds.settingsContainer, fragment).commitAllowingStateLoss();
    }

    private void setupToolbar() {
        toolbar = findViewById(ViewIds.toolbar);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) toolbar.getLayoutParams();
        // LAYOUT_FULLSCREEN draws under the status bar, so the toolbar is moved down by the top
        // inset.
        lp.topMargin = PreviewHelper.getTopInset(this);
        toolbar.setLayoutParams(lp);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(Strings.settingsTitle));
        }
        toolbar.setNavigationIcon(Drawables.navigationBack);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void setSystemUiStatus() {
        Window window = getWindow();
        // LIGHT_STATUS_BAR asks for dark status-bar icons.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The high bit is FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, which is needed for the navigation
        // bar color.
        window.addFlags(Integer.MIN_VALUE);
        window.setNavigationBarColor(getResources().getColor(android.R.color.black));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayCutoutHelper.setLayoutInDisplayCutoutMode(lp, 1);
            getWindow().setAttributes(lp);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                if (resultCode == RESULT_OK) {
                    String path = getPathFromUri(this, data.getData());
                    // Stores the picked folder for CameraActivity, which reads it when storage is
                    // not scoped. A null path is stored as is.
                    settingsStore.putString("pref_picture_save", path);
                }
                break;
            // This code is only forwarded to the fragments.
            case 16387:
                List<Fragment> frags = getSupportFragmentManager().getFragments();
                if (frags.size() > 0) {
                    for (Fragment frag : getSupportFragmentManager().getFragments()) {
                        frag.onActivityResult(requestCode, resultCode, data);
                    }
                }
                break;
        }
    }

    private static String getPathFromUri(Context context, Uri uri) {
        // Content URIs resolve through the _data column and file URIs give their path directly. An
        // empty cursor, a failed query or any other scheme returns null.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            String[] proj = {"_data"};
            Cursor cursor = null;
            int column_index;
            try {
                cursor = context.getContentResolver().query(uri, proj, null, null, null);
                column_index = cursor.getColumnIndexOrThrow("_data");
                if (cursor.moveToFirst()) {
                    return cursor.getString(column_index);
                }
            } catch (Exception e){
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // When an interstitial shows, the activity finishes after it closes. If none shows, back
        // works normally.
        if (!AdsHelper.getInstance(getApplication()).showInterstitialAd(this, "", true, new ads.InterstitialAdCallback() {
            @Override
            public void onAdClosed() {
                finishAfterTransition();
            }

            @Override
            public void onAdShown() {

            }
        })) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Log.e("Settings", "onPrepareOptionsMenu");
        if (menu.findItem(ViewIds.giftMenu) == null) {
            getMenuInflater().inflate(Menus.settingsMenu, menu);
        }
        MenuItem giftMenu = menu.findItem(ViewIds.giftMenu);
        // The gift item is shown only when the feature is enabled and the user is not premium.
        if (FeatureChecker.isFeatureEnabled(this) && !AppHelper.isPremium()) {
            Log.e("Settings", "NoEmpty");
            giftMenu.setVisible(true);
            AppHelper.bindGiftMenu(this, giftMenu, giftSwitch);
        } else {
            //隐藏设置界面按钮隐藏
            giftMenu.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
