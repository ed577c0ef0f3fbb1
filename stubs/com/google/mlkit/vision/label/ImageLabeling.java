// Stand-in for ML Kit image labeling (not served; its model runs natively): a labeler that finds no labels.
package com.google.mlkit.vision.label;

import com.google.mlkit.vision.label.defaults.ImageLabelerOptions;

public final class ImageLabeling {
  private ImageLabeling() {}

  public static ImageLabeler getClient(ImageLabelerOptions options) {
    return new ImageLabeler();
  }
}
