/*
 * Exercises the gallery's image table through MediaItemDao against a Room database built under
 * Robolectric, sending every DAO and raw query call to one single-thread executor and blocking on
 * its future. The first test takes two image rows through insert, lookup by id, the favourite
 * flag, whole-row update, recycle-bin marking and a featured copy's insert and delete. The second
 * writes a pinned album row and reads it back with raw SQL. Each test stores its database in the
 * shared field, so tearDown can close it before the executor stops.
 */
package app.gallery.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import androidx.room.Room;

import album.TopAlbum;

import com.fenvaro.photos.gallery.data.bean.FeaturedImageItem;
import com.fenvaro.photos.gallery.data.bean.ImageItem;
import com.fenvaro.photos.gallery.data.db.AppMediaDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * The gallery's media cache "cgallery-db", opened the way MediaDataRepository
 * opens it, with image rows written, read, updated and deleted through MediaItemDao off the main
 * thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryMediaDaoTest {
    /**
     * Every database call runs here, off the test's main thread where Room refuses blocking
     * queries, and one thread keeps the calls in submission order.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();
    /**
     * Set by each test so tearDown can close it; it stays null if a test fails before building the
     * database.
     */
    private AppMediaDatabase database;

    @After
    public void tearDown() {
        if (database != null) {
            database.close();
        }
        // shutdownNow interrupts a task still running after a call timed out.
        io.shutdownNow();
    }

    /**
     * Blocks up to 10 seconds; a timeout raises TimeoutException and an exception thrown by the
     * call arrives wrapped in ExecutionException, either one failing the test.
     */
    private <T> T onIo(Callable<T> call) throws Exception {
        return io.submit(call).get(10, TimeUnit.SECONDS);
    }

    /**
     * Overload for calls that return nothing, with the same 10 second wait.
     */
    private void onIo(Runnable run) throws Exception {
        io.submit(run).get(10, TimeUnit.SECONDS);
    }

    /**
     * All rows share bucket 7 "Camera", the same location and orientation 90; the display name is
     * the text after the last slash, so "/sdcard/DCIM/Camera/b.jpg" gives "b.jpg", and a path with
     * no slash keeps its whole text because lastIndexOf returns -1.
     */
    private static ImageItem image(int id, String path, long dateTaken) {
        ImageItem item = new ImageItem(id);
        item.setPath(path);
        item.setDisplayName(path.substring(path.lastIndexOf('/') + 1));
        item.setMimeType("image/jpeg");
        item.setBucketId(7);
        item.setBucketDisplayName("Camera");
        item.setDateTaken(dateTaken);
        item.setLatitude(48.1);
        item.setLongitude(11.5);
        item.setOrientation(90);
        return item;
    }

    @Test
    public void imageRowsAreStoredQueriedUpdatedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        database = Room.databaseBuilder(app, AppMediaDatabase.class, "cgallery-db").build();
        MediaItemDao dao = database.mediaItemDao();

        ImageItem first = image(11, "/sdcard/DCIM/Camera/a.jpg", 1000L);
        ImageItem second = image(12, "/sdcard/DCIM/Camera/b.jpg", 2000L);
        onIo(() -> dao.insertImageItems(Arrays.asList(first, second)));

        ImageItem stored = onIo(() -> dao.queryImageItem(12));
        assertEquals("/sdcard/DCIM/Camera/b.jpg", stored.getPath());
        assertEquals("b.jpg", stored.getDisplayName());
        assertEquals(90, stored.getOrientation());
        assertEquals(2000L, stored.getDateTaken());
        assertEquals(48.1, stored.getLatitude(), 0.0);
        // Neither row has an address set yet, so both are listed.
        assertEquals(2, onIo(() -> dao.getImagesWithoutAddress()).size());

        // Favourite, then rename as MediaRenameProcessor does, then move to the recycle bin.
        onIo(() -> dao.setImageFavorite(12));
        // Read again because setImageFavorite changes the stored row, not the `stored` object read
        // earlier.
        ImageItem favourite = onIo(() -> dao.queryImageItem(12));
        assertTrue(favourite.isFavorite());
        favourite.setPath("/sdcard/DCIM/Camera/renamed.jpg");
        favourite.setAddress("Main street");
        // The update writes the new path and address, after which only row 11 still lacks an
        // address.
        onIo(() -> dao.updateImageItem(favourite));
        assertEquals("/sdcard/DCIM/Camera/renamed.jpg", onIo(() -> dao.queryImageItem(12)).getPath());
        assertEquals(1, onIo(() -> dao.getImagesWithoutAddress()).size());

        ImageItem recycled = onIo(() -> dao.queryImageItem(11));
        recycled.setRecycled(true);
        recycled.setRecycledDate(500L);
        // Row 11 goes to the recycle bin at date 500, so only row 12 remains in the public list.
        onIo(() -> dao.updateImageItems(Collections.singletonList(recycled)));
        List<ImageItem> visible = onIo(() -> dao.getPublicImageItems());
        assertEquals(1, visible.size());
        assertEquals(12, visible.get(0).getMediaId());
        // The two asserts pin the boundary: the row recycled at 500 is returned for 600 and not
        // for 400.
        assertEquals(1, onIo(() -> dao.queryImageIds(600L)).size());
        assertTrue(onIo(() -> dao.queryImageIds(400L)).isEmpty());

        // A featured copy, looked up and removed as MediaDeleteProcessor does.
        FeaturedImageItem featured = new FeaturedImageItem(favourite);
        featured.setFeaturedPath("/data/featured/renamed.jpg");
        onIo(() -> dao.insertFeaturedImageItems(Collections.singletonList(featured)));
        // Looked up by 12, the media id of the favourite the copy was built from.
        FeaturedImageItem storedFeatured = onIo(() -> dao.queryFeaturedImageItem(12));
        assertEquals("/data/featured/renamed.jpg", storedFeatured.getFeaturedPath());
        onIo(() -> dao.deleteFeaturedImageItem(storedFeatured));
        assertNull(onIo(() -> dao.queryFeaturedImageItem(12)));

        // Removing row 12 leaves the recycled row 11, which queryImageIds(600) still finds.
        onIo(() -> dao.deleteImageItem(favourite));
        assertNull(onIo(() -> dao.queryImageItem(12)));
        assertFalse(onIo(() -> dao.queryImageIds(600L)).isEmpty());
    }

    @Test
    public void pinnedAlbumRowIsWrittenAndRemoved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        database = Room.databaseBuilder(app, AppMediaDatabase.class, "cgallery-db").build();
        MediaItemDao dao = database.mediaItemDao();

        // Pins bucket 7 with path "/sdcard/DCIM/Camera" and time 99; the raw query reads the three
        // columns back as strings to check the column names and values.
        onIo(() -> dao.insertTopAlbum(new TopAlbum(7, "/sdcard/DCIM/Camera", 99L)));
        String[] row = onIo(() -> {
            // The cursor closes inside the worker before the result is handed back; no row gives
            // null.
            try (Cursor cursor = database.query("SELECT bucket_id, _data, add_time FROM TopAlbum", null)) {
                return cursor.moveToFirst()
                        ? new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)}
                        : null;
            }
        });
        assertEquals(Arrays.asList("7", "/sdcard/DCIM/Camera", "99"), Arrays.asList(row));
        // Only bucket id 7 matches the stored row, and the count of 0 below shows the row is still
        // removed.
        onIo(() -> dao.deleteTopAlbum(new TopAlbum(7, null, 0L)));
        int left = onIo(() -> {
            try (Cursor cursor = database.query("SELECT COUNT(*) FROM TopAlbum", null)) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        });
        assertEquals(0, left);
    }
}
