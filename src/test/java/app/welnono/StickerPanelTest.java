package app.welnono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.entity.DocumentItem;
import app.entity.TimeRangeItem;
import app.sticker.dao.StickerDatabase;
import com.fenvaro.camera17.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import listener.StickerCallback;
import listener.StickerPanelListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The editor's sticker panel: the strip lists "my stickers" and the downloaded groups, the first
 * group's page opens with its stickers, and a sticker tapped goes to the editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickerPanelTest {
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    /** Stands for the editor screen, which hosts the panel and takes the stickers. */
    public static class EditorHostActivity extends AppCompatActivity implements StickerCallback {
        final List<TimeRangeItem> added = new ArrayList<>();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, StickerPickerFragment.newInstance(null, false, false)).commitNow();
        }

        @Override
        public void addSticker(TimeRangeItem sticker, int index) {
            added.add(sticker);
        }

        @Override
        public void onStickerPicked(TimeRangeItem sticker, int index) {
        }

        @Override
        public void onCloseRequest() {
        }

        @Override
        public void onSaveRequest() {
        }

        @Override
        public void setPanelListener(StickerPanelListener listener) {
        }
    }

    @After
    public void tearDown() throws Exception {
        background.submit(() -> StickerDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables()).get();
        background.shutdown();
    }

    private static void waitFor(View root, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void stickerOfADownloadedGroupGoesToTheEditor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DocumentItem group = new DocumentItem(5, "sticker", "cats");
        group.setLocked(true);
        TimeRangeItem cat = new TimeRangeItem(11, "sticker", "cat1.png");
        cat.setThumbnail("cats");
        cat.setCover("/files/download/sticker/cats/cat1.png");
        background.submit(() -> {
            StickerDatabase.getInstance(app).getDao().insertBatchV0(Collections.singletonList(group));
            StickerDatabase.getInstance(app).getDao().insertBatchA(Collections.singletonList(cat));
        }).get();

        ActivityController<EditorHostActivity> controller = Robolectric.buildActivity(EditorHostActivity.class).setup();
        EditorHostActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        RecyclerView strip = activity.findViewById(R.id.recycler_groups);
        ViewPager pages = activity.findViewById(R.id.view_page);
        waitFor(root, () -> strip.getAdapter() != null && strip.getAdapter().getItemCount() == 2);
        assertEquals(1, pages.getCurrentItem());

        waitFor(root, () -> {
            RecyclerView grid = pages.getChildCount() == 0 ? null : findGridWithItems(pages);
            return grid != null && grid.getChildCount() == 1;
        });
        findGridWithItems(pages).getChildAt(0).performClick();
        assertEquals(1, activity.added.size());
        assertEquals("/files/download/sticker/cats/cat1.png", activity.added.get(0).getPath());
        controller.pause().stop().destroy();
    }

    /** The grid of the page now shown (the group's page; page 0 holds only the add tile). */
    private static RecyclerView findGridWithItems(ViewPager pages) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            RecyclerView grid = pages.getChildAt(i).findViewById(R.id.custom_sticker_recycler);
            if (grid != null && grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1
                    && grid.getChildCount() == 1 && grid.getChildAt(0).findViewById(R.id.custom_sticker_delete) != null
                    && pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                return grid;
            }
        }
        return null;
    }
}
