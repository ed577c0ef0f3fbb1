// Stand-in for Firebase Storage (not served): a Task with progress listeners, completed by the storage work.
package com.google.firebase.storage;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public abstract class StorageTask<ResultT> extends Task<ResultT> {
  final TaskCompletionSource<ResultT> completion = new TaskCompletionSource<>();
  private final Task<ResultT> task = completion.getTask();
  private final List<OnProgressListener<? super ResultT>> progressListeners = new CopyOnWriteArrayList<>();
  private final List<OnPausedListener<? super ResultT>> pausedListeners = new CopyOnWriteArrayList<>();
  volatile boolean canceled;
  private volatile ResultT lastProgress;

  /** A listener added after progress was reported (the work may be quicker than the caller) hears the latest, on the main thread. */
  public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
    progressListeners.add(listener);
    ResultT last = lastProgress;
    if (last != null) new Handler(Looper.getMainLooper()).post(() -> listener.onProgress(last));
    return this;
  }

  public StorageTask<ResultT> addOnPausedListener(OnPausedListener<? super ResultT> listener) {
    pausedListeners.add(listener);
    return this;
  }

  public boolean cancel() {
    if (task.isComplete()) return false;
    canceled = true;
    return true;
  }

  /** Progress is reported on the main thread, as Firebase does. */
  void progress(ResultT snapshot) {
    new Handler(Looper.getMainLooper()).post(() -> {
      lastProgress = snapshot;
      for (OnProgressListener<? super ResultT> l : progressListeners) l.onProgress(snapshot);
    });
  }

  @Override public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> l) { task.addOnSuccessListener(l); return this; }
  @Override public StorageTask<ResultT> addOnSuccessListener(Activity a, OnSuccessListener<? super ResultT> l) { task.addOnSuccessListener(a, l); return this; }
  @Override public StorageTask<ResultT> addOnSuccessListener(Executor e, OnSuccessListener<? super ResultT> l) { task.addOnSuccessListener(e, l); return this; }
  @Override public StorageTask<ResultT> addOnFailureListener(OnFailureListener l) { task.addOnFailureListener(l); return this; }
  @Override public StorageTask<ResultT> addOnFailureListener(Activity a, OnFailureListener l) { task.addOnFailureListener(a, l); return this; }
  @Override public StorageTask<ResultT> addOnFailureListener(Executor e, OnFailureListener l) { task.addOnFailureListener(e, l); return this; }
  @Override public StorageTask<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> l) { task.addOnCompleteListener(l); return this; }
  @Override public StorageTask<ResultT> addOnCompleteListener(Activity a, OnCompleteListener<ResultT> l) { task.addOnCompleteListener(a, l); return this; }
  @Override public StorageTask<ResultT> addOnCompleteListener(Executor e, OnCompleteListener<ResultT> l) { task.addOnCompleteListener(e, l); return this; }
  @Override public Exception getException() { return task.getException(); }
  @Override public ResultT getResult() { return task.getResult(); }
  @Override public <X extends Throwable> ResultT getResult(Class<X> type) throws X { return task.getResult(type); }
  /**
   * True only after cancel() has been called and the task has completed; the task itself ends with
   * an exception, not in the gms cancelled state.
   */
  @Override public boolean isCanceled() { return canceled && task.isComplete(); }
  @Override public boolean isComplete() { return task.isComplete(); }
  @Override public boolean isSuccessful() { return task.isSuccessful(); }
}
