// Stand-in for FFmpegKit (not served): the global log and statistics callbacks.
package com.arthenica.ffmpegkit;

/**
 * Never calls the stored statistics callback, unlike FFmpegKit.
 */
public final class FFmpegKitConfig {
  private static volatile LogCallback logCallback;
  private static volatile StatisticsCallback statisticsCallback;

  private FFmpegKitConfig() {}

  public static void enableLogCallback(LogCallback callback) {
    logCallback = callback;
  }

  public static void enableStatisticsCallback(StatisticsCallback callback) {
    statisticsCallback = callback;
  }

  static void log(String message) {
    LogCallback c = logCallback;
    if (c != null) c.apply(new Log(message));
  }
}
