/*
 * Configures the splash screen through BaseSplashActivity hooks: startup timing, CameraActivity as
 * the next screen, and privacyPolicyUrl for the privacy page.
 */
package com.fenvaro.camera17.activity;

import net.fenvaro.android.xmlparser.PrivacyActivity;

import splash.BaseSplashActivity;

public class LaunchActivity extends BaseSplashActivity {

    //隐私协议地址
    public static String privacyPolicyUrl = "https://policy.example/privacy";

    @Override
    protected void initConfig() {
        super.initConfig();
        // Set after super.initConfig(), so these values replace whatever the base class assigned.
        delayMillis = 300L;
        intervalMillis = 100L;
    }

    @Override
    protected int getLayoutResId() {
        return 0;
    }

    @Override
    protected Class getMainActivityClass() {
        return CameraActivity.class;
    }

    @Override
    protected void showPrivacyPolicy() {
        // CameraSettingFragment opens this same address from its privacy entry.
        PrivacyActivity.start(this, privacyPolicyUrl);
    }
}
