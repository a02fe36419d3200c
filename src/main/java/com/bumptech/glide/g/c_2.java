package com.bumptech.glide.g;

/**
 * A request that loads a resource into a target.
 */
public interface c_2 {
  /** Starts the load. */
  void b();

  /** Stops the load and keeps it ready to begin again. */
  void f();

  /** Stops the load and releases what it holds. */
  void d();

  /** Whether the load is running. */
  boolean g();

  /** Whether the load has finished. */
  boolean h();

  /** Whether the load was cancelled. */
  boolean j();
}
