// Stand-in for CameraX (not served): the preview use case (the stand-in camera's frames are plain grey, as its captures).
package androidx.camera.core;

import androidx.camera.core.resolutionselector.ResolutionSelector;

public final class Preview extends UseCase {
  private SurfaceProvider surfaceProvider;

  private Preview() {}

  public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
    this.surfaceProvider = surfaceProvider;
    if (surfaceProvider != null) surfaceProvider.onSurfaceRequested();
  }

  /** Where preview frames are drawn: asked for a surface once the preview is attached to it. */
  public interface SurfaceProvider {
    void onSurfaceRequested();
  }

  public static final class Builder {
    private int targetRotation;

    public Builder setTargetAspectRatio(int aspectRatio) {
      return this;
    }

    public Builder setResolutionSelector(ResolutionSelector selector) {
      return this;
    }

    public Builder setTargetRotation(int rotation) {
      targetRotation = rotation;
      return this;
    }

    public Preview build() {
      Preview preview = new Preview();
      preview.targetRotation = targetRotation;
      return preview;
    }
  }
}
