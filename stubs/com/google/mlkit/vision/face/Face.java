// Stand-in for ML Kit face detection (not served): a detected face.
package com.google.mlkit.vision.face;

import android.graphics.Rect;

public class Face {
  private final Rect boundingBox;

  Face(Rect boundingBox) {
    this.boundingBox = boundingBox;
  }

  public Rect getBoundingBox() {
    return boundingBox;
  }
}
