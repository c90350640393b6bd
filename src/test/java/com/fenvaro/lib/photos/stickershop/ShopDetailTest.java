package com.fenvaro.lib.photos.stickershop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.entity.EffectItem;
import app.sticker.dao.StickerDatabase;
import com.fenvaro.lib.photos.stickershop.activity.ShopDetailActivity;
import config.AppConfig;
import picker.ImagePicker;
import picker.StickerManager;
import util.ShopConstants;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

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
 * D3: the detail page of a poster template downloads it (MockWebServer) and, opened to select
 * only, returns the downloaded file's path to the screen that asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopDetailTest {
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return "/cdn/photolib/poster/p21.webp".equals(request.getPath())
                        ? new MockResponse().setBody("poster bytes") : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        AppConfig.useChinaServer = false;
        AppConfig.storageUrl = server.url("/origin/").toString();
        AppConfig.cdnStorageUrl = server.url("/cdn/").toString();
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(background).build(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
        EffectItem poster = new EffectItem(21, "poster_cover", "poster_21.webp");
        poster.setTitle("poster/p21.webp");
        poster.setThumbnail("hot");
        poster.setHue(1);
        background.submit(() -> StickerDatabase.getInstance(app).getDao()
                .insertBatchZ0(Collections.singletonList(poster))).get();
        // The host app's picker, which a downloaded item would be handed to.
        StickerManager.getPickerManager().setImagePicker(new ImagePicker() {
            public int getIconResId() { return -1; }
            public void start(Context context) { }
            public void openPicker(Activity activity, Fragment fragment, int requestCode, int count) { }
            public void handlePickResult(Activity activity, Intent data, String groupName) { }
            public void launch(Activity activity, String itemType, int layoutType, int itemIndex) { }
            public void handleResult(Activity activity, int position, int requestCode, Intent data,
                                     String collageType, String styleName, String localPath) { }
        });
    }

    @After
    public void tearDown() throws Exception {
        StickerManager.getPickerManager().setImagePicker(null);
        // The catalogue is one database for the whole run: leave it empty for the next test.
        background.submit(() -> StickerDatabase.getInstance(app).clearAllTables()).get();
        server.shutdown();
        background.shutdown();
    }

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void downloadedPosterPathIsReturned() throws Exception {
        Intent intent = new Intent(app, ShopDetailActivity.class)
                .putExtra(ShopConstants.extraCollageType, "poster")
                .putExtra(ShopConstants.extraSourceName, "poster_21.webp")
                .putExtra(ShopConstants.extraGroupId, 7)
                .putExtra(ShopConstants.extraSelectOnly, true);
        ActivityController<ShopDetailActivity> controller = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup();
        ShopDetailActivity activity = controller.get();
        View download = activity.findViewById(com.fenvaro.camera17.R.id.detail_download_button);
        waitFor(() -> download.getVisibility() == View.VISIBLE);

        download.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the click enqueues the download from a background thread
        waitFor(() -> {
            try {
                return !WorkManager.getInstance(app).getWorkInfosByTag("poster/p21.webp").get().isEmpty();
            } catch (Exception e) {
                return false;
            }
        });
        UUID id = WorkManager.getInstance(app).getWorkInfosByTag("poster/p21.webp").get().get(0).getId();
        WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(id);
        View progress = activity.findViewById(com.fenvaro.camera17.R.id.detail_download_progress);
        waitFor(() -> {
            try {
                return WorkManager.getInstance(app).getWorkInfoById(id).get().getState().isFinished();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        waitFor(() -> {
            try {
                return background.submit(() -> StickerDatabase.getInstance(app).getDao()
                        .findItemByName("poster/p21.webp").isLocked()).get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        if (!activity.isFinishing()) {
            // The stored item reported the download after the work did: the page shows the full
            // bar, and a tap on it takes the item.
            assertEquals(View.VISIBLE, progress.getVisibility());
            assertEquals(View.GONE, download.getVisibility());
            progress.performClick();
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File file = new File(app.getExternalFilesDir(null), "download/poster_cover/hot/poster_21.webp");
        assertEquals(file.getPath(), shadowOf(activity).getResultIntent().getStringExtra("key_local_path"));
        assertArrayEquals("poster bytes".getBytes(), Files.readAllBytes(file.toPath()));
        controller.pause().stop().destroy();
    }
}
