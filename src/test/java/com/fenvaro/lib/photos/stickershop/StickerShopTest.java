/*
 * Takes one sticker group from the shop list through download to hand-back. setUp serves the
 * group's sticker list and files under the mock origin path, puts WorkManager on one background
 * executor and stores the group. The test waits for the single row, opens its download page and
 * checks the count shown. It clicks download, releases the work tagged with the group's name and
 * waits for the open button. It then checks both files on disk. After a second of looper time it
 * clicks open and expects the shop to finish with the group name as its result.
 */
package com.fenvaro.lib.photos.stickershop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.entity.DocumentItem;
import app.sticker.dao.StickerDatabase;
import com.fenvaro.lib.photos.stickershop.activity.StickerShopActivity;
import config.AppConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.UUID;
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
 * The sticker shop lists the catalogue's groups; tapping one opens its download page, Download
 * fetches the group's sticker list and files from the resource server (MockWebServer), and Use
 * hands the group back to the screen that opened the shop.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickerShopTest {
    /**
     * Runs WorkManager's jobs and the test's database insert on one thread, in submission order.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every served path is under /origin/photolib/, so these downloads go through
                // storageUrl; anything else gets 404.
                switch (request.getPath()) {
                    case "/origin/photolib/STICKER/cats/sticker.json":
                        // Two entries; their downloadPath values match the two file cases below,
                        // and their name values are the file names checked on disk.
                        return new MockResponse().setBody("{\"versionCode\":\"3\",\"sticker\":["
                                + "{\"id\":11,\"name\":\"cat1.png\",\"position\":0,\"thumbPath\":\"STICKER/cats/t1.png\",\"downloadPath\":\"STICKER/cats/cat1.png\",\"isSvg\":false},"
                                + "{\"id\":12,\"name\":\"cat2.png\",\"position\":1,\"thumbPath\":\"STICKER/cats/t2.png\",\"downloadPath\":\"STICKER/cats/cat2.png\",\"isSvg\":false}]}");
                    case "/origin/photolib/STICKER/cats/cat1.png":
                        return new MockResponse().setBody("first cat");
                    case "/origin/photolib/STICKER/cats/cat2.png":
                        return new MockResponse().setBody("second cat");
                    case "/origin/photolib/STICKER/cats/cover.png":
                        return new MockResponse().setBody("cover");
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        AppConfig.useChinaServer = false;
        AppConfig.storageUrl = server.url("/origin/").toString();
        AppConfig.cdnStorageUrl = server.url("/cdn/").toString();
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(background).build(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
        // Guid "sticker" and path "cats" form the folder the files must land in, and the category
        // matches the cover path served above.
        DocumentItem group = new DocumentItem(5, "sticker", "cats");
        group.setTitle("STICKER/cats");
        group.setRating(2);
        group.setCategory("STICKER/cats/cover.png");
        background.submit(() -> StickerDatabase.getInstance(app).getDao()
                .insertStickerGroups(Collections.singletonList(group))).get();
    }

    @After
    public void tearDown() throws Exception {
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
    public void groupIsDownloadedAndHandedBack() throws Exception {
        ActivityController<StickerShopActivity> controller = Robolectric.buildActivity(StickerShopActivity.class,
                new Intent(app, StickerShopActivity.class).putExtra("key_shop_style_type", "white")).setup();
        StickerShopActivity activity = controller.get();
        RecyclerView list = activity.findViewById(com.fenvaro.camera17.R.id.recycler_view);
        // Measures and lays out the list inside the poll, since rows exist only after layout.
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            return list.getChildCount() == 1;
        });
        View row = list.getChildAt(0);
        assertEquals("cats", ((TextView) row.findViewById(com.fenvaro.camera17.R.id.group_title)).getText().toString());

        // The download page's views are found in the same activity, and a filled title is the sign
        // that it has loaded.
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = activity.findViewById(com.fenvaro.camera17.R.id.download_title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("2 stickers", ((TextView) activity.findViewById(com.fenvaro.camera17.R.id.download_rating)).getText().toString());
        View download = activity.findViewById(com.fenvaro.camera17.R.id.download_button);
        View open = activity.findViewById(com.fenvaro.camera17.R.id.download_open);
        assertEquals(View.VISIBLE, download.getVisibility());

        download.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The work must already be enqueued under the "cats" tag when the click's looper work is
        // done; get(0) throws on an empty list.
        UUID id = androidx.work.WorkManager.getInstance(app).getWorkInfosByTag("cats").get().get(0).getId();
        // Releases only this work's constraints, so it runs on the background executor.
        WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(id);
        // The open button becoming visible is the page's sign that the download has finished.
        waitFor(() -> open.getVisibility() == View.VISIBLE);

        // Files land under the external files dir in download/guid/path, each named by its
        // sticker's name.
        File folder = new File(app.getExternalFilesDir(null), "download/sticker/cats");
        assertArrayEquals("first cat".getBytes(), Files.readAllBytes(new File(folder, "cat1.png").toPath()));
        assertArrayEquals("second cat".getBytes(), Files.readAllBytes(new File(folder, "cat2.png").toPath()));

        // A second tap within half a second of the first counts as a double tap and is ignored.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        open.performClick();
        // Open finishes the shop with RESULT_OK and the group's name under "key-group-name".
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("cats", shadowOf(activity).getResultIntent().getStringExtra("key-group-name"));
    }
}
