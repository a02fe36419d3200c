package com.bumptech.glide.d;

import com.bumptech.glide.request.Request;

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
  private final Set<Request> a =
      Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());
  // Requests held strongly while waiting to be resumed.
  private final List<Request> b = new ArrayList<>();
  // Whether requests are currently paused.
  private boolean c;

  /**
   * Starts tracking the given request and begins it unless requests are paused.
   */
  public void a(Request request) {
    a.add(request);
    if (!c) {
      request.begin();
    } else {
      // While paused, hold on to the request until requests are resumed.
      b.add(request);
    }
  }

  /**
   * Tracks the request without beginning it or queueing it, whatever the paused state.
   */
  void b(Request request) {
    a.add(request);
  }

  /**
   * Stops tracking the given request.
   */
  public void c(Request request) {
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
    for (Request request : f()) {
      if (request.isRunning()) {
        request.pause();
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
    for (Request request : f()) {
      if (!request.isComplete() && !request.isCancelled() && !request.isRunning()) {
        request.begin();
      }
    }
    // Nothing needs holding once requests are resumed, so the strong list is emptied.
    b.clear();
  }

  /**
   * Clears all tracked requests.
   */
  public void d() {
    for (Request request : f()) {
      request.clear();
    }
    // Cleared requests need no strong hold either.
    b.clear();
  }

  /**
   * Pauses and restarts requests that are not complete or cleared.
   */
  public void e() {
    for (Request request : f()) {
      if (!request.isComplete() && !request.isCancelled()) {
        request.pause();
        // If we're not paused, go ahead and restart the request.
        if (!c) {
          request.begin();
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
  private List<Request> f() {
    List<Request> result = new ArrayList<Request>(a.size());
    for (Request request : a) {
      result.add(request);
    }
    return result;
  }
}
