package com.fenvaro.camera17.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenvaro.camera17.R;
import com.fenvaro.camera17.data.CameraMode;
import com.fenvaro.camera17.data.CaptureModes;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A7: the mode strip reports the tab that settles in the centre after a tap, and a forward swipe
 * moves to the next mode; the sub-mode row reports the chosen sub-mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModeTabsTest {

    @Test
    public void tapAndSwipeSelectTheCentredMode() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CenteredTabLayout tabsView = new CenteredTabLayout(activity);
        List<CenteredTabLayout.TabItem> items = new ArrayList<>();
        for (CameraMode mode : new CameraMode[]{CameraMode.PRO, CameraMode.PHOTO, CameraMode.VIDEO}) {
            items.add(new CenteredTabLayout.TabItem(mode).setTextRes(mode.getTitleResId()));
        }
        List<Object> selected = new ArrayList<>();
        tabsView.setOnCenteredTabSelectedListener(new CenteredTabLayout.OnCenteredTabSelectedListener() {
            @Override
            public void onTabSelected(int position, CenteredTabLayout.TabItem item) {
                selected.add(item.getTag());
            }

            @Override
            public void isGestureTriggerCenterTab() {
            }
        });
        FrameLayout screen = new FrameLayout(activity);
        screen.addView(tabsView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120));
        activity.setContentView(screen);
        tabsView.setAdapter(new CenteredTabLayout.ListTabAdapter(items), 1);
        settle(tabsView, selected, 1);
        assertEquals(CameraMode.PHOTO, selected.get(0));

        ViewGroup strip = (ViewGroup) tabsView.getChildAt(0);
        strip.getChildAt(2).performClick();
        settle(tabsView, selected, 2);
        assertEquals(CameraMode.VIDEO, selected.get(1));

        tabsView.onSwipeBackward();
        settle(tabsView, selected, 3);
        assertEquals(CameraMode.PHOTO, selected.get(2));
    }

    @Test
    public void subModeRowReportsTheTappedMode() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExtraModeSelectView extra = new ExtraModeSelectView(activity);
        activity.setContentView(extra);
        List<CameraMode> chosen = new ArrayList<>();
        extra.setData(CameraMode.PHOTO, chosen::add, CaptureModes.createPhotoModes(), CaptureModes.createVideoModes());
        // Both panels are inflated on a background thread and handed to the main thread.
        RecyclerView photoModes = null;
        for (int i = 0; i < 100 && (photoModes == null || photoModes.getChildCount() < 4); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            photoModes = extra.findViewById(R.id.mode_list_select);
        }
        assertEquals(4, photoModes.getChildCount());
        photoModes.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(List.of(CameraMode.HDR), chosen);
    }

    /** Runs the main looper and the scroll animation, with the clock, until the strip has reported the given count. */
    private static void settle(CenteredTabLayout tabsView, List<Object> selected, int count) throws InterruptedException {
        for (int i = 0; i < 200 && selected.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // No frames are drawn here, so the smooth scroll is stepped as a draw pass would.
            tabsView.computeScroll();
            Thread.sleep(10);
        }
        assertEquals(count, selected.size());
    }
}
