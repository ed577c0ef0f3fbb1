// Stand-in for CameraX (not served): the camera's state (its zoom).
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
  LiveData<ZoomState> getZoomState();
}
