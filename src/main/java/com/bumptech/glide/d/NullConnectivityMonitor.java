/*
 * Gives callers a ConnectivityMonitor that never registers anything and never calls a listener.
 */
package com.bumptech.glide.d;

import com.bumptech.glide.manager.ConnectivityMonitor;

/**
 * A no-op monitor, used when the network state permission is not granted.
 */
class NullConnectivityMonitor implements ConnectivityMonitor {
  /**
   * All three calls do nothing, so callers need no permission check.
   */
  @Override
  public void onStart() {}

  @Override
  public void onStop() {}

  @Override
  public void onDestroy() {}
}
