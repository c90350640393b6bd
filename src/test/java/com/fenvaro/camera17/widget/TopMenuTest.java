package com.fenvaro.camera17.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenvaro.camera17.R;
import com.fenvaro.camera17.data.AppPreferences;
import com.fenvaro.camera17.data.CameraMode;
import com.fenvaro.lib.cameracompat.preferences.CameraPreference;
import com.fenvaro.lib.cameracompat.preferences.IconListPreference;
import com.fenvaro.lib.cameracompat.preferences.PreferenceGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A8: the top bar's flash popup, HDR toggle, filter and "more" buttons, bound to the mode's
 * preference group, write the camera preferences and tell the listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopMenuTest {

    @Test
    public void flashPopupAndHdrToggleWriteTheirPreferences() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences prefs = AppPreferences.getInstance(activity);
        prefs.edit().clear().commit();
        ContextThemeWrapper themed = new ContextThemeWrapper(activity, R.style.AppTheme);
        UiTopMenuView menu = (UiTopMenuView) LayoutInflater.from(themed).inflate(R.layout.camera_top_menu, null);
        activity.setContentView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
        List<String> calls = new ArrayList<>();
        menu.setOnTopMenuActionListener(new UiTopMenuView.TopMenuListener() {
            @Override
            public void showTopMoreView() {
                calls.add("more");
            }

            @Override
            public void showFilter() {
                calls.add("showFilter");
            }

            @Override
            public void hideFilter() {
                calls.add("hideFilter");
            }

            @Override
            public void volumeKeyToTakePicture() {
                calls.add("volume");
            }
        });
        PreferenceGroup group = new PreferenceGroup(Arrays.<CameraPreference>asList(
                pref(activity, "pref_camera_flash_mode_key", "off", R.array.top_menu_flash_entries, R.array.top_menu_flash_values, R.array.top_menu_flash_icons),
                pref(activity, "pref_hdr_mode_repair", "off", R.array.top_menu_hdr_entries, R.array.top_menu_hdr_values, R.array.top_menu_hdr_icons),
                pref(activity, "pref_camera_picture_ratio_key", "4:3", R.array.top_menu_ratio_entries, R.array.top_menu_ratio_entries, R.array.top_menu_ratio_icons)));
        // The popups' content is inflated on a background thread and handed to the main thread.
        waitForPopupContent(menu.findViewById(R.id.top_menu_flash_popup));
        menu.bindPreferenceGroup(group, CameraMode.HDR, 0);

        View flash = menu.findViewById(R.id.top_menu_flash_popup);
        flash.performClick();
        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup icons = (ViewGroup) popup.getContentView();
        assertEquals(3, icons.getChildCount());
        icons.getChildAt(2).performClick();
        assertEquals("on", prefs.getString("pref_camera_flash_mode_key", null));
        assertTrue(!popup.isShowing());

        View hdr = menu.findViewById(R.id.top_menu_hdr);
        assertEquals(View.VISIBLE, hdr.getVisibility());
        hdr.performClick();
        assertEquals("on", prefs.getString("pref_hdr_mode_repair", null));
        hdr.performClick();
        assertEquals("off", prefs.getString("pref_hdr_mode_repair", null));

        menu.findViewById(R.id.top_menu_filter).performClick();
        menu.findViewById(R.id.top_menu_filter).performClick();
        menu.findViewById(R.id.top_menu_more).performClick();
        assertEquals(Arrays.asList("showFilter", "hideFilter", "more"), calls);

        menu.resetFlashMode();
        assertEquals("off", prefs.getString("pref_camera_flash_mode_key", null));
    }

    private static IconListPreference pref(Activity activity, String key, String defaultValue,
                                           int entries, int values, int icons) {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.key, key)
                .addAttribute(R.attr.defaultValue, defaultValue)
                .addAttribute(R.attr.entries, "@array/" + activity.getResources().getResourceEntryName(entries))
                .addAttribute(R.attr.entryValues, "@array/" + activity.getResources().getResourceEntryName(values))
                .addAttribute(R.attr.icons, "@array/" + activity.getResources().getResourceEntryName(icons))
                .build();
        return new IconListPreference(activity, attrs);
    }

    private static void waitForPopupContent(View popupButton) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(popupButton);
    }
}
