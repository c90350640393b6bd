/*
 * Runs the poster download worker against a local MockWebServer and checks the file it writes and
 * the database row it updates. setUp points the static AppConfig base URLs at the server and
 * starts WorkManager's test mode on one background thread, which also runs the test's DAO calls,
 * so the worker and the row reads never run at the same time. download() inserts the row, enqueues
 * the work, releases its constraints and polls until the work ends. Each test then checks the
 * outcome for a poster the server has or lacks.
 */
package com.fenvaro.lib.photos.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.entity.EffectItem;
import app.sticker.dao.Dao;
import app.sticker.dao.StickerDatabase;
import com.fenvaro.lib.photos.download.remote.DownLoadSingleFileWork;
import config.AppConfig;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A poster template is downloaded by the single-file worker from the resource server
 * (MockWebServer; the CDN first, then the origin) into the app's files, and its row records the
 * result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PosterDownloadTest {
    /**
     * Bytes served for the poster the CDN has; the success test compares the written file with
     * them byte for byte.
     */
    private static final byte[] POSTER = {1, 2, 3, 4, 5, 6, 7, 8};
    /**
     * The single thread that runs WorkManager's workers and every DAO call; DAO calls are
     * submitted here rather than made on the main thread, and are awaited with get().
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private MockWebServer server;
    private Application app;
    private Dao dao;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        // Request paths are the base URL's path, then photolib/, then the item's download path, as
        // the expected requests below show; any other path gets a 404, so p8 fails on both hosts.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The CDN has only the first poster; the origin has none.
                if (request.getPath().equals("/cdn/photolib/poster/p7.webp")) {
                    return new MockResponse().setBody(new Buffer().write(POSTER));
                }
                return new MockResponse().setResponseCode(404).setBody("not here");
            }
        });
        server.start();
        // AppConfig fields are static and outlive a test, so each setUp writes them again with
        // this server's port; the two bases differ only in /cdn/ or /origin/, so a recorded path
        // shows which host was asked.
        AppConfig.useChinaServer = false;
        AppConfig.storageUrl = server.url("/origin/").toString();
        AppConfig.cdnStorageUrl = server.url("/cdn/").toString();
        // PRESERVE_EXECUTORS keeps the given executor, so workers really run on the background
        // thread instead of synchronously during enqueue, which is why download() has to poll.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(background).build(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
        dao = StickerDatabase.getInstance(app).getDao();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        background.shutdown();
    }

    /**
     * The title carries the download path, which is also the tag the work is found by and the key
     * the row is read back with; the thumbnail value becomes a folder in the expected local path.
     * Hue starts at 1 so the tests can see whether the worker changed it.
     */
    private EffectItem poster(long id, String name, String downloadPath) {
        EffectItem item = new EffectItem(id, "poster_cover", name);
        item.setTitle(downloadPath);
        item.setThumbnail("hot");
        item.setHue(1);
        return item;
    }

    private WorkInfo download(EffectItem item) throws Exception {
        // The row is inserted and awaited before enqueueing, so it exists when the worker runs.
        background.submit(() -> dao.insertPosterStickers(Collections.singletonList(item))).get();
        DownLoadSingleFileWork.enqueueSingleFile(app, item);
        WorkManager workManager = WorkManager.getInstance(app);
        // get(0) assumes enqueueSingleFile added at least one work tagged with the title, and
        // throws if none was added.
        UUID id = workManager.getWorkInfosByTag(item.getTitle()).get().get(0).getId();
        // The test driver holds constrained work until its constraints are marked met; without
        // this the work would stay enqueued and the loop would time out.
        WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(id);
        WorkInfo info = workManager.getWorkInfoById(id).get();
        // Polls for up to 1500 × 20 ms, about 30 seconds, idling the Robolectric main looper each
        // round so tasks posted to it run; on timeout the unfinished WorkInfo is returned and the
        // state assertion fails.
        for (int i = 0; i < 1500 && !info.getState().isFinished(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            info = workManager.getWorkInfoById(id).get();
        }
        return info;
    }

    @Test
    public void posterIsDownloadedIntoTheAppFilesAndMarkedDone() throws Exception {
        WorkInfo info = download(poster(7, "poster_7.webp", "poster/p7.webp"));

        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        // Expected path: external files dir, then download, the item type poster_cover, the
        // thumbnail hot and the item's name.
        File file = new File(app.getExternalFilesDir(null), "download/poster_cover/hot/poster_7.webp");
        assertArrayEquals(POSTER, Files.readAllBytes(file.toPath()));
        EffectItem stored = background.submit(() -> dao.findPosterStickerByDownloadPath("poster/p7.webp")).get();
        assertTrue(stored.isLocked());
        assertEquals(file.getPath(), stored.getCover());
        // Values the worker writes on success: hue goes from the 1 set in poster() to 2, position
        // becomes 100 and line count 2.
        assertEquals(2, stored.getHue());
        assertEquals(100, stored.getPosition());
        assertEquals(2, stored.getLineCount());
    }

    @Test
    public void missingPosterFailsAndLeavesNoFile() throws Exception {
        WorkInfo info = download(poster(8, "poster_8.webp", "poster/p8.webp"));

        assertEquals(WorkInfo.State.FAILED, info.getState());
        // Both servers were asked, the CDN first.
        assertEquals("/cdn/photolib/poster/p8.webp", nextRequestFor("p8.webp"));
        assertEquals("/origin/photolib/poster/p8.webp", nextRequestFor("p8.webp"));
        // Both hosts answered 404, and no file may be left at the path the success case writes to.
        assertFalse(new File(app.getExternalFilesDir(null), "download/poster_cover/hot/poster_8.webp").exists());
        EffectItem stored = background.submit(() -> dao.findPosterStickerByDownloadPath("poster/p8.webp")).get();
        // On failure the row stays unlocked, keeps hue 1 and has a line count of 0.
        assertFalse(stored.isLocked());
        assertEquals(1, stored.getHue());
        assertEquals(0, stored.getLineCount());
    }

    /** The next request for the given file; work left over from an earlier test may call too. */
    private String nextRequestFor(String file) throws InterruptedException {
        // Takes recorded requests in arrival order, waiting up to 5 seconds for each, and skips
        // those for other files. Each call consumes what it reads, so two calls in a row return
        // the first and then the second matching request; null means the wait ran out.
        for (RecordedRequest r; (r = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS)) != null; ) {
            if (r.getPath().endsWith(file)) return r.getPath();
        }
        return null;
    }
}
