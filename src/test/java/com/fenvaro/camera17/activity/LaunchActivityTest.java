/*
 * Checks the launcher splash by advancing the main looper in steps and watching which activities
 * the application has started. The first test pins the timing: nothing by 100 ms, then
 * CameraActivity started and the splash finishing by 500 ms. The second opens the privacy link and
 * shows the hand-on is held while the splash is paused and happens after it resumes.
 */
package com.fenvaro.camera17.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The launcher splash hands on to the camera screen after its delay. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void splashStartsCameraActivityAfterDelay() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // peek leaves the queue untouched, so the later get still returns the camera intent.
        assertNull("hands on only after the delay", shadowOf(app).peekNextStartedActivity());

        // A further 400 ms, 500 ms in all, is past the splash delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(CameraActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void privacyLinkHoldsTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class).setup();

        // The privacy link starts a separate activity that receives the policy URL in the
        // "privacy_url" extra.
        controller.get().findViewById(com.fenvaro.camera17.R.id.privacyPolicyLink).performClick();
        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals("net.fenvaro.android.xmlparser.PrivacyActivity", privacy.getComponent().getClassName());
        assertEquals(LaunchActivity.privacyPolicyUrl, privacy.getStringExtra("privacy_url"));

        // While the policy is in front the splash waits; back on the splash it hands on.
        controller.pause();
        // A full 500 ms while paused starts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(app).peekNextStartedActivity());
        controller.resume();
        // After resume another 500 ms is enough for the camera screen to be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(CameraActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
