// Stand-in for FFmpegKit (not served; the native FFmpeg can't run here): a pass-through engine that copies the first input to the output, unchanged.
package com.arthenica.ffmpegkit;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FFmpegKit {
  private FFmpegKit() {}

  /** Splits the command at spaces, as FFmpegKit does for unquoted arguments. */
  public static FFmpegSession execute(String command) {
    return executeWithArguments(command.trim().split("\\s+"));
  }

  public static FFmpegSession executeWithArguments(String[] arguments) {
    String input = null;
    for (int i = 0; i + 1 < arguments.length; i++) {
      if ("-i".equals(arguments[i])) {
        input = arguments[i + 1];
        break;
      }
    }
    String output = arguments.length > 0 ? arguments[arguments.length - 1] : null;
    FFmpegSession session = new FFmpegSession();
    try {
      if (input == null || output == null || output.equals(input)) throw new IOException("No input or output file given");
      Files.copy(new File(input).toPath(), new File(output).toPath(), StandardCopyOption.REPLACE_EXISTING);
      FFmpegKitConfig.log("Copied " + input + " to " + output + " (pass-through: no re-encoding)");
      session.complete(ReturnCode.SUCCESS, null);
    } catch (IOException e) {
      FFmpegKitConfig.log(e.toString());
      session.complete(1, e.toString());
    }
    return session;
  }
}
