package com.bumptech.glide.d;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Tracks requests and pauses, resumes, clears and restarts them.
 */
public class k {
  // All tracked requests, held weakly.
  private final Set<com.bumptech.glide.g.c_2> a =
      Collections.newSetFromMap(new WeakHashMap<com.bumptech.glide.g.c_2, Boolean>());
  // Requests held strongly while waiting to be resumed.
  private final List<com.bumptech.glide.g.c_2> b = new ArrayList<>();
  // Whether requests are currently paused.
  private boolean c;

  /**
   * Starts tracking the given request and begins it unless requests are paused.
   */
  public void a(com.bumptech.glide.g.c_2 request) {
    a.add(request);
    if (!c) {
      request.b();
    } else {
      // While paused, hold on to the request until requests are resumed.
      b.add(request);
    }
  }

  /**
   * Tracks the request without beginning it or queueing it, whatever the paused state.
   */
  void b(com.bumptech.glide.g.c_2 request) {
    a.add(request);
  }

  /**
   * Stops tracking the given request.
   */
  public void c(com.bumptech.glide.g.c_2 request) {
    a.remove(request);
    // Dropping it from b also releases the strong reference, so the weak set alone no longer keeps
    // it alive.
    b.remove(request);
  }

  /**
   * Returns {@code true} if requests are currently paused, and {@code false} otherwise.
   */
  public boolean a() {
    return c;
  }

  /**
   * Pauses any running requests.
   */
  public void b() {
    c = true;
    for (com.bumptech.glide.g.c_2 request : f()) {
      if (request.g()) {
        request.f();
        // Paused requests are held strongly so they are not collected from the weak set before
        // resuming.
        b.add(request);
      }
    }
  }

  /**
   * Begins any requests that are not complete, cleared or running.
   */
  public void c() {
    c = false;
    for (com.bumptech.glide.g.c_2 request : f()) {
      if (!request.h() && !request.j() && !request.g()) {
        request.b();
      }
    }
    // Nothing needs holding once requests are resumed, so the strong list is emptied.
    b.clear();
  }

  /**
   * Clears all tracked requests.
   */
  public void d() {
    for (com.bumptech.glide.g.c_2 request : f()) {
      request.d();
    }
    // Cleared requests need no strong hold either.
    b.clear();
  }

  /**
   * Pauses and restarts requests that are not complete or cleared.
   */
  public void e() {
    for (com.bumptech.glide.g.c_2 request : f()) {
      if (!request.h() && !request.j()) {
        request.f();
        // If we're not paused, go ahead and restart the request.
        if (!c) {
          request.b();
        } else {
          // While paused, restarted requests wait in b exactly as in b().
          b.add(request);
        }
      }
    }
  }

  /**
   * Copies the weak set into a list so loops work on a stable snapshot while requests are tracked
   * or untracked meanwhile.
   */
  private List<com.bumptech.glide.g.c_2> f() {
    List<com.bumptech.glide.g.c_2> result = new ArrayList<com.bumptech.glide.g.c_2>(a.size());
    for (com.bumptech.glide.g.c_2 request : a) {
      result.add(request);
    }
    return result;
  }
}
