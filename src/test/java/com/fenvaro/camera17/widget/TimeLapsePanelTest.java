/*
 * Builds the time-lapse panel in a bare activity, waits for its content to arrive, then attaches
 * two IconListPreference objects made from attribute sets. It drives the panel's tabs, icon row
 * and slider while reading the shared store. The test is one sequence: the summary starts as
 * normal. Picking the third rate icon writes that rate and turns the summary to custom. Moving the
 * slider writes a duration, and the mode tab puts both back to their defaults.
 */
package com.fenvaro.camera17.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvaro.camera17.R;
import com.fenvaro.camera17.data.AppPreferences;
import com.fenvaro.lib.cameracompat.preferences.CameraPreference;
import com.fenvaro.lib.cameracompat.preferences.IconListPreference;
import com.fenvaro.lib.cameracompat.preferences.PreferenceGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * The time-lapse panel writes the rate chosen from its icon row and the duration chosen on
 * its slider, and its summary tells a custom setting from the normal one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeLapsePanelTest {

    @Test
    public void rateIconAndDurationSliderWriteTheirPreferences() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences prefs = AppPreferences.getInstance(activity);
        // Cleared so both preferences start at their default "0", which the normal summary
        // reflects.
        prefs.edit().clear().commit();
        // The theme wrapper supplies the app theme to the panel and the layout it inflates.
        TimeLapseView panel = new TimeLapseView(new ContextThemeWrapper(activity, R.style.AppTheme));
        activity.setContentView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The panel's content is inflated on a background thread and handed to the main thread.
        for (int i = 0; i < 100 && panel.getChildCount() == 0; i++) {
            // Up to 100 rounds of idle plus 20 ms, about two seconds, until the background
            // inflation posts its content.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Exactly one child, the inflated content root.
        assertEquals(1, panel.getChildCount());
        panel.setPreferenceGroup(new PreferenceGroup(Arrays.<CameraPreference>asList(
                pref(activity, "time_lapse_video_rate", "time_lapse_rate"),
                pref(activity, "time_lapse_video_duration", "time_lapse_duration"))));
        TextView summary = panel.findViewById(R.id.time_lapse_summary);
        assertEquals("Normal time-lapse", summary.getText().toString());

        panel.findViewById(R.id.time_lapse_rate_tab).performClick();
        ViewGroup rates = panel.findViewById(R.id.time_lapse_rate_panel);
        assertEquals(View.VISIBLE, rates.getVisibility());
        assertEquals(4, rates.getChildCount());
        // The third of four rate icons stores "15", a value other than "0", so the summary turns
        // custom.
        rates.getChildAt(2).performClick();
        assertEquals("15", prefs.getString("time_lapse_video_rate", null));
        assertEquals("Custom time-lapse", summary.getText().toString());

        panel.findViewById(R.id.time_lapse_slider_tab).performClick();
        UiOuterRingSlider slider = panel.findViewById(R.id.time_lapse_slider);
        assertEquals(View.VISIBLE, slider.getVisibility());
        // Slider value 3 is stored as duration "10", read through the duration arrays.
        slider.setValue(3f);
        assertEquals("10", prefs.getString("time_lapse_video_duration", null));

        panel.findViewById(R.id.time_lapse_mode_tab).performClick();
        // The mode tab resets both values to "0", which brings the summary back to normal.
        assertEquals("0", prefs.getString("time_lapse_video_rate", null));
        assertEquals("0", prefs.getString("time_lapse_video_duration", null));
        assertEquals("Normal time-lapse", summary.getText().toString());
    }

    /**
     * Builds the preference from attributes: the key, default "0", and entries and values from the
     * named arrays, e.g. time_lapse_rate_entries; only the rate preference gets the icon array
     * used by the icon row.
     */
    private static IconListPreference pref(Activity activity, String key, String arrays) {
        org.robolectric.android.AttributeSetBuilder attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.key, key)
                .addAttribute(R.attr.defaultValue, "0")
                .addAttribute(R.attr.entries, "@array/" + arrays + "_entries")
                .addAttribute(R.attr.entryValues, "@array/" + arrays + "_values");
        if (key.endsWith("rate")) {
            attrs.addAttribute(R.attr.icons, "@array/time_lapse_rate_icons");
        }
        return new IconListPreference(activity, attrs.build());
    }
}
