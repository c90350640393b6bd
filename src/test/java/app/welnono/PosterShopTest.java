/*
 * Seeds three posters into the sticker catalogue, opens the all-posters picker and a group's
 * poster shop with Robolectric, and polls the main looper until each grid shows the expected
 * number of items. A test WorkManager runs on the same background thread that seeds and clears the
 * catalogue. A click on the group shop's only poster must start ShopDetailActivity for a result,
 * and an OK result carrying a local path must make the shop finish with that path and a position.
 */
package app.welnono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.entity.EffectItem;
import app.sticker.dao.StickerDatabase;
import com.fenvaro.lib.photos.stickershop.activity.AllPosterActivity;
import com.fenvaro.lib.photos.stickershop.activity.PosterShopActivity;
import com.fenvaro.lib.photos.stickershop.activity.ShopDetailActivity;
import util.ShopConstants;

import java.util.Arrays;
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
import org.robolectric.shadows.ShadowActivity;

/**
 * The poster shop of a group and the all-posters picker list the posters of the catalogue; a
 * poster chosen in the group shop opens its detail page, and the local path that page hands back
 * is returned to the panel that asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PosterShopTest {
    /**
     * One thread serves the WorkManager and the seeding and clearing writes, so they run one after
     * another.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // PRESERVE_EXECUTORS keeps the given background executor for WorkManager instead of
        // swapping in synchronous ones.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(background).build(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
        // Poster 41 in group "hot" and poster 42 in group "love" both get hue 1.
        EffectItem hot = new EffectItem(41, "poster_cover", "p41.webp");
        hot.setThumbnail("hot");
        hot.setHue(1);
        EffectItem other = new EffectItem(42, "poster_cover", "p42.webp");
        other.setThumbnail("love");
        other.setHue(1);
        // Poster 43 gets no setHue call, unlike the other two.
        EffectItem hidden = new EffectItem(43, "poster_cover", "p43.webp");
        hidden.setThumbnail("love");
        // get() blocks until the rows are written, so the activities read a full catalogue.
        background.submit(() -> StickerDatabase.getInstance(app).getDao()
                .insertPosterStickers(Arrays.asList(hot, other, hidden))).get();
    }

    @After
    public void tearDown() throws Exception {
        // The catalogue is one database for the whole run: leave it empty for the next test.
        background.submit(() -> StickerDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables()).get();
        // shutdown lets queued tasks finish but accepts no new ones.
        background.shutdown();
    }

    /**
     * Polls up to 500 times 20 ms apart, about ten seconds, running main-looper tasks each time so
     * adapter updates posted there take effect; the final assert fails if the condition never
     * held.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void chosenPosterPathIsReturned() throws Exception {
        // Started with group id 7 through extraGroupId.
        ActivityController<AllPosterActivity> allController = Robolectric.buildActivity(AllPosterActivity.class,
                new Intent(app, AllPosterActivity.class).putExtra(ShopConstants.extraGroupId, 7)).setup();
        AllPosterActivity all = allController.get();
        RecyclerView allGrid = all.findViewById(com.fenvaro.camera17.R.id.store_rv_poster);
        // Posters with state 0 are left out of the all-posters list.
        waitFor(() -> allGrid.getAdapter() != null && allGrid.getAdapter().getItemCount() == 2);
        // The picker is destroyed before the group shop starts.
        allController.pause().stop().destroy();

        // Group "hot" holds only poster 41.
        Intent intent = new Intent(app, PosterShopActivity.class)
                .putExtra("groupName", "hot")
                .putExtra("key_shop_style_type", "white");
        ActivityController<PosterShopActivity> controller = Robolectric.buildActivity(PosterShopActivity.class, intent).setup();
        PosterShopActivity activity = controller.get();
        RecyclerView grid = activity.findViewById(com.fenvaro.camera17.R.id.store_rv_poster);
        // The child count is awaited too, so a laid-out item exists to click.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1 && grid.getChildCount() == 1);

        grid.getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Robolectric records the intent rather than launching the detail page.
        Intent detail = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("poster", detail.getStringExtra(ShopConstants.extraCollageType));
        assertEquals("p41.webp", detail.getStringExtra(ShopConstants.extraSourceName));

        // Hands the recorded request an OK result, as the detail page would on return.
        shadow.receiveResult(detail, Activity.RESULT_OK,
                new Intent().putExtra("key_local_path", "/files/download/poster/p41.webp"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("/files/download/poster/p41.webp", shadow.getResultIntent().getStringExtra("posterPath"));
        // Read with default 0, so the value 1 shows the shop set the extra.
        assertEquals(1, shadow.getResultIntent().getIntExtra("posterPosition", 0));
        controller.pause().stop().destroy();
    }
}
