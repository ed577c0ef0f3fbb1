// Stand-in for CameraX video (not served): video qualities.
package androidx.camera.video;

public final class Quality {
  public static final Quality SD = new Quality();
  public static final Quality HD = new Quality();
  public static final Quality FHD = new Quality();

  private Quality() {}
}
