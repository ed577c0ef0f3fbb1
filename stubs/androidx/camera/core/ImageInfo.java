// Stand-in for CameraX (not served): facts about a frame.
package androidx.camera.core;

public interface ImageInfo {
  int getRotationDegrees();
}
