package com.fenvaro.lib.photos.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.collage.layer.FreeBackgroundLayer;
import app.entity.TransitionItem;
import app.sticker.dao.StickerDatabase;
import com.fenvaro.camera17.R;
import com.fenvaro.camera17.dynamic.DynamicManager;
import com.fenvaro.lib.photos.editor.view.FreeBackgroundFragment;
import com.fenvaro.lib.photos.stickershop.activity.FreeBackgroundActivity;
import com.fenvaro.lib.photos.stickershop.activity.ShopDetailActivity;
import config.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * C3, D4: the free background panel's shop downloads a background (MockWebServer, through the
 * download worker); its detail page takes it, the shop hands it back, and the editor's free
 * background shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeBackgroundShopTest {
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        background.submit(() -> StickerDatabase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables()).get();
        background.shutdown();
        if (server != null) {
            server.shutdown();
        }
    }

    private TransitionItem stored() throws Exception {
        return background.submit(() -> StickerDatabase.getInstance(RuntimeEnvironment.getApplication()).getDao()
                .findLinkByName("free/bg1.png")).get();
    }

    private static int drawn(FreeBackgroundLayer layer) {
        Bitmap page = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(page));
        return page.getPixel(20, 15);
    }

    @Test
    public void backgroundDownloadedInTheShopIsApplied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bitmap green = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        green.compress(Bitmap.CompressFormat.PNG, 100, png);
        server = new MockWebServer();
        server.setDispatcher(new okhttp3.mockwebserver.Dispatcher() {
            @Override
            public MockResponse dispatch(okhttp3.mockwebserver.RecordedRequest request) {
                return "/cdn/photolib/free/bg1.png".equals(request.getPath())
                        ? new MockResponse().setBody(new Buffer().write(png.toByteArray()))
                        : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        AppConfig.useChinaServer = false;
        AppConfig.storageUrl = server.url("/origin/").toString();
        AppConfig.cdnStorageUrl = server.url("/cdn/").toString();
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(background).build(),
                WorkManagerTestInitHelper.ExecutorsMode.PRESERVE_EXECUTORS);
        // A background of the catalogue, not downloaded yet.
        TransitionItem item = new TransitionItem(5, "free_background", "bg1.png");
        item.setTitle("free/bg1.png");
        item.setCategory("free/bg1_thumb.png");
        item.setZoom(1);
        background.submit(() -> StickerDatabase.getInstance(app).getDao()
                .insertBatchT(Collections.singletonList(item))).get();

        // The shop's picker comes with the photo editor module, as the gallery's Edit initialises it.
        DynamicManager.INSTANCE.getPhotoEditor().initPhotoEditorModule(app);
        PhotoEditorActivity editor = BackgroundPanelTest.openEditor(
                BackgroundPanelTest.png("own.png", Color.RED, Color.BLUE));
        FreeBackgroundFragment panel = new FreeBackgroundFragment();
        editor.openBackgroundPanel(panel);
        panel.requireView().findViewById(R.id.shopButton).performClick();
        ShadowActivity.IntentForResult shopStart = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(FreeBackgroundActivity.class.getName(), shopStart.intent.getComponent().getClassName());

        ActivityController<FreeBackgroundActivity> controller =
                Robolectric.buildActivity(FreeBackgroundActivity.class, shopStart.intent).setup();
        FreeBackgroundActivity shop = controller.get();
        RecyclerView grid = shop.findViewById(R.id.shop_recycler_view);
        BackgroundPanelTest.waitFor(() -> grid.getChildCount() == 1);
        // The download icon fetches it through the download worker.
        grid.getChildAt(0).findViewById(R.id.actionIcon).performClick();
        BackgroundPanelTest.waitFor(() -> {
            try {
                return !WorkManager.getInstance(app).getWorkInfosByTag("free/bg1.png").get().isEmpty();
            } catch (Exception e) {
                return false;
            }
        });
        WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(
                WorkManager.getInstance(app).getWorkInfosByTag("free/bg1.png").get().get(0).getId());
        BackgroundPanelTest.waitFor(() -> {
            try {
                return stored().isLocked();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        String local = stored().getCover();
        assertTrue(new File(local).length() > 0);

        // Tapped, its detail page shows it downloaded; the full bar takes it, the page hands the
        // local path back and the shop returns it.
        grid.getChildAt(0).performClick();
        ShadowActivity.IntentForResult detail = shadowOf(shop).getNextStartedActivityForResult();
        ShopDetailActivity page = Robolectric.buildActivity(ShopDetailActivity.class, detail.intent).setup().get();
        View bar = page.findViewById(R.id.detail_download_progress);
        BackgroundPanelTest.waitFor(() -> bar.getVisibility() == View.VISIBLE);
        bar.performClick();
        assertEquals(local, shadowOf(page).getResultIntent().getStringExtra("key_local_path"));
        shadowOf(shop).receiveResult(detail.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertTrue(shop.isFinishing());
        shadowOf(editor).receiveResult(shopStart.intent, shadowOf(shop).getResultCode(), shadowOf(shop).getResultIntent());
        controller.pause().stop().destroy();

        FreeBackgroundLayer layer = editor.getFreeBackgroundLayer();
        BackgroundPanelTest.waitFor(() -> drawn(layer) == Color.GREEN);
        // The panel lists it after the plain colour.
        RecyclerView list = panel.requireView().findViewById(R.id.backgroundList);
        BackgroundPanelTest.waitFor(() -> list.getAdapter().getItemCount() == 2);
    }
}
