// Stand-in for LinkedIn LiTr (not served): per-track statistics (the pass-through transformer has none).
package com.linkedin.android.litr.analytics;

public class TrackTransformationInfo {
  private TrackTransformationInfo() {}
}
