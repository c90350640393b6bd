package com.fenvaro.lib.photos.editor.view;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.imageview.AspectRatio;
import editor.callback.RatioSelectListener;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RatioFragmentTest {

    /** The editor screen that opens the ratio panel and follows the chosen ratio. */
    public static class EditorScreen extends FragmentActivity implements RatioSelectListener {
        final List<String> chosen = new ArrayList<>();

        @Override
        public void onRatioSelected(int index, AspectRatio ratio) {
            chosen.add(index + ":" + ratio.width + "x" + ratio.height);
        }
    }

    @Test
    public void tappingARatioTellsTheEditorAndMovesTheHighlight() {
        EditorScreen activity = Robolectric.buildActivity(EditorScreen.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        RatioFragment panel = new RatioFragment();
        Bundle args = new Bundle();
        args.putInt("radioSelectPosition", 0);
        panel.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(root.getId(), panel).commitNow();
        layout(root);

        RecyclerView list = panel.requireView().findViewById(com.fenvaro.camera17.R.id.ratio_recycler);
        assertEquals(9, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(3).itemView
                .findViewById(com.fenvaro.camera17.R.id.ratio_icon).performClick();
        layout(root);

        assertEquals("[3:3x4]", activity.chosen.toString());
        android.widget.ImageView icon = list.findViewHolderForAdapterPosition(3).itemView
                .findViewById(com.fenvaro.camera17.R.id.ratio_icon);
        assertEquals(AspectRatio.ThreeToFour.resSelectIconId,
                org.robolectric.Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    private static void layout(View root) {
        ShadowLooper.idleMainLooper();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }
}
