// Stand-in for ML Kit image labeling (not served): labeler options.
package com.google.mlkit.vision.label.defaults;

public class ImageLabelerOptions {
  private ImageLabelerOptions() {}

  public static class Builder {
    public Builder setConfidenceThreshold(float threshold) {
      return this;
    }

    public ImageLabelerOptions build() {
      return new ImageLabelerOptions();
    }
  }
}
