// Stand-in for Firebase Storage (not served): upload progress callback.
package com.google.firebase.storage;

public interface OnProgressListener<ProgressT> {
  void onProgress(ProgressT snapshot);
}
