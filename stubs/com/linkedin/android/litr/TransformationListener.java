// Stand-in for LinkedIn LiTr (not served): transformation callbacks.
package com.linkedin.android.litr;

import com.linkedin.android.litr.analytics.TrackTransformationInfo;
import java.util.List;

public interface TransformationListener {
  void onStarted(String id);

  void onProgress(String id, float progress);

  void onCompleted(String id, List<TrackTransformationInfo> trackTransformationInfos);

  void onCancelled(String id, List<TrackTransformationInfo> trackTransformationInfos);

  void onError(String id, Throwable cause, List<TrackTransformationInfo> trackTransformationInfos);
}
