// Stand-in for ML Kit face detection (not served): no face model here, so every image has no faces.
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.io.Closeable;
import java.util.Collections;
import java.util.List;

public class FaceDetector implements Closeable {
  FaceDetector() {}

  public Task<List<Face>> process(InputImage image) {
    return Tasks.forResult(Collections.emptyList());
  }

  @Override
  public void close() {}
}
