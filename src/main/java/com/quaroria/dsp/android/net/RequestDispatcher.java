/*
 * Accepts requests for asynchronous sending; RequestQueue implements it with priority queues.
 */
package com.quaroria.dsp.android.net;

public interface RequestDispatcher {
  public void enqueue(Request request);
}
