package com.fenvaro.camera17.dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * A21: on-demand modules through DynamicManager (initialised by CameraApplication). A module
 * refused while another installs is queued, retried after that install, and then no longer
 * reported as pending.
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleInstallTest {

    @Test
    public void moduleRefusedDuringAnotherInstallIsRetriedAndLeavesThePendingList() {
        DynamicManager manager = DynamicManager.INSTANCE;
        List<Integer> errors = new ArrayList<>();
        manager.startInstall(manager.portraitModuleName, (code, fatal) -> {
            errors.add(code);
            return Unit.INSTANCE;
        });
        manager.startInstall(manager.mediacvModuleName, (code, fatal) -> {
            errors.add(code);
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(manager.isPending(manager.mediacvModuleName));
        assertTrue(manager.getModuleState(manager.portraitModuleName) instanceof DynamicManager.ModuleState.Downloading);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(manager.getModuleState(manager.portraitModuleName) instanceof DynamicManager.ModuleState.Installed);
        assertTrue(manager.getModuleState(manager.mediacvModuleName) instanceof DynamicManager.ModuleState.Installed);
        assertFalse(manager.isPending(manager.mediacvModuleName));
        assertEquals(List.of(res.R.string.splitinstall_error_active_sessions_limit_exceeded), errors);
    }
}
