// Stand-in for CameraX (not served): binds use cases to a stand-in camera (no sensor: captures are placeholders, no preview frames).
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProcessCameraProvider {
  private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
  private final List<UseCase> bound = new ArrayList<>();

  private ProcessCameraProvider() {}

  public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
    return Futures.immediateFuture(INSTANCE);
  }

  /**
   * The owner and selector are ignored and each call makes a fresh camera, unlike CameraX, which
   * ties the use cases to the lifecycle and to the chosen lens.
   */
  public synchronized Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
    bound.addAll(Arrays.asList(useCases));
    return new StandInCamera();
  }

  public synchronized void unbind(UseCase... useCases) {
    bound.removeAll(Arrays.asList(useCases));
  }

  public synchronized void unbindAll() {
    bound.clear();
  }

  private static final class StandInCamera implements Camera, CameraControl, CameraInfo {
    private final MutableLiveData<ZoomState> zoom = new MutableLiveData<>(zoomOf(1f));

    private static ZoomState zoomOf(float ratio) {
      return () -> ratio;
    }

    @Override public CameraControl getCameraControl() { return this; }
    @Override public CameraInfo getCameraInfo() { return this; }
    @Override public LiveData<ZoomState> getZoomState() { return zoom; }
    @Override public ListenableFuture<Void> enableTorch(boolean torch) { return Futures.immediateFuture(null); }
    @Override public ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action) { return Futures.immediateFuture(null); }

    /** Zoom between 1x and 8x, as a typical back camera allows. */
    @Override
    public ListenableFuture<Void> setZoomRatio(float ratio) {
      // Out-of-range ratios are clamped here, where CameraX fails the returned future with
      // IllegalArgumentException.
      zoom.postValue(zoomOf(Math.max(1f, Math.min(8f, ratio))));
      return Futures.immediateFuture(null);
    }
  }
}
