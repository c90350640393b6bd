/*
 * Seeds two splicing templates in different groups, opens the splicing shop for one group, and
 * polls the main looper until its grid shows that group's single template. A click on it must
 * start ShopDetailActivity for a result with the kind "splicing" and the template's file name. An
 * OK result carrying a local path must make the shop finish with that path as its own result.
 */
package app.welnono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.entity.FrameItem;
import app.sticker.dao.StickerDatabase;
import com.fenvaro.lib.photos.stickershop.activity.ShopDetailActivity;
import com.fenvaro.lib.photos.stickershop.activity.SplicingShopActivity;
import util.ShopConstants;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The splicing-template shop lists the templates of its group from the catalogue; a template
 * tapped opens its detail page, and the local path that page hands back is returned as the shop's
 * result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplicingShopTest {
    /**
     * One thread runs the test WorkManager and the catalogue writes, so they run in order.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() throws Exception {
        // The catalogue is one database for the whole run: leave it empty for the next test.
        background.submit(() -> StickerDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables()).get();
        // shutdown lets queued tasks finish but accepts no new ones.
        background.shutdown();
    }

    /**
     * Polls up to 500 times 20 ms apart, running main-looper tasks each time; the final assert
     * fails if the condition never held.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void chosenTemplateIsReturned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The WorkManager is set up before the activity starts, with the background thread kept as
        // its executor.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(background).build(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
        // Template 31 sits in group "grid3" and 32 in "grid4", so the shop for "grid3" lists one
        // item.
        FrameItem template = new FrameItem(31, "splicing_cover", "s31.webp");
        template.setThumbnail("grid3");
        template.setCategory("splicing/s31_thumb.webp");
        FrameItem other = new FrameItem(32, "splicing_cover", "s32.webp");
        other.setThumbnail("grid4");
        // get() blocks until both rows are written.
        background.submit(() -> StickerDatabase.getInstance(app).getDao()
                .insertSplicingStickers(java.util.Arrays.asList(template, other))).get();

        Intent intent = new Intent(app, SplicingShopActivity.class)
                .putExtra("groupName", "grid3")
                .putExtra("key_shop_style_type", "white");
        ActivityController<SplicingShopActivity> controller = Robolectric.buildActivity(SplicingShopActivity.class, intent).setup();
        SplicingShopActivity activity = controller.get();
        RecyclerView grid = activity.findViewById(com.fenvaro.camera17.R.id.shop_recycler_view);
        // The child count is awaited too, so a laid-out item exists to click.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1 && grid.getChildCount() == 1);

        grid.getChildAt(0).performClick();
        ShadowActivity shadow = shadowOf(activity);
        // Robolectric records the intent rather than launching the detail page.
        Intent detail = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("splicing", detail.getStringExtra(ShopConstants.extraCollageType));
        assertEquals("s31.webp", detail.getStringExtra(ShopConstants.extraSourceName));

        // Returns an OK result with a local path, as the detail page would.
        shadow.receiveResult(detail, Activity.RESULT_OK,
                new Intent().putExtra("key_local_path", "/files/download/splicing/s31.webp"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        // Checked first so a missing result fails as an assertion, not as a NullPointerException.
        assertNotNull(result);
        assertEquals("/files/download/splicing/s31.webp", result.getStringExtra("splicingPath"));
        // Runs the shop through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy();
    }
}
