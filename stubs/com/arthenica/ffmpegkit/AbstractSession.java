// Stand-in for FFmpegKit (not served): one run of the engine and its outcome.
package com.arthenica.ffmpegkit;

public abstract class AbstractSession {
  private ReturnCode returnCode;
  private String failStackTrace;

  void complete(int code, String failStackTrace) {
    this.returnCode = new ReturnCode(code);
    this.failStackTrace = failStackTrace;
  }

  public ReturnCode getReturnCode() {
    return returnCode;
  }

  public String getFailStackTrace() {
    return failStackTrace;
  }
}
