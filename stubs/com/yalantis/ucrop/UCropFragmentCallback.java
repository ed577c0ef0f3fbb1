// Stand-in for uCrop (not served): how UCropFragment reports to its activity.
package com.yalantis.ucrop;

public interface UCropFragmentCallback {
  void loadingProgress(boolean showLoader);

  void onCropFinish(UCropFragment.UCropResult result);
}
