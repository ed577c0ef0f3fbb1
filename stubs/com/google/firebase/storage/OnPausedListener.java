// Stand-in for Firebase Storage (not served): upload paused callback.
package com.google.firebase.storage;

public interface OnPausedListener<ProgressT> {
  void onPaused(ProgressT snapshot);
}
