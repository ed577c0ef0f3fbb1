// Stand-in for CameraX (not served): a focus and metering request.
package androidx.camera.core;

public final class FocusMeteringAction {
  private final MeteringPoint point;

  private FocusMeteringAction(MeteringPoint point) {
    this.point = point;
  }

  public static final class Builder {
    private final MeteringPoint point;

    public Builder(MeteringPoint point) {
      this.point = point;
    }

    public FocusMeteringAction build() {
      return new FocusMeteringAction(point);
    }
  }
}
