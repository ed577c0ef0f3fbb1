// Stand-in for CameraX (not served): which lens to use.
package androidx.camera.core;

public final class CameraSelector {
  public static final int LENS_FACING_FRONT = 0;
  public static final int LENS_FACING_BACK = 1;
  public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector(LENS_FACING_BACK);

  final int lensFacing;

  private CameraSelector(int lensFacing) {
    this.lensFacing = lensFacing;
  }

  public static final class Builder {
    /**
     * The lens defaults to the back camera here, while the CameraX builder sets no lens
     * requirement unless one is asked for.
     */
    private int lensFacing = LENS_FACING_BACK;

    public Builder requireLensFacing(int lensFacing) {
      this.lensFacing = lensFacing;
      return this;
    }

    public CameraSelector build() {
      return new CameraSelector(lensFacing);
    }
  }
}
