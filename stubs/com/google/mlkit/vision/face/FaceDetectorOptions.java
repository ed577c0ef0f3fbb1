// Stand-in for ML Kit face detection (not served): detector options.
package com.google.mlkit.vision.face;

/**
 * Unlike ML Kit, every builder setter ignores its value, and build returns empty options.
 */
public class FaceDetectorOptions {
  public static final int LANDMARK_MODE_ALL = 2;
  public static final int CLASSIFICATION_MODE_ALL = 2;
  public static final int PERFORMANCE_MODE_ACCURATE = 2;

  private FaceDetectorOptions() {}

  public static class Builder {
    public Builder setPerformanceMode(int mode) {
      return this;
    }

    public Builder setLandmarkMode(int mode) {
      return this;
    }

    public Builder setClassificationMode(int mode) {
      return this;
    }

    public Builder enableTracking() {
      return this;
    }

    public FaceDetectorOptions build() {
      return new FaceDetectorOptions();
    }
  }
}
