/*
 * Stand-in for the Pgyer update service's listener (com.pgyersdk.update.UpdateManagerListener).
 */
package com.pgyersdk.update;

public interface UpdateManagerListener {

    void onNoUpdateAvailable();

    /** result: the release as JSON, {"data": {"versionCode": ..., "releaseNote": ...}}. */
    void onUpdateAvailable(String result);
}
