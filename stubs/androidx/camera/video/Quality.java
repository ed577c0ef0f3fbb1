// Stand-in for CameraX video (not served): video qualities.
package androidx.camera.video;

public final class Quality {
  public static final Quality HD = new Quality();

  private Quality() {}
}
