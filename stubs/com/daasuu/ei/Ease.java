// Stand-in for daasuu's EasingInterpolator (not served; shinebutton needs it at run time): the easing curves shinebutton names.
package com.daasuu.ei;

public enum Ease {
  /** Quartic ease-out: fast start, long soft landing. */
  QUART_OUT
}
