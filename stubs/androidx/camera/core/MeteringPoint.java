// Stand-in for CameraX (not served): a point to focus or meter on, in normalised coordinates.
package androidx.camera.core;

public class MeteringPoint {
  private final float x;
  private final float y;

  public MeteringPoint(float x, float y) {
    this.x = x;
    this.y = y;
  }
}
