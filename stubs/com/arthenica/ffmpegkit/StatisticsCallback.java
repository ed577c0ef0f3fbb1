// Stand-in for FFmpegKit (not served): receives engine progress.
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {
  void apply(Statistics statistics);
}
