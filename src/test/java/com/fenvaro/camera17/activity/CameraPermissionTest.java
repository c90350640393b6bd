/*
 * Drives the first-run camera permission flow under Robolectric. Each test starts at the launcher
 * activity and runs the main looper past the splash delay. It then builds the camera activity from
 * the intent the splash started. confirmTips checks the tips dialog, clicks its confirm button and
 * builds the permission proxy from the intent that click started. Since no system prompt appears,
 * tests call the proxy's onRequestPermissionsResult by hand with a grant or a denial, then check
 * the camera screen or the dialogs that follow.
 */
package com.fenvaro.camera17.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fenvaro.camera.common.permission.PermissionProxyActivity;
import com.fenvaro.camera17.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import ui.dialog.ConfirmDialog;
import ui.dialog.PermissionTipsDialog;

/** First-run camera permission, from the camera screen through the proxy and back. */
@RunWith(RobolectricTestRunner.class)
public class CameraPermissionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the app at its launcher; the splash hands on to the camera screen. */
    private CameraActivity startFromLauncher() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // 500 ms of looper time is past the splash delay; LaunchActivityTest shows nothing is
        // started at 100 ms and the camera activity is started by 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        // Building from the captured intent, not a fresh one, keeps whatever the splash put on it.
        return Robolectric.buildActivity(CameraActivity.class, camera).setup().get();
    }

    /** Opens CameraActivity without CAMERA, confirms the tips and returns the proxy it starts. */
    private PermissionProxyActivity confirmTips(CameraActivity camera) {
        // Without CAMERA the startup layout stays visible over the camera screen while permission
        // is asked; after a grant it goes.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.startupLayout).getVisibility());
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof PermissionTipsDialog);
        assertTrue(tips.isShowing());
        tips.findViewById(R.id.permission_confirm).performClick();

        Intent proxyIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionProxyActivity.class.getName(), proxyIntent.getComponent().getClassName());
        // The proxy receives its permissions in the "param_permission" string-array extra, here
        // CAMERA alone.
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, proxyIntent.getStringArrayExtra("param_permission"));
        return Robolectric.buildActivity(PermissionProxyActivity.class, proxyIntent).setup().get();
    }

    @Test
    public void grantingCameraShowsTheCameraScreen() {
        CameraActivity camera = startFromLauncher();
        PermissionProxyActivity proxy = confirmTips(camera);

        // The shadow grant comes before the callback so any later permission check in the app
        // agrees with the granted result passed in.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        proxy.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Idling runs the posted work that hides the startup layout and adds CameraUiFragment, and
        // lets the proxy finish.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(proxy.isFinishing());
        assertEquals(View.GONE, camera.findViewById(R.id.startupLayout).getVisibility());
        assertTrue(camera.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof CameraUiFragment);
    }

    @Test
    public void refusedForGoodOffersTheAppSettings() {
        CameraActivity camera = startFromLauncher();
        PermissionProxyActivity proxy = confirmTips(camera);

        // A denial with no shadow grant counts as refused for good, so the proxy answers with a
        // ConfirmDialog leading to the app settings.
        proxy.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog);
        confirm.findViewById(R.id.confirmButton).performClick();

        // The settings screen is started for a result from the camera activity, not the proxy, so
        // the camera is the one that gets the result on return.
        ShadowActivity.IntentForResult settings = shadowOf(camera).getNextStartedActivityForResult();
        // The test pins 4098 as the request code the camera activity uses for this settings trip.
        assertEquals(4098, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // A "package:" data URI naming this app opens its own details page.
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());
    }

    /** Storage refused for good from the thumbnail: the app settings are offered for storage, not the camera. */
    @Test
    public void storageRefusedForGoodFromTheThumbnailNamesStorage() {
        CameraActivity camera = startFromLauncher();
        // Backing out of the first-run tips leaves the camera screen without CAMERA, so the
        // thumbnail path is tried on its own.
        ShadowDialog.getLatestDialog().onBackPressed();
        View thumbnail = camera.findViewById(R.id.previewImage);
        long now = SystemClock.uptimeMillis();
        // A DOWN then UP at the same point and time makes a tap that reaches the thumbnail's touch
        // handling, which performClick would bypass.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            thumbnail.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
        }
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips instanceof PermissionTipsDialog);
        tips.findViewById(R.id.permission_confirm).performClick();
        Intent proxyIntent = shadowOf(app).getNextStartedActivity();
        String[] asked = proxyIntent.getStringArrayExtra("param_permission");
        // Storage is asked as the two media permissions, images then video.
        assertArrayEquals(new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, asked);
        PermissionProxyActivity proxy = Robolectric.buildActivity(PermissionProxyActivity.class, proxyIntent).setup().get();

        proxy.onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog);
        // The message names Storage, so the settings prompt follows the permission that was asked
        // rather than a fixed camera text.
        assertEquals("Please allow Storage in the app settings.",
                ((TextView) confirm.findViewById(R.id.messageText)).getText().toString());
    }

    @Test
    public void cameraAlreadyGrantedGoesStraightToTheCameraScreen() {
        // With CAMERA granted before launch the tips are skipped: the camera fragment is in place
        // and no dialog was ever shown.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity camera = startFromLauncher();
        assertTrue(camera.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof CameraUiFragment);
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
