// Stand-in for FFmpegKit (not served; the native FFmpeg can't run here): copies the first input to the output, unchanged,
// or, asked for a cut (-ss start, -t length, in seconds), writes that part of an MP4 with the served mp4parser (as
// "-c copy": the samples are kept, not re-encoded).
package com.arthenica.ffmpegkit;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public final class FFmpegKit {
  private FFmpegKit() {}

  /** Splits the command at spaces, as FFmpegKit does for unquoted arguments. */
  public static FFmpegSession execute(String command) {
    return executeWithArguments(command.trim().split("\\s+"));
  }

  public static FFmpegSession executeWithArguments(String[] arguments) {
    String input = null;
    double start = -1, length = Double.MAX_VALUE;
    for (int i = 0; i + 1 < arguments.length; i++) {
      if ("-i".equals(arguments[i]) && input == null) input = arguments[i + 1];
      else if ("-ss".equals(arguments[i])) start = Double.parseDouble(arguments[i + 1]);
      else if ("-t".equals(arguments[i])) length = Double.parseDouble(arguments[i + 1]);
    }
    String output = arguments.length > 0 ? arguments[arguments.length - 1] : null;
    FFmpegSession session = new FFmpegSession();
    try {
      if (input == null || output == null || output.equals(input)) throw new IOException("No input or output file given");
      if (start >= 0 || length != Double.MAX_VALUE) {
        cut(input, output, Math.max(0, start), length);
        FFmpegKitConfig.log("Cut " + input + " from " + Math.max(0, start) + " s for " + length + " s to " + output);
      } else {
        Files.copy(new File(input).toPath(), new File(output).toPath(), StandardCopyOption.REPLACE_EXISTING);
        FFmpegKitConfig.log("Copied " + input + " to " + output + " (pass-through: no re-encoding)");
      }
      session.complete(ReturnCode.SUCCESS, null);
    } catch (IOException | RuntimeException e) {
      FFmpegKitConfig.log(e.toString());
      session.complete(1, e.toString());
    }
    return session;
  }

  /** Writes the samples of each track from start for length seconds. */
  private static void cut(String input, String output, double start, double length) throws IOException {
    Movie movie = MovieCreator.build(input);
    List<Track> cut = new ArrayList<>();
    for (Track track : movie.getTracks()) {
      long[] durations = track.getSampleDurations();
      double scale = track.getTrackMetaData().getTimescale(), time = 0;
      int from = durations.length, to = durations.length;
      for (int i = 0; i < durations.length; i++) {
        if (from == durations.length && time >= start) from = i;
        if (time >= start + length) {
          to = i;
          break;
        }
        time += durations[i] / scale;
      }
      cut.add(new CroppedTrack(track, from, to));
    }
    movie.setTracks(cut);
    try (FileOutputStream out = new FileOutputStream(output)) {
      new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
    }
  }
}
