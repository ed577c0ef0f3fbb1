// Stand-in for CameraX (not served): preferred aspect ratio and fallback rule.
package androidx.camera.core.resolutionselector;

public final class AspectRatioStrategy {
  public static final int FALLBACK_RULE_AUTO = 1;

  private final int preferredAspectRatio;
  private final int fallbackRule;

  public AspectRatioStrategy(int preferredAspectRatio, int fallbackRule) {
    this.preferredAspectRatio = preferredAspectRatio;
    this.fallbackRule = fallbackRule;
  }
}
