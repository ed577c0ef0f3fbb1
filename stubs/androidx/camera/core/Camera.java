// Stand-in for CameraX (not served): a bound camera.
package androidx.camera.core;

public interface Camera {
  CameraControl getCameraControl();

  CameraInfo getCameraInfo();
}
