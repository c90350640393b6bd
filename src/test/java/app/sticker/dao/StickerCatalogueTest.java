/*
 * Stores and reads sticker groups, stickers, posters and mosaics through the sticker catalogue's
 * Dao, and checks that DataViewModel's LiveData queries show what was written. Blocking Dao calls
 * go to a single-thread executor through onIo. LiveData is read by await, which observes it and
 * pumps the main looper until a delivered value passes a predicate. Both tests use
 * StickerDatabase.getInstance, and each deletes the rows it inserted before it ends.
 */
package app.sticker.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.entity.DocumentItem;
import app.entity.EffectItem;
import app.entity.TimeRangeItem;
import app.entity.TrackItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The sticker-store catalogue in Room, written and read through StickerDatabase's Dao the way
 * the download workers do it, and observed through DataViewModel the way the shop screens do.
 * Room refuses the main thread for blocking calls, so those run on a worker thread here as in the
 * app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickerCatalogueTest {
    /**
     * Worker for blocking Dao calls; tearDown only stops it and leaves the database from
     * getInstance open.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        io.shutdownNow();
    }

    /**
     * Blocks up to 10 seconds; a timeout or an exception in the call fails the test.
     */
    private <T> T onIo(Callable<T> call) throws Exception {
        return io.submit(call).get(10, TimeUnit.SECONDS);
    }

    /**
     * Overload for Dao calls that return nothing.
     */
    private void onIo(Runnable run) throws Exception {
        io.submit(run).get(10, TimeUnit.SECONDS);
    }

    /** Observes until the LiveData holds a value that satisfies the check. */
    private static <T> T await(LiveData<T> live, java.util.function.Predicate<T> check) throws Exception {
        // One-slot array because the lambda below cannot assign a local; it keeps the newest
        // delivered value.
        final Object[] last = new Object[1];
        Observer<T> observer = value -> last[0] = value;
        // observeForever needs no lifecycle owner, and it runs here on the main thread, where
        // Robolectric runs the test.
        live.observeForever(observer);
        try {
            // Ten second deadline, the same as the worker calls.
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                // Running the queued main-looper tasks is what lets values posted from Room's
                // background query reach the observer.
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                @SuppressWarnings("unchecked") T value = (T) last[0];
                // Null means nothing was delivered yet; the predicate lets the loop skip earlier
                // values, such as a list from before an update.
                if (value != null && check.test(value)) {
                    return value;
                }
                // Gives Room's background query time to finish between polls.
                Thread.sleep(20);
            }
            throw new AssertionError("LiveData did not deliver; last value " + last[0]);
        } finally {
            // The observer is removed even when the wait fails, so later awaits do not leave stray
            // observers.
            live.removeObserver(observer);
        }
    }

    @Test
    public void stickerGroupIsStoredDownloadedObservedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Dao dao = StickerDatabase.getInstance(app).getDao();
        DataViewModel viewModel = new DataViewModel(app);

        // Group 101 of kind "sticker" named "cats", later found by
        // findStickerGroupByFileName("cats").
        DocumentItem group = new DocumentItem(101, "sticker", "cats");
        group.setHeadline("store/cats.png");
        group.setTimestamp(3);
        onIo(() -> dao.insertStickerGroups(Collections.singletonList(group)));

        // The sticker list of the group, stored as DownLoadStickerWork stores sticker.json.
        TimeRangeItem first = new TimeRangeItem(1001, "sticker", "cat1.png");
        // Each sticker's thumbnail holds the group name "cats", and findStickersByGroup("cats")
        // and observeStickersByGroup("cats") return the stickers by that value.
        first.setThumbnail("cats");
        // The title holds the download path that findStickerByDownloadPath looks for below.
        first.setTitle("sticker/cats/cat1.png");
        first.setStartTime(1);
        TimeRangeItem second = new TimeRangeItem(1002, "sticker", "cat2.png");
        second.setThumbnail("cats");
        second.setTitle("sticker/cats/cat2.png");
        second.setStartTime(2);
        onIo(() -> dao.insertStickers(Arrays.asList(first, second)));

        // The list comes back raw, so its elements are cast to TimeRangeItem below.
        List stored = onIo(() -> dao.findStickersByGroup("cats"));
        assertEquals(2, stored.size());
        DocumentItem storedGroup = onIo(() -> dao.findStickerGroupByFileName("cats"));
        assertEquals("store/cats.png", storedGroup.getHeadline());
        // A newly stored group reads as not locked.
        assertFalse(storedGroup.isLocked());

        // Files downloaded: stickers and group are marked and saved again.
        for (Object o : stored) {
            TimeRangeItem sticker = (TimeRangeItem) o;
            sticker.setLocked(true);
            // The cover is built from each sticker's path, so cat2 gets "/files/cat2.png".
            sticker.setCover("/files/" + sticker.getPath());
        }
        // The edited list is written back in one call.
        onIo(() -> dao.replaceStickers(stored));
        storedGroup.setLocked(true);
        storedGroup.setExpiresAt(12345L);
        onIo(() -> dao.updateStickerGroup(storedGroup));

        TimeRangeItem downloaded = onIo(() -> dao.findStickerByDownloadPath("sticker/cats/cat2.png"));
        assertTrue(downloaded.isLocked());
        assertEquals("/files/cat2.png", downloaded.getCover());
        // The start time set before insert survives the replace.
        assertEquals(2, downloaded.getStartTime());

        // The view model's LiveData is raw, hence the unchecked cast.
        @SuppressWarnings("unchecked") LiveData<List> groupsLive = viewModel.observeDownloadedStickerGroups();
        // The group was locked and saved just before; the wait ends once it appears, and it is the
        // first entry.
        List groups = await(groupsLive, list -> !list.isEmpty());
        DocumentItem shown = (DocumentItem) groups.get(0);
        assertEquals(101, shown.getId());
        assertEquals(12345L, shown.getExpiresAt());
        @SuppressWarnings("unchecked") LiveData<List> stickersLive = viewModel.observeStickersByGroup("cats");
        // Waits for both stickers, so a list holding fewer does not end the wait.
        List stickers = await(stickersLive, list -> list.size() == 2);
        assertEquals("cats", ((TimeRangeItem) stickers.get(0)).getThumbnail());

        // The stickers are deleted by group name before the group row itself.
        onIo(() -> dao.deleteStickersByGroup("cats"));
        onIo(() -> dao.deleteStickerGroup(storedGroup));
        assertTrue(onIo(() -> dao.findStickersByGroup("cats")).isEmpty());
        assertNull(onIo(() -> dao.findStickerGroupByFileName("cats")));
    }

    @Test
    public void posterAndMosaicAreStoredUpdatedObservedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Dao dao = StickerDatabase.getInstance(app).getDao();
        DataViewModel viewModel = new DataViewModel(app);

        // Poster 201 of kind "poster_cover" in group "posters", found later by its title path.
        EffectItem poster = new EffectItem(201, "poster_cover", "poster1.jpg");
        poster.setThumbnail("posters");
        poster.setTitle("poster/poster1.jpg");
        poster.setSaturation(4);
        poster.setBlurred(true);
        poster.setInverted(false);
        onIo(() -> dao.insertPosterStickers(Collections.singletonList(poster)));

        // PosterShopFragment puts blurred (hot) posters first: the flag must survive the round trip.
        List posters = await(viewModel.observePosterStickersByGroup("posters"), list -> list.size() == 1);
        EffectItem shown = (EffectItem) posters.get(0);
        assertTrue(shown.isBlurred());
        assertFalse(shown.isInverted());
        assertEquals(4, shown.getSaturation());

        // As DownLoadSingleFileWork records a finished "poster_cover" download.
        EffectItem found = onIo(() -> dao.findPosterStickerByDownloadPath("poster/poster1.jpg"));
        // Locks the poster, sets its cover, hue and position, and saves the row again.
        found.setLocked(true);
        found.setCover("/files/poster1.jpg");
        found.setHue(2);
        found.setPosition(100);
        onIo(() -> dao.updatePosterSticker(found));
        // The predicate waits until the first entry is locked, so an emission from before the
        // update does not end the wait.
        List updated = await(viewModel.observePosterStickers(), list -> !list.isEmpty() && ((EffectItem) list.get(0)).isLocked());
        assertEquals(100, ((EffectItem) updated.get(0)).getPosition());
        assertEquals("/files/poster1.jpg", ((EffectItem) updated.get(0)).getCover());
        onIo(() -> dao.deletePosterStickers(Collections.singletonList(found)));
        // After the delete, the download path no longer finds a row.
        assertNull(onIo(() -> dao.findPosterStickerByDownloadPath("poster/poster1.jpg")));

        // Mosaic 301 with download path "mosaic/mosaic1.png" and tag "mosaic1_high.png".
        TrackItem mosaic = new TrackItem(301, "mosaic", "mosaic1.png");
        mosaic.setTitle("mosaic/mosaic1.png");
        mosaic.setTag("mosaic1_high.png");
        mosaic.setSelectedIndex(7);
        onIo(() -> dao.insertMosaics(Collections.singletonList(mosaic)));
        List mosaics = await(viewModel.observeMosaics(), list -> list.size() == 1);
        assertEquals("mosaic1_high.png", ((TrackItem) mosaics.get(0)).getTag());

        TrackItem storedMosaic = onIo(() -> dao.findMosaicByDownloadPath("mosaic/mosaic1.png"));
        storedMosaic.setOrder(2);
        storedMosaic.setLocked(true);
        onIo(() -> dao.updateMosaic(storedMosaic));
        // Read again by id: order and locked come from the update, and selected index 7 is still
        // the value set at insert.
        TrackItem reread = onIo(() -> dao.findMosaicById(301));
        assertEquals(2, reread.getOrder());
        assertEquals(7, reread.getSelectedIndex());
        assertTrue(reread.isLocked());
        // Deleting the mosaic leaves no row with id 301.
        onIo(() -> dao.deleteMosaics(Collections.singletonList(reread)));
        assertNull(onIo(() -> dao.findMosaicById(301)));
        assertNotNull(dao);
    }
}
