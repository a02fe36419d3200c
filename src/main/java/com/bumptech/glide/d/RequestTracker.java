/*
 * Holds every request weakly in a set and pauses, resumes, clears or restarts them all. isPaused
 * decides whether new and restarted requests begin at once or wait. Loops run over a snapshot
 * because request calls may change the set. Requests stopped while paused are also kept in
 * pendingRequests, so the weak set cannot lose them before resumeRequests begins them again.
 */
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
public class RequestTracker {
  // All tracked requests, held weakly.
  private final Set<Request> requests =
      Collections.newSetFromMap(new WeakHashMap<Request, Boolean>());
  // Requests held strongly while waiting to be resumed.
  private final List<Request> pendingRequests = new ArrayList<>();
  // Whether requests are currently paused.
  private boolean isPaused;

  /**
   * Starts tracking the given request and begins it unless requests are paused.
   */
  public void runRequest(Request request) {
    requests.add(request);
    if (!isPaused) {
      // Begins right away when not paused; runRequest is the only entry that both tracks and
      // starts a request.
      request.begin();
    } else {
      // While paused, hold on to the request until requests are resumed.
      pendingRequests.add(request);
    }
  }

  /**
   * Tracks the request without beginning it or queueing it, whatever the paused state.
   */
  void addRequest(Request request) {
    // Unlike in runRequest, the request never enters pendingRequests here, so while paused only
    // the weak set refers to it.
    requests.add(request);
  }

  /**
   * Stops tracking the given request.
   */
  public void removeRequest(Request request) {
    requests.remove(request);
    // Dropping it from pendingRequests also releases the strong reference, so the weak set alone no
    // longer keeps it alive.
    pendingRequests.remove(request);
  }

  /**
   * Returns {@code true} if requests are currently paused, and {@code false} otherwise.
   */
  public boolean isPaused() {
    return isPaused;
  }

  /**
   * Pauses any running requests.
   */
  public void pauseRequests() {
    isPaused = true;
    for (Request request : getSnapshot()) {
      if (request.isRunning()) {
        request.pause();
        // Paused requests are held strongly so they are not collected from the weak set before
        // resuming.
        pendingRequests.add(request);
      }
    }
  }

  /**
   * Begins any requests that are not complete, cleared or running.
   */
  public void resumeRequests() {
    isPaused = false;
    for (Request request : getSnapshot()) {
      // Complete and cancelled requests stay as they are, and running ones are skipped so begin is
      // not called twice.
      if (!request.isComplete() && !request.isCancelled() && !request.isRunning()) {
        request.begin();
      }
    }
    // Nothing needs holding once requests are resumed, so the strong list is emptied.
    pendingRequests.clear();
  }

  /**
   * Clears all tracked requests.
   */
  public void clearRequests() {
    for (Request request : getSnapshot()) {
      // Every tracked request is cleared, running or not, but it stays in the weak set until it is
      // removed or collected.
      request.clear();
    }
    // Cleared requests need no strong hold either.
    pendingRequests.clear();
  }

  /**
   * Pauses and restarts requests that are not complete or cleared.
   */
  public void restartRequests() {
    for (Request request : getSnapshot()) {
      if (!request.isComplete() && !request.isCancelled()) {
        // Pausing first stops any run in progress, so begin starts the request afresh.
        request.pause();
        // If we're not paused, go ahead and restart the request.
        if (!isPaused) {
          request.begin();
        } else {
          // While paused, restarted requests wait in pendingRequests exactly as in pauseRequests().
          pendingRequests.add(request);
        }
      }
    }
  }

  /**
   * Copies the weak set into a list so loops work on a stable snapshot while requests are tracked
   * or untracked meanwhile.
   */
  private List<Request> getSnapshot() {
    List<Request> result = new ArrayList<Request>(requests.size());
    for (Request request : requests) {
      result.add(request);
    }
    return result;
  }
}
