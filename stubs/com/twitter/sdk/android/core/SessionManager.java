// Stand-in for Twitter Kit (not served): holds the active session (none until a sign-in succeeds, which it cannot here).
package com.twitter.sdk.android.core;

public class SessionManager<T> {
  private T activeSession;

  public synchronized T getActiveSession() {
    return activeSession;
  }

  public synchronized void clearActiveSession() {
    activeSession = null;
  }
}
