// Stand-in for ML Kit face detection (not served; its model runs natively): a detector that finds no faces.
package com.google.mlkit.vision.face;

public final class FaceDetection {
  private FaceDetection() {}

  public static FaceDetector getClient(FaceDetectorOptions options) {
    return new FaceDetector();
  }
}
