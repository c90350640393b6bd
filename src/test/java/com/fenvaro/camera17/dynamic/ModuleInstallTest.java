/*
 * Exercises the on-demand module manager through its single instance. The first test starts two
 * installs back to back, and each callback records the error codes it receives. States and the
 * pending list are checked after 200 ms and again after two more seconds. The second test puts one
 * image in a fake media store and opens it in the gallery detail screen through
 * GalleryOpenCallback. It taps Edit, accepts the module download dialog and samples the dialog's
 * progress text while the looper runs.
 */
package com.fenvaro.camera17.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fenvaro.camera17.callback.GalleryOpenCallback;
import com.fenvaro.photos.gallery.FakeMediaStore;
import com.fenvaro.photos.gallery.GalleryTestSupport;
import com.fenvaro.photos.gallery.simple.GalleryIds;
import com.fenvaro.photos.gallery.simple.SimpleGallery;
import com.fenvaro.photos.gallery.simple.ui.detail.camera.CameraSimpleDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * On-demand modules through DynamicManager (initialised by CameraApplication). The gallery's
 * Edit offers the photo editor module, whose dialog counts the bytes up to the module's size. A
 * module refused while another installs is queued, retried after that install, and then no longer
 * reported as pending.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleInstallTest {

    @Test
    public void moduleRefusedDuringAnotherInstallIsRetriedAndLeavesThePendingList() {
        DynamicManager manager = DynamicManager.INSTANCE;
        List<Integer> errors = new ArrayList<>();
        // Each callback records the error code it receives; from Java the Kotlin lambda has to
        // return Unit.INSTANCE.
        manager.startInstall(manager.portraitModuleName, (code, fatal) -> {
            errors.add(code);
            return Unit.INSTANCE;
        });
        // Started while the portrait install is still running, so this start is refused and
        // queued.
        manager.startInstall(manager.mediacvModuleName, (code, fatal) -> {
            errors.add(code);
            return Unit.INSTANCE;
        });
        // At 200 ms the portrait module is still downloading and mediacv waits in the pending
        // list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(manager.isPending(manager.mediacvModuleName));
        assertTrue(manager.getModuleState(manager.portraitModuleName) instanceof DynamicManager.ModuleState.Downloading);

        // Two more seconds let the first install finish, and the queued one is then retried and
        // finishes too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(manager.getModuleState(manager.portraitModuleName) instanceof DynamicManager.ModuleState.Installed);
        assertTrue(manager.getModuleState(manager.mediacvModuleName) instanceof DynamicManager.ModuleState.Installed);
        assertFalse(manager.isPending(manager.mediacvModuleName));
        // Exactly one error arrives, the session-limit error from the refused start; the retry
        // reports none.
        assertEquals(List.of(res.R.string.splitinstall_error_active_sessions_limit_exceeded), errors);
    }

    @Test
    public void galleryEditOffersTheEditorModuleAndItsDialogCountsTheBytes() {
        GalleryTestSupport gallery = GalleryTestSupport.INSTANCE;
        // The fake store is installed and the gallery reset before inserting, so the repository
        // holds just this image.
        gallery.installMediaStore();
        gallery.resetGallery();
        Uri uri = FakeMediaStore.insertImage(gallery.app().getContentResolver(),
                gallery.cameraFile("IMG_1.jpg").getPath(), "IMG_1", 1_000L);
        SimpleGallery.getInstance().init(gallery.app());
        // Waits up to 10 s for the repository to finish loading before the image is opened.
        gallery.waitUntil(10_000, () -> !gallery.repository().hasMore());
        // A plain Activity serves as the launching context; the detail activity is then built from
        // the intent it recorded.
        Activity camera = Robolectric.buildActivity(Activity.class).setup().get();
        new GalleryOpenCallback().open(camera, uri, "DCIM/Camera");
        CameraSimpleDetailActivity detail = Robolectric.buildActivity(CameraSimpleDetailActivity.class,
                shadowOf(camera).getNextStartedActivity()).setup().get();
        // The title shows the display name once the detail screen has loaded the item.
        gallery.waitUntil(10_000, () -> "IMG_1".equals(String.valueOf(
                ((TextView) detail.findViewById(GalleryIds.titleView)).getText())));

        detail.findViewById(GalleryIds.detailEdit).performClick();
        // Idling runs the Edit click's posted work so the dialog fragment is added under its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) detail.getSupportFragmentManager()
                .findFragmentByTag("PhotoEditorImageFragment");
        // Accepting starts the module download; progress is then read from the dialog's text view.
        dialog.requireView().findViewById(resources.Ids.moduleDownloadOk).performClick();
        TextView progress = dialog.requireView().findViewById(resources.Ids.moduleDownloadProgressText);
        List<String> shown = new ArrayList<>();
        // Samples at most 20 times at 100 ms steps, stopping once the dialog is gone; only texts
        // with "MB/" that differ from the last kept one are recorded, so repeats are dropped.
        for (int i = 0; i < 20 && dialog.getDialog() != null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String text = String.valueOf(progress.getText());
            if (text.contains("MB/") && (shown.isEmpty() || !shown.get(shown.size() - 1).equals(text))) {
                shown.add(text);
            }
        }
        assertTrue(manager().getModuleState(manager().photoEditorModuleName) instanceof DynamicManager.ModuleState.Installed);
        // "0.00MB/x.xxMB" first, then more of the same total, up to all of it.
        assertTrue(shown.toString(), shown.size() >= 2);
        // The total is everything after the first slash: "0.00MB/3.50MB" gives "3.50MB", and every
        // later text must end with that same total.
        String total = shown.get(0).substring(shown.get(0).indexOf('/') + 1);
        assertEquals("0.00MB/" + total, shown.get(0));
        assertFalse(shown.toString(), total.equals("0.00MB"));
        float last = -1;
        for (String text : shown) {
            assertTrue(shown.toString(), text.endsWith("/" + total));
            // The count is the number before "MB/"; each must exceed the last, starting from -1 so
            // the first 0.00 passes.
            float bytes = Float.parseFloat(text.substring(0, text.indexOf("MB/")));
            assertTrue(shown.toString(), bytes > last);
            last = bytes;
        }
        // The last text shows the total over itself, so the count reached the full size.
        assertEquals(total + "/" + total, shown.get(shown.size() - 1));
    }

    private static DynamicManager manager() {
        return DynamicManager.INSTANCE;
    }
}
