// Stand-in for CameraX (not served): a use case bound to the stand-in camera.
package androidx.camera.core;

public abstract class UseCase {
  int targetRotation;

  public int getTargetRotation() {
    return targetRotation;
  }
}
