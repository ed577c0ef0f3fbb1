// Stand-in for CameraX (not served): frame analysis; the stand-in camera delivers no frames, so the analyzer is never called.
package androidx.camera.core;

import android.util.Size;
import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
  public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

  private Analyzer analyzer;

  private ImageAnalysis() {}

  public void setAnalyzer(Executor executor, Analyzer analyzer) {
    this.analyzer = analyzer;
  }

  public interface Analyzer {
    void analyze(ImageProxy image);
  }

  public static final class Builder {
    public Builder setTargetResolution(Size size) {
      return this;
    }

    public Builder setBackpressureStrategy(int strategy) {
      return this;
    }

    public ImageAnalysis build() {
      return new ImageAnalysis();
    }
  }
}
