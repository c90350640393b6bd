/*
 * Tests the settings screen against the AppPreferences store, which is cleared before each test.
 * open builds CameraSettingActivity and returns the fragment in its settings container. backCamera
 * is a CameraCapabilities whose methods return fixed answers apart from the two size lists it is
 * given. Tests click preferences or call the fragment's handlers directly, read started intents
 * from the activity's shadow and feed results back through onActivityResult or the permission
 * proxy. They then check the switch state and the stored values.
 */
package com.fenvaro.camera17.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.util.Range;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.fenvaro.camera.common.permission.PermissionProxyActivity;
import com.fenvaro.camera17.R;
import com.fenvaro.camera17.data.AppPreferences;
import com.fenvaro.camera17.data.UiCameraSettings;
import com.fenvaro.lib.cameracompat.CameraCapabilities;
import com.fenvaro.lib.cameracompat.Size;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import dialog.PermissionRequestDialog;
import ui.dialog.ConfirmDialog;

/** The settings screen, its save folder and its location switch. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppPreferences prefs;

    @Before
    public void clearStore() {
        // Clearing the store, with commit so it is done before the test body runs, keeps values
        // from an earlier test out of the outcome.
        prefs = AppPreferences.getInstance(app);
        prefs.edit().clear().commit();
    }

    /**
     * Reports no features or focus modes, empty white balance, scene and ISO lists, a one-point
     * exposure range and picture sound present; the two size lists are returned as passed.
     */
    private static CameraCapabilities backCamera(final List<Size> pictures, final List<Size> videos) {
        return new CameraCapabilities() {
            public boolean supports(Feature feature) { return false; }
            public boolean supports(FocusMode focusMode) { return false; }
            public float getMinFocusValue() { return 0; }
            public float getMaxFocusValue() { return 0; }
            public boolean hasPictureSound() { return true; }
            public List<WhiteBalance> getWhiteBalanceModes() { return Collections.emptyList(); }
            public Set<SceneMode> getSceneModes() { return Collections.emptySet(); }
            public List<IsoMode> getIsoModes() { return Collections.emptyList(); }
            public Range<Long> getExposureTimeRange() { return new Range<>(1L, 1L); }
            public List<Size> getPictureSizes() { return pictures; }
            public List<Size> getVideoSizes() { return videos; }
        };
    }

    private CameraSettingFragment open() {
        CameraSettingActivity activity = Robolectric.buildActivity(CameraSettingActivity.class).setup().get();
        // The fragment is found by container id, so open relies on the activity adding it to
        // settingsContainer during setup.
        return (CameraSettingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settingsContainer);
    }

    /** Sizes the camera reported are offered, and the one picked is what AppPreferences holds. */
    @Test
    public void pickedPictureSizeIsStored() {
        // saveDefaultSizes for camera 0 records the reported sizes in the store, giving the screen
        // entries to offer.
        new UiCameraSettings(prefs, app).saveDefaultSizes(0, backCamera(
                new ArrayList<>(Arrays.asList(new Size(1920, 1080), new Size(4000, 3000))),
                new ArrayList<>(Arrays.asList(new Size(1280, 720)))));
        CameraSettingFragment fragment = open();

        ListPreference sizes = fragment.findPreference("picture_size_back");
        // Sizes appear as "WIDTHxHEIGHT" strings, so 1920 by 1080 is offered as "1920x1080".
        assertTrue(Arrays.asList(sizes.getEntryValues()).contains("1920x1080"));
        // callChangeListener only asks whether the fragment's listener accepts the value; setValue
        // is what persists it.
        assertTrue(sizes.callChangeListener("1920x1080"));
        sizes.setValue("1920x1080");
        assertEquals("1920x1080", prefs.getString("picture_size_back", null));
        assertNull(fragment.findPreference("pref_picture_sound"));
    }

    /** Under scoped storage the folder is picked as a document tree, and the tree is stored. */
    @Test
    public void pickedSaveFolderIsStored() {
        CameraSettingFragment fragment = open();
        // onPreferenceTreeClick decides by key, so a new Preference carrying only the save key is
        // enough to start the folder picker; it returns true when handled.
        Preference save = new Preference(app);
        save.setKey("pref_picture_save");
        assertTrue(fragment.onPreferenceTreeClick(save));

        Intent picker = shadowOf(fragment.requireActivity()).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
        Uri tree = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ADCIM");
        // The result carries the read and write grant flags the picker returns with a tree.
        Intent result = new Intent().setData(tree).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 16386 is the request code the fragment started the picker with; the tree URI is stored
        // as its string form.
        fragment.onActivityResult(16386, Activity.RESULT_OK, result);
        assertEquals(tree.toString(), prefs.getString("pref_picture_save", null));
    }

    /** Turning location on asks through the proxy; the grant leaves the switch on. */
    @Test
    public void locationSwitchAsksForPermission() {
        CameraSettingFragment fragment = open();
        SwitchPreference location = fragment.findPreference("pref_camera_location_key");
        // Switching on first shows PermissionRequestDialog; the proxy is started only after its
        // allow button.
        location.performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PermissionRequestDialog);
        dialog.findViewById(R.id.permission_request_allow).performClick();
        Intent proxyIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionProxyActivity.class.getName(), proxyIntent.getComponent().getClassName());
        PermissionProxyActivity proxy = Robolectric.buildActivity(PermissionProxyActivity.class, proxyIntent).setup().get();

        String[] asked = proxyIntent.getStringArrayExtra("param_permission");
        // Location is asked as coarse and fine together, in that order.
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}, asked);
        // Granting in the shadow first keeps any later permission check consistent with the
        // granted results.
        shadowOf(app).grantPermissions(asked);
        proxy.onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();

        // After the grant the switch stays on, the stored flag is true and the request dialog has
        // been dismissed.
        assertTrue(location.isChecked());
        assertTrue(prefs.getBoolean("pref_camera_location_key", false));
        assertFalse(dialog.isShowing());
    }

    /** Location refused for good: the switch goes off, the app settings open, and coming back granted turns it on. */
    @Test
    public void locationRefusedForGoodGoesThroughTheAppSettings() {
        CameraSettingFragment fragment = open();
        SwitchPreference location = fragment.findPreference("pref_camera_location_key");
        location.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.permission_request_allow).performClick();
        Intent proxyIntent = shadowOf(app).getNextStartedActivity();
        PermissionProxyActivity proxy = Robolectric.buildActivity(PermissionProxyActivity.class, proxyIntent).setup().get();
        String[] asked = proxyIntent.getStringArrayExtra("param_permission");
        // Both denied with nothing granted in the shadow counts as refused for good.
        proxy.onRequestPermissionsResult(1, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The switch is turned back off at once, before the user answers the settings prompt.
        assertFalse(location.isChecked());

        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof ConfirmDialog);
        confirm.findViewById(R.id.confirmButton).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(fragment.requireActivity()).getNextStartedActivityForResult();
        // The settings trip is started for a result by the settings activity with request code
        // 16387.
        assertEquals(16387, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());

        // Granting while away and then returning with RESULT_CANCELED shows the result code does
        // not decide: the permission is checked again on return and the switch turns on.
        shadowOf(app).grantPermissions(asked);
        ((CameraSettingActivity) fragment.requireActivity()).onActivityResult(16387, Activity.RESULT_CANCELED, null);
        assertTrue(location.isChecked());
    }
}
