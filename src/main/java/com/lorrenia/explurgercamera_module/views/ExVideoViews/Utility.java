/*
 * Trims in two passes over the tracks: the cut times are first snapped to key frames of the first
 * track that has them, then each track is cropped by walking its sample durations to those times.
 * The result is written to dst, and the listener gets that path as a Uri; if building or writing
 * throws, the exception propagates and the listener is not called.
 */
package com.lorrenia.explurgercamera_module.views.ExVideoViews;

import android.net.Uri;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Cuts an MP4 to the range [startMs, endMs] without re-encoding (the cut snaps to the key frames
 * around it) and hands the new file to the listener.
 */
public class Utility {

    public static void startTrim(File src, String dst, long startMs, long endMs, OnVideoTrimListener listener) throws IOException {
        Movie movie = MovieCreator.build(src.getAbsolutePath());
        List<Track> tracks = movie.getTracks();
        double start = startMs / 1000.0, end = endMs / 1000.0;
        for (Track track : tracks) {
            if (track.getSyncSamples() != null && track.getSyncSamples().length > 0) {
                // Start moves back to a key frame and end forward, and these times are used for
                // all tracks; with no key frames in any track, the times stay as given.
                start = syncTime(track, start, false);
                end = syncTime(track, end, true);
                break;
            }
        }
        List<Track> cut = new ArrayList<>();
        for (Track track : tracks) {
            long[] durations = track.getSampleDurations();
            double scale = track.getTrackMetaData().getTimescale(), time = 0;
            long first = -1, last = durations.length;
            for (int i = 0; i < durations.length; i++) {
                // The first sample starting at or after start; if none does, first stays -1 and
                // becomes 0 below.
                if (first < 0 && time >= start) first = i;
                if (time >= end) {
                    // Exclusive end: the first sample starting at or after end, or the sample
                    // count when none does.
                    last = i;
                    break;
                }
                time += durations[i] / scale;
            }
            cut.add(new CroppedTrack(track, Math.max(0, first), last));
        }
        movie.setTracks(cut);
        Container out = new DefaultMp4Builder().build(movie);
        try (FileOutputStream fos = new FileOutputStream(dst)) {
            out.writeContainer(fos.getChannel());
        }
        if (listener != null) listener.getResult(Uri.parse(dst));
    }

    /** The time of the key frame at or before (or after, when next) the given time. */
    private static double syncTime(Track track, double cutHere, boolean next) {
        long[] durations = track.getSampleDurations();
        long[] sync = track.getSyncSamples();
        double scale = track.getTrackMetaData().getTimescale(), time = 0, previous = 0;
        int s = 0;
        for (int i = 0; i < durations.length; i++) {
            // Sync sample numbers are 1-based, hence i + 1.
            if (s < sync.length && sync[s] == i + 1) {
                // E.g. key frames at 0, 2 and 4 s with cutHere 3 give 4 for next and 2 otherwise;
                // cutHere 2 gives the same, since a key frame exactly at cutHere is not greater.
                if (time > cutHere) return next ? time : previous;
                previous = time;
                s++;
            }
            time += durations[i] / scale;
        }
        return next ? time : previous;
    }
}
