// Stand-in for FFmpegKit (not served): receives engine log lines.
package com.arthenica.ffmpegkit;

public interface LogCallback {
  void apply(Log log);
}
