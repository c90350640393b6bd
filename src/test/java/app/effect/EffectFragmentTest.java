package app.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvaro.camera17.effect.process.Effect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.resources2.StringIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EffectFragmentTest {

    /** The editor screen that shows the filter picker: it hands over the built groups and records what is applied. */
    public static class HostFragment extends Fragment implements EffectFragment.EffectCallback {
        final List<String> calls = new ArrayList<>();
        final List groups = FilterGroupBuilder.buildGroups(null);

        @Override public List getSupportFxItem() { return groups; }
        @Override public void onSendNotChange() { calls.add("notChanged"); }
        @Override public void applyEffect(int first, int second, float intensity) {
            calls.add("apply " + first + "," + second + "," + intensity);
        }
        @Override public void onBackFromFilter() { calls.add("back"); }
        @Override public void showEffectTips() { }
    }

    @Test
    public void pickingACategoryThenAFilterAppliesItToTheHost() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        root.setId(View.generateViewId());
        activity.setContentView(root);
        HostFragment host = new HostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(host, "host")
                .setPrimaryNavigationFragment(host).commitNow();
        EffectFragment picker = new EffectFragment();
        activity.getSupportFragmentManager().beginTransaction().add(root.getId(), picker).commitNow();
        layout(root);

        // 11 LUT groups and 3 legacy groups, each led by "Original".
        assertEquals(14, host.groups.size());
        RecyclerView categories = picker.requireView().findViewById(StringIds.categoryList);
        assertEquals(14, categories.getAdapter().getItemCount());
        CategoryItem second = (CategoryItem) host.groups.get(1);
        TextView label = categories.findViewHolderForAdapterPosition(1).itemView.findViewById(StringIds.categoryLabel);
        assertEquals(activity.getString(second.getTitle()), label.getText().toString());

        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        layout(root);
        RecyclerView effects = picker.requireView().findViewById(StringIds.effectList);
        assertEquals(View.VISIBLE, picker.requireView().findViewById(StringIds.optionsPanel).getVisibility());
        assertEquals(second.getEffects().size(), effects.getAdapter().getItemCount());
        EffectFragment.EffectItem lut = (EffectFragment.EffectItem) second.getEffects().get(2);
        assertEquals(Effect.EffectId.LUT, lut.getEffect());

        effects.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertTrue(host.calls.toString(), host.calls.contains("apply 1,2,0.6"));

        // The last legacy group carries the LOMO filters.
        CategoryItem last = (CategoryItem) host.groups.get(13);
        assertEquals(Effect.EffectId.LEGACY_LOMO_WARM,
                ((EffectFragment.EffectItem) last.getEffects().get(1)).getEffect());
    }

    private static void layout(View root) {
        ShadowLooper.idleMainLooper();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();
    }
}
