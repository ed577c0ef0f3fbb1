// Stand-in for daasuu's EasingInterpolator (not served; shinebutton needs it at run time): an Interpolator for an Ease curve.
package com.daasuu.ei;

import android.view.animation.Interpolator;

public class EasingInterpolator implements Interpolator {
  private final Ease ease;

  public EasingInterpolator(Ease ease) {
    this.ease = ease;
  }

  @Override
  public float getInterpolation(float t) {
    switch (ease) {
      case QUART_OUT:
      default:
        float u = 1 - t;
        return 1 - u * u * u * u;
    }
  }
}
