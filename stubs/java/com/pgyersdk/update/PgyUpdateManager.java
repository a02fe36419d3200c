/*
 * Stand-in for the Pgyer update service (com.pgyersdk.update.PgyUpdateManager), not rebuilt: the
 * latest release is the system property "pgyer.release" (the service's JSON answer), none when unset.
 */
package com.pgyersdk.update;

import android.app.Activity;

public class PgyUpdateManager {

    /** Asks for the latest release and answers the listener at once. */
    public static void register(Activity activity, UpdateManagerListener listener) {
        // Answers at once from a property; Pgyer's SDK asks its server.
        String release = System.getProperty("pgyer.release");
        if (release != null) {
            listener.onUpdateAvailable(release);
        } else {
            listener.onNoUpdateAvailable();
        }
    }
}
