// Stand-in for FFmpegKit (not served): engine progress (time processed, in milliseconds); the pass-through engine reports none.
package com.arthenica.ffmpegkit;

public class Statistics {
  private final double time;

  Statistics(double time) {
    this.time = time;
  }

  public double getTime() {
    return time;
  }
}
