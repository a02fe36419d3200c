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
class e implements ConnectivityMonitor {
  private final Context a;
  private final ConnectivityMonitor.ConnectivityListener b;
  private boolean c;
  private boolean d;

  private final BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      boolean wasConnected = c;
      c = a(context);
      if (wasConnected != c) {
        b.onConnectivityChanged(c);
      }
    }
  };

  public e(Context context, ConnectivityMonitor.ConnectivityListener listener) {
    this.a = context.getApplicationContext();
    this.b = listener;
  }

  private boolean a(Context context) {
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
    return info != null && info.isConnected();
  }

  @Override
  public void onStart() {
    if (d) {
      return;
    }
    c = a(a);
    a.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    d = true;
  }

  @Override
  public void onStop() {
    if (!d) {
      return;
    }
    a.unregisterReceiver(receiver);
    d = false;
  }

  @Override
  public void onDestroy() {
  }
}
