// Stand-in for ML Kit image labeling (not served): no labeling model here, so every image has no labels.
package com.google.mlkit.vision.label;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.io.Closeable;
import java.util.Collections;
import java.util.List;

public class ImageLabeler implements Closeable {
  ImageLabeler() {}

  public Task<List<ImageLabel>> process(InputImage image) {
    return Tasks.forResult(Collections.emptyList());
  }

  @Override
  public void close() {}
}
