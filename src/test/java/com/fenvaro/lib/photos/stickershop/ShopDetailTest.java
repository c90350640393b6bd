/*
 * Runs the poster detail page through download, then checks both ways it can end. setUp serves one
 * poster file from the mock CDN and puts WorkManager on a single background executor. It also
 * stores one matching EffectItem and initialises the photo editor module. The download helper
 * opens the page, clicks download and waits for the tagged work to be enqueued. It then releases
 * the work and waits for it to finish and for the stored item's isLocked() to report true, then
 * lets the main looper settle. The first test checks the select-only result, its path and file
 * bytes; the second checks the gallery request and the editor intent.
 */
package com.fenvaro.lib.photos.stickershop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.entity.EffectItem;
import app.sticker.dao.StickerDatabase;
import com.fenvaro.camera17.dynamic.DynamicManager;
import com.fenvaro.lib.photos.editor.EditorStyles;
import com.fenvaro.lib.photos.stickershop.activity.ShopDetailActivity;
import com.fenvaro.photos.gallery.simple.ui.select.CGallerySelectActivity;
import config.AppConfig;
import picker.StickerManager;
import util.ShopConstants;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowActivity;

/**
 * The detail page of a poster template downloads it (MockWebServer) and, opened to select
 * only, returns the downloaded file's path to the screen that asked; otherwise "use" opens the
 * gallery's picker, and the picked photos open the photo editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopDetailTest {
    /**
     * Shared by WorkManager and the test's database calls; a single thread keeps their order.
     */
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
                // Only the poster file on the CDN answers, and its body is what the first test
                // reads back from disk.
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
        // Id 21 and source name "poster_21.webp" match the extras that download sends, and the
        // title is both the tag the download work carries and the key the DAO is queried by.
        EffectItem poster = new EffectItem(21, "poster_cover", "poster_21.webp");
        poster.setTitle("poster/p21.webp");
        // "hot" is the folder between poster_cover and the file name in the local path the first
        // test expects.
        poster.setThumbnail("hot");
        poster.setHue(1);
        // Inserted on the background executor and waited on, so the row exists before any activity
        // starts.
        background.submit(() -> StickerDatabase.getInstance(app).getDao()
                .insertPosterStickers(Collections.singletonList(poster))).get();
        // The shop's picker comes with the photo editor module, as the gallery's Edit initialises it.
        DynamicManager.INSTANCE.getPhotoEditor().initPhotoEditorModule(app);
    }

    @After
    public void tearDown() throws Exception {
        // Clears the picker set during the test, so the picker manager carries nothing into the
        // next test.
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

    /** Opens the poster's detail page, taps download and waits until the page takes the item. */
    private ShopDetailActivity download(boolean selectOnly) throws Exception {
        // Group id 7 is the request code the use test expects for the picker, and selectOnly
        // decides whether the page returns a result or starts the picker.
        Intent intent = new Intent(app, ShopDetailActivity.class)
                .putExtra(ShopConstants.extraCollageType, "poster")
                .putExtra(ShopConstants.extraSourceName, "poster_21.webp")
                .putExtra(ShopConstants.extraGroupId, 7)
                .putExtra(ShopConstants.extraSelectOnly, selectOnly);
        // Stored in the field so each test can step the same controller through pause, stop and
        // destroy.
        controller = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup();
        ShopDetailActivity activity = controller.get();
        View download = activity.findViewById(com.fenvaro.camera17.R.id.detail_download_button);
        // The button may appear only after setup returns, so the test polls for it before
        // clicking.
        waitFor(() -> download.getVisibility() == View.VISIBLE);

        download.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the click enqueues the download from a background thread
        waitFor(() -> {
            try {
                // A failed lookup counts as not yet, so polling continues until the work shows up.
                return !WorkManager.getInstance(app).getWorkInfosByTag("poster/p21.webp").get().isEmpty();
            } catch (Exception e) {
                return false;
            }
        });
        UUID id = WorkManager.getInstance(app).getWorkInfosByTag("poster/p21.webp").get().get(0).getId();
        // Releases only this download's constraints; the work then runs on the background
        // executor.
        WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(id);
        View progress = activity.findViewById(com.fenvaro.camera17.R.id.detail_download_progress);
        waitFor(() -> {
            try {
                // Unlike the enqueue poll, a failure here aborts at once, since this id was just
                // read from WorkManager.
                return WorkManager.getInstance(app).getWorkInfoById(id).get().getState().isFinished();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // A finished work is not enough on its own: the stored row for the download path must also
        // report isLocked() true, read on the background thread so it queues behind the work.
        waitFor(() -> {
            try {
                return background.submit(() -> StickerDatabase.getInstance(app).getDao()
                        .findPosterStickerByDownloadPath("poster/p21.webp").isLocked()).get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Advances the main looper clock 25 times by 100 ms (2.5 s in all), with short real sleeps
        // between, so delayed posts and background callbacks land before the page's state is read.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        // A finishing page (select-only) or a started picker (use) means the page moved on by
        // itself; otherwise the full bar has to be tapped.
        if (!activity.isFinishing() && shadowOf(activity).peekNextStartedActivityForResult() == null) {
            // The stored item reported the download after the work did: the page shows the full
            // bar, and a tap on it takes the item.
            assertEquals(View.VISIBLE, progress.getVisibility());
            assertEquals(View.GONE, download.getVisibility());
            progress.performClick();
        }
        return activity;
    }

    /**
     * Set by download and read by each test to destroy the activity at the end.
     */
    private ActivityController<ShopDetailActivity> controller;

    @Test
    public void downloadedPosterPathIsReturned() throws Exception {
        // true asks the page to return the file rather than open the picker.
        ShopDetailActivity activity = download(true);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The path joins the external files dir, "download", the item's guid, its thumbnail and
        // its source name; the result extra must name this exact path.
        File file = new File(app.getExternalFilesDir(null), "download/poster_cover/hot/poster_21.webp");
        assertEquals(file.getPath(), shadowOf(activity).getResultIntent().getStringExtra("key_local_path"));
        // The file on disk must hold exactly the server's body.
        assertArrayEquals("poster bytes".getBytes(), Files.readAllBytes(file.toPath()));
        controller.pause().stop().destroy();
    }

    @Test
    public void useOpensTheGalleryPickerAndThePickedPhotosGoToTheEditor() throws Exception {
        ShopDetailActivity activity = download(false);

        // The poster holds two photos (its layout "posterCollage2"): the gallery's picker asks for
        // up to two, under the page's request code.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CGallerySelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        // 7 is the group id that download passed as an extra.
        assertEquals(7, pick.requestCode);
        assertEquals(2, pick.intent.getIntExtra("args-max-select-count", 0));

        // Two content URIs, matching the limit of two the picker was asked for.
        ArrayList<Uri> picked = new ArrayList<>(Arrays.asList(
                Uri.parse("content://media/external/images/media/1"), Uri.parse("content://media/external/images/media/2")));
        // Delivers the picker's result to the page as the gallery would, with the URIs under
        // "key-select-uris".
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("key-select-uris", picked));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        // The editor must open in collage mode with the picked URIs; list equality also fixes
        // their order.
        assertEquals("collage", editor.getStringExtra(EditorStyles.KEY_MODE));
        assertEquals(picked, editor.getParcelableArrayListExtra(EditorStyles.KEY_IMAGE_LIST, Uri.class));
        controller.pause().stop().destroy();
    }
}
