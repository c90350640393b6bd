/*
 * Checks that the sticker shop loads its catalogue from a served config. setUp points AppConfig's
 * URLs at a MockWebServer that answers only the CDN config path, and puts WorkManager on one
 * background executor, which tearDown also uses to clear the database. The test opens the shop and
 * finds the single unique config work, whose name comes from storageUrl. It releases that work's
 * constraints, then polls until the group list lays out two rows and checks their titles and the
 * requested path. A poster page opened afterwards for the "hot" group must then list two items
 * from what the config stored.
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
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.sticker.dao.StickerDatabase;
import com.fenvaro.lib.photos.stickershop.activity.PosterShopActivity;
import com.fenvaro.lib.photos.stickershop.activity.StickerShopActivity;
import config.AppConfig;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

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
 * The shop fetches the catalogue's config from the download server (MockWebServer) when it
 * starts, stores its groups and posters, and lists them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopConfigTest {
    /**
     * Two sticker groups (cats, dogs) and three posters, two with thumbnail "hot" and one with
     * "love"; the poster page below asks for "hot" and so expects 2.
     */
    private static final String CONFIG = "{\"versionCode\":\"4\",\"sqlLiteVersionCode\":1,"
            + "\"StickerGroup\":["
            + "{\"id\":5,\"guid\":\"sticker\",\"path\":\"cats\",\"title\":\"STICKER/cats\",\"category\":\"STICKER/cats/cover.png\",\"rating\":2},"
            + "{\"id\":6,\"guid\":\"sticker\",\"path\":\"dogs\",\"title\":\"STICKER/dogs\",\"category\":\"STICKER/dogs/cover.png\",\"rating\":3}],"
            + "\"PosterSticker\":["
            + "{\"id\":41,\"guid\":\"poster_cover\",\"path\":\"p41.webp\",\"title\":\"poster/p41.webp\",\"thumbnail\":\"hot\",\"hue\":1},"
            + "{\"id\":42,\"guid\":\"poster_cover\",\"path\":\"p42.webp\",\"title\":\"poster/p42.webp\",\"thumbnail\":\"hot\",\"hue\":1},"
            + "{\"id\":43,\"guid\":\"poster_cover\",\"path\":\"p43.webp\",\"title\":\"poster/p43.webp\",\"thumbnail\":\"love\",\"hue\":1}]}";

    /**
     * A single thread for WorkManager's jobs and the test's own database calls, so a task
     * submitted in tearDown runs after any task queued before it.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        // Only the CDN config path gets a body; every other request, including one to the origin
        // prefix, gets 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return "/cdn/photolib/config.json".equals(request.getPath())
                        ? new MockResponse().setBody(CONFIG) : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // Both bases point at the mock server with different prefixes, so the recorded request
        // path shows which base the fetch used.
        AppConfig.useChinaServer = false;
        AppConfig.storageUrl = server.url("/origin/").toString();
        AppConfig.cdnStorageUrl = server.url("/cdn/").toString();
        // PRESERVE_EXECUTORS keeps the given executor instead of running work synchronously, which
        // is why the test has to poll for results.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(background).build(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
    }

    @After
    public void tearDown() throws Exception {
        // The catalogue is one database for the whole run: leave it empty for the next test.
        background.submit(() -> StickerDatabase.getInstance(app).clearAllTables()).get();
        server.shutdown();
        background.shutdown();
    }

    /**
     * Polls up to 1500 times with 20 ms sleeps (about 30 s). Each round idles the main looper, so
     * callbacks posted from the background thread reach the views. A last check after the loop
     * fails with "timed out".
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Child views exist only after a measure and layout pass, so this forces one at 1080 by 1920
     * before comparing the child count. Only rows laid out in that area count.
     */
    private static boolean laidOutWith(RecyclerView list, int count) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildCount() == count;
    }

    @Test
    public void shopListsTheGroupsAndPostersOfTheServersConfig() throws Exception {
        ActivityController<StickerShopActivity> shop = Robolectric.buildActivity(StickerShopActivity.class,
                new Intent(app, StickerShopActivity.class).putExtra("key_shop_style_type", "white")).setup();
        // The shop's start asked for the config; it runs once the network is there.
        List<WorkInfo> config = WorkManager.getInstance(app)
                .getWorkInfosForUniqueWork(AppConfig.storageUrl + "photolib/config.json").get();
        assertEquals(1, config.size());
        // Releases only this work's constraints, so it can run on the background executor.
        WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(config.get(0).getId());

        RecyclerView groups = shop.get().findViewById(com.fenvaro.camera17.R.id.recycler_view);
        waitFor(() -> laidOutWith(groups, 2));
        assertEquals("cats", ((TextView) groups.getChildAt(0).findViewById(com.fenvaro.camera17.R.id.group_title)).getText().toString());
        assertEquals("dogs", ((TextView) groups.getChildAt(1).findViewById(com.fenvaro.camera17.R.id.group_title)).getText().toString());
        // takeRequest returns the earliest recorded request, so the config fetch must have been
        // the first call the server saw.
        assertEquals("/cdn/photolib/config.json", server.takeRequest().getPath());
        shop.pause().stop().destroy();

        ActivityController<PosterShopActivity> posters = Robolectric.buildActivity(PosterShopActivity.class,
                new Intent(app, PosterShopActivity.class).putExtra("groupName", "hot")
                        .putExtra("key_shop_style_type", "white")).setup();
        RecyclerView grid = posters.get().findViewById(com.fenvaro.camera17.R.id.store_rv_poster);
        // No work is released for this page, so the two items come from the stored posters whose
        // thumbnail is "hot", the groupName extra.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        posters.pause().stop().destroy();
    }
}
