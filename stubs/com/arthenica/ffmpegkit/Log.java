// Stand-in for FFmpegKit (not served): one engine log line.
package com.arthenica.ffmpegkit;

public class Log {
  private final String message;

  Log(String message) {
    this.message = message;
  }

  public String getMessage() {
    return message;
  }
}
