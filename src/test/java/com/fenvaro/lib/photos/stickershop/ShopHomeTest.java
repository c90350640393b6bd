/*
 * Seeds the catalogue database with two posters, three splicing templates and one sticker group,
 * then drives ShopActivity's tabs without a server or any released work. Each check goes through
 * waitFor. It idles the main looper and lays out the whole decor view at 1080 by 1920 before
 * testing the condition, so RecyclerViews bind rows for new data. The test counts posters, narrows
 * them with a strip entry, does the same on the splicing tab, and ends by tapping the sticker
 * group to check the intent that opens its page.
 */
package com.fenvaro.lib.photos.stickershop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.entity.DocumentItem;
import app.entity.EffectItem;
import app.entity.FrameItem;
import app.sticker.dao.StickerDatabase;
import com.fenvaro.camera17.R;
import com.fenvaro.lib.photos.stickershop.activity.ShopActivity;
import com.fenvaro.lib.photos.stickershop.activity.StickerShowActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The shop home shows one tab per shop; each tab lists its part of the catalogue, the strips
 * at the bottom narrow the posters and splicing templates to a photo count, and a sticker group
 * tapped opens its download page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopHomeTest {
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private Application app;
    /**
     * Must be set before the first waitFor, because layoutAnd measures it.
     */
    private View root;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(background).build(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
        // Posters for three and four photos, told apart by thumbnail; choosing three photos on the
        // strip leaves one.
        EffectItem three = new EffectItem(51, "poster_cover", "p51.webp");
        three.setThumbnail("posterCollage3");
        three.setHue(1);
        EffectItem four = new EffectItem(52, "poster_cover", "p52.webp");
        four.setThumbnail("posterCollage4");
        four.setHue(1);
        // One template for one photo and two for two photos, so the one-photo entry shows 1 and
        // the two-photo entry shows 2.
        FrameItem one = new FrameItem(61, "splicing_cover", "s61.webp");
        one.setThumbnail("splicingCollage1");
        FrameItem two = new FrameItem(62, "splicing_cover", "s62.webp");
        two.setThumbnail("splicingCollage2");
        FrameItem twoMore = new FrameItem(63, "splicing_cover", "s63.webp");
        twoMore.setThumbnail("splicingCollage2");
        // "cats" is the name the started page must receive, and "STICKER/cats" is the title.
        DocumentItem group = new DocumentItem(5, "sticker", "cats");
        group.setTitle("STICKER/cats");
        // One background task inserts every row, and get() waits for it, so the data is stored
        // before the activity is built.
        background.submit(() -> {
            StickerDatabase db = StickerDatabase.getInstance(app);
            db.getDao().insertPosterStickers(Arrays.asList(three, four));
            db.getDao().insertSplicingStickers(Arrays.asList(one, two, twoMore));
            db.getDao().insertStickerGroups(Collections.singletonList(group));
        }).get();
    }

    @After
    public void tearDown() throws Exception {
        // The catalogue is one database for the whole run: leave it empty for the next test.
        background.submit(() -> StickerDatabase.getInstance(app).clearAllTables()).get();
        background.shutdown();
    }

    /**
     * Up to 500 rounds of 20 ms (about 10 s); each round re-lays out the window through layoutAnd,
     * and a last check after the loop fails with "timed out".
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !layoutAnd(done); i++) {
            Thread.sleep(20);
        }
        assertTrue("timed out", layoutAnd(done));
    }

    /**
     * Idles first so posted adapter updates apply, then lays out so the lists bind rows for the
     * new data, and only then evaluates the condition.
     */
    private boolean layoutAnd(BooleanSupplier done) {
        shadowOf(Looper.getMainLooper()).idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return done.getAsBoolean();
    }

    /**
     * -1 while no adapter is set, which no expected count matches, so polling continues.
     */
    private static int shown(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void tabsListTheCatalogue() throws Exception {
        ActivityController<ShopActivity> controller = Robolectric.buildActivity(ShopActivity.class,
                new Intent(app, ShopActivity.class).putExtra("key_shop_style_type", "white")).setup();
        ShopActivity activity = controller.get();
        root = activity.getWindow().getDecorView();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Tab indices 0, 1 and 3 are used below for posters, splicing templates and stickers.
        assertEquals(4, tabs.getTabCount());
        assertEquals(app.getString(R.string.shop_home_tab_poster),
                ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.tabTitle)).getText().toString());

        // Posters: all of them at first, then those for three photos from the strip.
        RecyclerView posters = activity.findViewById(R.id.store_rv_poster);
        waitFor(() -> shown(posters) == 2);
        RecyclerView posterStrip = activity.findViewById(R.id.posterList);
        // Position 3 has to be laid out before its view holder can be found, hence more than three
        // strip children.
        waitFor(() -> posterStrip.getChildCount() > 3);
        // Strip position 3 is the entry that leaves only the three-photo poster.
        posterStrip.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tabContainer).performClick();
        waitFor(() -> shown(posters) == 1);

        // Splicing templates: the first strip entry (one photo), then two photos.
        tabs.getTabAt(1).select();
        RecyclerView templates = activity.findViewById(R.id.shop_recycler_view);
        // The tab opens narrowed to one photo, so only one of the three templates counts.
        waitFor(() -> shown(templates) == 1);
        RecyclerView splicingStrip = activity.findViewById(R.id.filmstripList);
        assertEquals(View.VISIBLE, splicingStrip.getVisibility());
        waitFor(() -> splicingStrip.getChildCount() > 1);
        // Strip entry 1 selects two photos, matching the two two-photo templates.
        splicingStrip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selectContainer).performClick();
        waitFor(() -> shown(templates) == 2);

        // Stickers: a group tapped opens its download page.
        tabs.getTabAt(3).select();
        RecyclerView groups = activity.findViewById(R.id.recycler_view);
        // The list is laid out by layoutAnd like the others, so its child count is the single
        // stored group.
        waitFor(() -> groups.getChildCount() == 1);
        groups.getChildAt(0).performClick();
        // No looper idle comes between the click and this read, so the page must be started
        // directly from the click.
        Intent show = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerShowActivity.class.getName(), show.getComponent().getClassName());
        // The extra carries the group's third constructor argument, not its "STICKER/cats" title.
        assertEquals("cats", show.getStringExtra("key-group-name"));
        controller.pause().stop().destroy();
    }
}
