package splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvaro.camera17.R;

/**
 * Splash screen: shows its layout (or the default one with a privacy-policy link) for
 * delayMillis, then starts getMainActivityClass() and finishes. The countdown runs only while the
 * screen is in front, so reading the privacy policy holds the hand-off until the user returns.
 */
public abstract class BaseSplashActivity extends AppCompatActivity {
    /** How long the splash stays, in milliseconds. */
    protected long delayMillis = 1000L;
    /** Tick of the countdown, in milliseconds. */
    protected long intervalMillis = 100L;

    private CountDownTimer timer;
    private long remainingMillis;
    private boolean handedOn;

    /** Subclasses set delayMillis and intervalMillis here. */
    protected void initConfig() {
    }

    /** The splash layout, or 0 for the default one. */
    protected abstract int getLayoutResId();

    protected abstract Class getMainActivityClass();

    protected abstract void showPrivacyPolicy();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initConfig();
        remainingMillis = delayMillis;
        int layoutResId = getLayoutResId();
        setContentView(layoutResId != 0 ? layoutResId : R.layout.activity_splash);
        View privacyLink = findViewById(R.id.privacyPolicyLink);
        if (privacyLink != null) {
            privacyLink.setOnClickListener(v -> showPrivacyPolicy());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (handedOn) {
            return;
        }
        timer = new CountDownTimer(remainingMillis, intervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                remainingMillis = 0;
                startMainActivity();
            }
        };
        timer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void startMainActivity() {
        if (handedOn) {
            return;
        }
        handedOn = true;
        startActivity(new Intent(this, getMainActivityClass()));
        finish();
    }
}
