// Stand-in for CameraX (not served): the camera's zoom.
package androidx.camera.core;

public interface ZoomState {
  float getZoomRatio();
}
