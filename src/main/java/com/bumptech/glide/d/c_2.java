package com.bumptech.glide.d;

/**
 * A monitor of the network connection that follows the lifecycle of its owner.
 */
public interface c_2 {
  /** Starts monitoring. */
  void e();

  /** Stops monitoring. */
  void f();

  /** Releases the monitor. */
  void g();

  /**
   * Told when the connection comes or goes.
   */
  interface a_2 {
    void a(boolean isConnected);
  }
}
