/*
 * Checks the statistics upload from end to end. Events logged through StatisticsRepository land in
 * the store, and StatisticsEventWorker posts them to a MockWebServer whose URL the test writes
 * into the base-URL preference. The head code in the server's reply decides whether the stored
 * events are removed. DAO queries run on the same single thread as the worker, and the test blocks
 * on their futures and polls the event count while waiting.
 */
package com.fenvaro.promotion.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.testing.TestWorkerBuilder;

import com.fenvaro.promotion.statistics.db.StatisticsDao;
import com.fenvaro.promotion.statistics.db.StatisticsDatabase;
import com.fenvaro.promotion.statistics.repository.StatisticsRepository;
import com.fenvaro.promotion.statistics.worker.StatisticsEventWorker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import entity.EventRecord;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Events logged through the repository are uploaded by the worker to the statistics server
 * (MockWebServer) and removed from the store only when the server accepts them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StatisticsUploadTest {
    /**
     * One thread serves both the worker and every DAO read; it is shut down in tearDown.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private MockWebServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new MockWebServer();
        server.start();
        // commit writes the preference synchronously, so the server's URL is in place before any
        // worker runs.
        app.getSharedPreferences("statistics", 0).edit()
                .putString("statistics_base_url", server.url("/").toString()).commit();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        background.shutdown();
    }

    @Test
    public void loggedEventsAreUploadedAndClearedOnlyWhenAccepted() throws Exception {
        StatisticsRepository repository = StatisticsRepository.getInstance(app);
        repository.logEvent("open");
        repository.logEvent("click");
        repository.logEvent("open");
        StatisticsDao dao = StatisticsDatabase.getInstance(app).statisticsDao();
        // logEvent stores asynchronously, so the test polls until all three records are present.
        awaitEventCount(dao, 3);
        String uuid = background.submit(() -> dao.queryUsers().get(0).getUuid()).get();

        // A head code of 200 in the body is what the worker treats as acceptance; it then returns
        // success.
        server.enqueue(new MockResponse().setBody("{\"head\":{\"code\":200}}"));
        assertEquals(ListenableWorker.Result.success(), runWorker());

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertEquals("/statistics/events", request.getPath());
        // The body is URL-decoded first, because the fields it carries, uu, ii and data, are
        // compared as plain text.
        String body = URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("uu=" + uuid));
        assertTrue(body, body.contains("ii=camera"));
        // the events are counted per name; the logging pool's order decides the keys' order
        assertTrue(body, body.contains("data={\"open\":2,\"click\":1}") || body.contains("data={\"click\":1,\"open\":2}"));
        // Accepted events are removed from the store once the upload succeeds.
        assertEquals(0, eventCount(dao));

        // A single event goes through the per-event call; a refusal keeps it for the next run.
        repository.logEvent("share");
        awaitEventCount(dao, 1);
        server.enqueue(new MockResponse().setBody("{\"head\":{\"code\":500}}"));
        // A head code of 500 makes the worker return failure, and the one event stays stored
        // (count 1).
        assertEquals(ListenableWorker.Result.failure(), runWorker());
        RecordedRequest single = server.takeRequest();
        assertEquals("/statistics/event", single.getPath());
        String singleBody = URLDecoder.decode(single.getBody().readUtf8(), "UTF-8");
        // val=1 is the count for the single share event, sent by name as evn.
        assertTrue(singleBody, singleBody.contains("evn=share") && singleBody.contains("val=1"));
        assertEquals(1, eventCount(dao));
    }

    private ListenableWorker.Result runWorker() throws Exception {
        // Runs the worker on the shared executor; its app_name input appears in the body as
        // ii=camera.
        StatisticsEventWorker worker = TestWorkerBuilder.from(app, StatisticsEventWorker.class, background)
                .setInputData(new Data.Builder().putString("app_name", "camera").build())
                .build();
        // startWork returns a future, and get blocks until the worker's result is ready.
        return worker.startWork().get();
    }

    private int eventCount(StatisticsDao dao) throws Exception {
        return background.submit(() -> {
            int n = 0;
            // Sums the records of every name group, so three records across two names count as 3.
            for (Map.Entry<String, List<EventRecord>> e : dao.queryEventGroups().entrySet()) {
                n += e.getValue().size();
            }
            return n;
        }).get();
    }

    private void awaitEventCount(StatisticsDao dao, int expected) throws Exception {
        // Polls every 20 ms for up to 5 seconds, then asserts once more, so a timeout fails
        // showing the last count.
        long end = System.currentTimeMillis() + 5000;
        while (eventCount(dao) != expected && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(expected, eventCount(dao));
    }
}
