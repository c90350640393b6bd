package com.fenvaro.camera17.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.camera17.R;
import com.fenvaro.camera17.data.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * A9 and A10: the quick-settings panel toggles and cycles its AppPreferences keys by taps, and its
 * countdown item opens the timer grid, whose tap stores pref_picture_time; the countdown overlay
 * then counts the chosen seconds down and reports the end.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuickSettingsTest {
    private Activity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        prefs = AppPreferences.getInstance(activity);
        prefs.edit().clear().commit();
    }

    @Test
    public void panelTogglesPreferencesAndOpensTimerPicker() {
        ContextThemeWrapper themed = new ContextThemeWrapper(activity, R.style.AppTheme);
        FrameLayout screen = new FrameLayout(themed);
        TopMoreView more = new TopMoreView(themed);
        TimerCountView timer = new TimerCountView(themed);
        timer.setVisibility(View.INVISIBLE);
        List<String> tips = new ArrayList<>();
        more.setTopMoreCallback(new TopMoreView.TopMoreCallback() {
            @Override
            public void go2Setting() {
            }

            @Override
            public void showTimerCountView() {
                timer.show(false);
            }
        });
        timer.setTimerListener(new TimerCountView.TimerListener() {
            @Override
            public void back() {
            }

            @Override
            public void showCountDownTips(String text) {
                tips.add(text);
            }
        });
        screen.addView(more, new FrameLayout.LayoutParams(600, ViewGroup.LayoutParams.WRAP_CONTENT));
        screen.addView(timer, new FrameLayout.LayoutParams(600, 600));
        activity.setContentView(screen);
        idle();

        RecyclerView grid = more.findViewById(R.id.top_more_recycler);
        // No orientation sensors here, so the rows are: countdown, grid, sound, touch, gift,
        // vignette, settings.
        assertEquals(7, grid.getAdapter().getItemCount());
        assertEquals("Sound", ((TextView) row(grid, 2).findViewById(R.id.top_more_item_label)).getText().toString());

        tap(grid, 2);
        assertTrue(prefs.getBoolean("pref_picture_sound", false));
        assertTrue(row(grid, 2).isSelected());
        tap(grid, 5);
        assertTrue(prefs.getBoolean("key_dark_corner", false));

        tap(grid, 1);
        assertEquals("grid", prefs.getString("pref_grid_mode", null));
        tap(grid, 1);
        tap(grid, 1);
        assertEquals("golden_mirror", prefs.getString("pref_grid_mode", null));
        tap(grid, 1);
        assertEquals("no_grid", prefs.getString("pref_grid_mode", null));
        assertFalse(row(grid, 1).isSelected());

        tap(grid, 0);
        assertEquals(View.INVISIBLE, more.getVisibility());
        assertEquals(View.VISIBLE, timer.getVisibility());
        idle();
        RecyclerView options = timer.findViewById(R.id.recycler_view);
        // Options: back, off, 3s, ...
        tap(options, 2);
        assertEquals("3", prefs.getString("pref_picture_time", null));
        assertEquals("3S", tips.get(0));
        assertEquals(View.INVISIBLE, timer.getVisibility());

        more.setVisibility(View.VISIBLE);
        more.refreshPreferenceItems();
        idle();
        assertTrue(row(grid, 0).isSelected());
    }

    @Test
    public void countdownShowsTheSecondsLeftAndReportsTheEnd() {
        CountDownView countDown = (CountDownView) LayoutInflater.from(activity).inflate(R.layout.camera_count_down, null);
        activity.setContentView(countDown);
        List<String> events = new ArrayList<>();
        countDown.setCountDownFinishedListener(new CountDownView.CountDownListener() {
            @Override
            public void onCountDownFinished() {
                events.add("finished");
            }

            @Override
            public void avoidSleep() {
                events.add("tick");
            }
        });
        countDown.startCountDown(3, true);
        TextView text = countDown.findViewById(R.id.count_down_text);
        assertEquals(View.VISIBLE, countDown.getVisibility());
        assertEquals("3", text.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1050));
        assertEquals("2", text.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(List.of("tick", "tick", "tick", "tick", "finished"), events);
        assertEquals(View.INVISIBLE, countDown.getVisibility());
        assertFalse(countDown.isRunning());
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(RecyclerView list, int position) {
        assertTrue(row(list, position).performClick());
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
