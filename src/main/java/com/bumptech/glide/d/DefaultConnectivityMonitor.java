/*
 * Keeps the last known connected flag and a broadcast receiver that refreshes it. onStart reads
 * the current state and registers, onStop unregisters, and the receiver reports only changes of
 * the flag.
 */
package com.bumptech.glide.d;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bumptech.glide.manager.ConnectivityMonitor;

/**
 * Watches connectivity broadcasts while started and tells the listener when the connection
 * changes.
 */
class DefaultConnectivityMonitor implements ConnectivityMonitor {
  private final Context context;
  private final ConnectivityMonitor.ConnectivityListener listener;
  private boolean isConnected;
  private boolean isRegistered;

  private final BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      boolean wasConnected = isConnected;
      isConnected = isConnected(context);
      if (wasConnected != isConnected) {
        listener.onConnectivityChanged(isConnected);
      }
    }
  };

  public DefaultConnectivityMonitor(Context context, ConnectivityMonitor.ConnectivityListener listener) {
    // The application context outlives any activity, so the registration is not tied to the
    // caller's lifetime.
    this.context = context.getApplicationContext();
    this.listener = listener;
  }

  private boolean isConnected(Context context) {
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
    return info != null && info.isConnected();
  }

  @Override
  public void onStart() {
    // The flag makes repeated onStart and onStop calls harmless, since unregistering a receiver
    // that is not registered throws.
    if (isRegistered) {
      return;
    }
    // Reading the state before registering means the broadcast that follows registration is
    // compared with the real state and is reported only if it differs.
    isConnected = isConnected(context);
    context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    isRegistered = true;
  }

  @Override
  public void onStop() {
    if (!isRegistered) {
      return;
    }
    context.unregisterReceiver(receiver);
    isRegistered = false;
  }

  @Override
  public void onDestroy() {
  }
}
