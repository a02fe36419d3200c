/*
 * Chooses the connectivity monitor implementation from the caller's network-state permission.
 */
package com.bumptech.glide.d;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bumptech.glide.manager.ConnectivityMonitor;

/**
 * Produces a network-aware monitor if the ACCESS_NETWORK_STATE permission is granted,
 * or a no-op monitor otherwise.
 */
public class ConnectivityMonitorFactory {
  public ConnectivityMonitor build(
      Context context,
      ConnectivityMonitor.ConnectivityListener listener) {
    // checkCallingOrSelfPermission also passes when the calling process holds the permission. It
    // is checked again on every call.
    final boolean hasPermission =
        context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE")
            == PackageManager.PERMISSION_GRANTED;

    // Without the permission the listener is never handed to anything, so it hears no connectivity
    // changes.
    return hasPermission
        ? new DefaultConnectivityMonitor(context, listener)
        : new NullConnectivityMonitor();
  }
}
