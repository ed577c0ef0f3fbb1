// Stand-in for CameraX (not served): how a use case's resolution is picked.
package androidx.camera.core.resolutionselector;

public final class ResolutionSelector {
  private final AspectRatioStrategy aspectRatioStrategy;

  private ResolutionSelector(AspectRatioStrategy aspectRatioStrategy) {
    this.aspectRatioStrategy = aspectRatioStrategy;
  }

  public static final class Builder {
    private AspectRatioStrategy aspectRatioStrategy;

    public Builder setAspectRatioStrategy(AspectRatioStrategy strategy) {
      this.aspectRatioStrategy = strategy;
      return this;
    }

    public ResolutionSelector build() {
      return new ResolutionSelector(aspectRatioStrategy);
    }
  }
}
