// Stand-in for CameraX video (not served): the wanted quality.
package androidx.camera.video;

public final class QualitySelector {
  private final Quality quality;

  private QualitySelector(Quality quality) {
    this.quality = quality;
  }

  public static QualitySelector from(Quality quality) {
    return new QualitySelector(quality);
  }
}
