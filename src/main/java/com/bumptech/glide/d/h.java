package com.bumptech.glide.d;

/**
 * A no-op monitor, used when the network state permission is not granted.
 */
class h implements c_2 {
  /**
   * All three calls do nothing, so callers need no permission check.
   */
  @Override
  public void e() {}

  @Override
  public void f() {}

  @Override
  public void g() {}
}
