// Stand-in for CameraX (not served): mirror mode constants.
package androidx.camera.core;

public final class MirrorMode {
  public static final int MIRROR_MODE_ON_FRONT_ONLY = 2;

  private MirrorMode() {}
}
