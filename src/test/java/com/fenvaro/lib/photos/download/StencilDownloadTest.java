/*
 * Runs the multiple-file worker for one cutout stencil against a local MockWebServer and reads
 * back the stencil's row to see what it recorded. The server gives the cover only from the CDN and
 * the thumb only from the origin, so a full success needs the worker to try both hosts for each
 * file. setUp aims the static asset URLs at the server and runs WorkManager on one background
 * thread that also serves every DAO call. tearDown empties the database on that thread before
 * shutting it down.
 */
package com.fenvaro.lib.photos.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.entity.WatermarkItem;
import app.sticker.dao.Dao;
import app.sticker.dao.StickerDatabase;
import com.fenvaro.lib.photos.download.remote.DownLoadMultipleFileWork;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The multiple-file worker fetches the files of one cutout stencil from the resource server
 * (MockWebServer; the CDN first, then the origin) and records their local paths in its row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StencilDownloadTest {
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private MockWebServer server;
    private Application app;
    private Dao dao;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        // Requests arrive as the base path, then photolib/, then the item's remote path; every
        // other path, s9_gone.png included, returns 404.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                switch (request.getPath()) {
                    case "/cdn/photolib/stencil/s9_cover.png":
                        return new MockResponse().setBody("cover");
                    case "/origin/photolib/stencil/s9_thumb.png":
                        return new MockResponse().setBody("thumb");
                    default:
                        return new MockResponse().setResponseCode(404);
                }
            }
        });
        server.start();
        // Static fields, rewritten in each setUp with this run's port; the origin and CDN bases
        // differ only in their path prefix.
        AppConfig.useChinaServer = false;
        AppConfig.assetsUrl = server.url("/origin/").toString();
        AppConfig.cdnAssetsUrl = server.url("/cdn/").toString();
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(background).build(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
        dao = StickerDatabase.getInstance(app).getDao();
    }

    @After
    public void tearDown() throws Exception {
        // The tables are cleared on the background thread, like every DAO call, and before
        // shutdown, because a shut-down executor rejects new tasks.
        background.submit(() -> StickerDatabase.getInstance(app).clearAllTables()).get();
        server.shutdown();
        background.shutdown();
    }

    /** A stencil with a cover and a thumb and no background file. */
    private WatermarkItem stencil(String thumb) {
        // The title is both the work's tag and the key the row is read back by. Outline and source
        // URI give the remote files, while suffix and date format hold the names the files are
        // expected under locally. The thumbnail becomes the last folder of the local path. Layer
        // starts at 1 so a change by the worker shows.
        WatermarkItem item = new WatermarkItem(9, "cutout_stencil", "stencil9");
        item.setTitle("stencil/s9");
        item.setThumbnail("shapes");
        item.setOutline("stencil/s9_cover.png");
        item.setSuffix("s9_cover.png");
        item.setSourceUri(thumb);
        item.setDateFormat("s9_thumb.png");
        item.setLayer(1);
        return item;
    }

    private WatermarkItem download(WatermarkItem item) throws Exception {
        // The row goes in first, and get() waits for it, so the worker finds it.
        background.submit(() -> dao.insertCutoutStencils(Collections.singletonList(item))).get();
        DownLoadMultipleFileWork.enqueueDownload(app, item);
        WorkManager workManager = WorkManager.getInstance(app);
        UUID id = workManager.getWorkInfosByTag(item.getTitle()).get().get(0).getId();
        // In test mode constrained work stays enqueued until the driver marks its constraints met.
        WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(id);
        // Up to 1500 × 20 ms, about 30 seconds, with the main looper idled each round; the row is
        // read back whether or not the work finished in time.
        for (int i = 0; i < 1500 && !workManager.getWorkInfoById(id).get().getState().isFinished(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return background.submit(() -> dao.findCutoutStencilByDownloadPath(item.getTitle())).get();
    }

    @Test
    public void stencilFilesAreDownloadedAndRecorded() throws Exception {
        WatermarkItem stored = download(stencil("stencil/s9_thumb.png"));

        // Local files go under the external files dir, then download, the item type and the
        // thumbnail value.
        File folder = new File(app.getExternalFilesDir(null), "download/cutout_stencil/shapes");
        assertEquals(new File(folder, "s9_cover.png").getPath(), stored.getStrokeColor());
        assertEquals(new File(folder, "s9_thumb.png").getPath(), stored.getTimeFormat());
        assertArrayEquals("cover".getBytes(), Files.readAllBytes(new File(folder, "s9_cover.png").toPath()));
        assertArrayEquals("thumb".getBytes(), Files.readAllBytes(new File(folder, "s9_thumb.png").toPath()));
        // No background file: nothing asked for and no path recorded.
        assertNull(stored.getPrefix());
        // Expected after a full success: layer moves from 1 to 2, delay becomes 100 and duration
        // 2.
        assertEquals(2, stored.getLayer());
        assertEquals(100, stored.getDelay());
        assertEquals(2, stored.getDuration());
    }

    @Test
    public void aMissingFileFailsTheStencilAndResetsItsRow() throws Exception {
        WatermarkItem stored = download(stencil("stencil/s9_gone.png"));

        // One missing file fails the whole stencil even though the cover was fetched: layer drops
        // to 0, below the 1 it was inserted with, and delay and duration read 0 and 1.
        assertEquals(0, stored.getLayer());
        assertEquals(0, stored.getDelay());
        assertEquals(1, stored.getDuration());
    }
}
