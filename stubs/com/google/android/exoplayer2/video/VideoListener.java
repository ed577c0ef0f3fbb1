// Stand-in for ExoPlayer 2.11's VideoListener (removed before 2.19.1, which is served): a Player.Listener that hands size changes on in the 2.11 form.
package com.google.android.exoplayer2.video;

import com.google.android.exoplayer2.Player;

public interface VideoListener extends Player.Listener {
  default void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {}

  @Override
  default void onVideoSizeChanged(VideoSize videoSize) {
    onVideoSizeChanged(videoSize.width, videoSize.height, videoSize.unappliedRotationDegrees, videoSize.pixelWidthHeightRatio);
  }
}
