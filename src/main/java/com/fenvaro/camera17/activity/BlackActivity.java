package com.fenvaro.camera17.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvaro.camera17.view.BlankLayout;

import app.resources2.Layouts;
import app.resources.ViewIds;

/**
 * 黑屏界面
 */
public class BlackActivity extends AppCompatActivity implements BlankLayout.TouchListener {
    /**
     * Black screen that closes on any touch or when it leaves the foreground.
     */
    private BlankLayout blankLayout;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activityBlack);
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        // Integer.MIN_VALUE is the high bit 0x80000000, which is
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. It must be set for the bar colors below to apply.
        window.addFlags(Integer.MIN_VALUE);
        // Colors are ARGB: alpha 0x96 is 150/255 (about 59%) and 0x80 is 128/255 (about 50%).
        window.setNavigationBarColor(Color.parseColor("#96000000"));
        getWindow().setStatusBarColor(Color.parseColor("#80000000"));
        this.blankLayout = findViewById(ViewIds.blankLayout);
        this.blankLayout.setCallback(this);
    }

    @Override
    protected void onPause() {
        // Pausing closes the screen, so coming back to the app never shows it again.
        super.onPause();
        onBackPressed();
    }

    @Override
    public void onUserTouch() {
        onBackPressed();
    }

}
