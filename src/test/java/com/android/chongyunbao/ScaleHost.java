/*
 * Prepares the scale's native library path and plays the service side of startService and
 * stopService under Robolectric. installLibrary copies the library into a temporary folder once
 * per class loader and points the package's nativeLibraryDir there. run pumps queued service
 * intents into one ServiceController until the main looper stops producing new ones.
 */
package com.android.chongyunbao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.jalbetec.scale.service.BLEService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The host's part for the scale: the native stand-in in the app's nativeLibraryDir, and BLEService
 * run as Android runs a started service.
 */
public final class ScaleHost {

    /** This sandbox's copy of the library (one class loader can't load another's). */
    private static File libraryDir;

    private ServiceController<BLEService> service;

    public static void installLibrary() throws Exception {
        if (libraryDir == null) {
            File dir = Files.createTempDirectory("scale").toFile();
            File lib = new File(dir, "libJalbetecScale.so");
            // deleteOnExit removes files in reverse order of registration, so the library goes
            // before its now-empty folder.
            dir.deleteOnExit();
            lib.deleteOnExit();
            Files.copy(Paths.get("target/libJalbetecScale.so"), lib.toPath());
            libraryDir = dir;
        }
        Application app = RuntimeEnvironment.getApplication();
        // Set on every call, not only after the first copy, because the application and its
        // package info can be new for each test.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.nativeLibraryDir = libraryDir.getAbsolutePath();
    }

    /**
     * Hands every startService intent to BLEService (created by the first), destroys it on
     * stopService, and runs the main looper until no more intents come.
     */
    public void run() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        do {
            for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
                if (service == null) service = Robolectric.buildService(BLEService.class, intent).create();
                service.withIntent(intent).startCommand(0, 0);
            }
            // A stop intent is taken only when a service exists, and destroying the service lets
            // the next start build a fresh instance.
            if (service != null && app.getNextStoppedService() != null) {
                service.destroy();
                service = null;
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (app.peekNextStartedService() != null);
    }

    public boolean isRunning() {
        return service != null;
    }
}
