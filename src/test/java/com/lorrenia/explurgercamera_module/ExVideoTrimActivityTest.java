/*
 * Exercises the video trim screens with real MP4 files that mp4parser builds from a timed text
 * track, since Robolectric has no video decoder. A helper writes a 90-second file of ninety
 * one-second samples to the cache folder. Each test opens an activity with a media list, fakes the
 * player's preparation with a 90,000 ms duration, and where needed moves the trim window by touch.
 * It then clicks Apply and waits with Backend.await for the next activity, a title change or a
 * toast. The cut output is checked by summing its sample durations and dividing by the track
 * timescale.
 */
package com.lorrenia.explurgercamera_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.TextTrackImpl;
import com.lorrenia.backend.Backend;
import com.lorrenia.explurgercamera_module.Utils.Constants;
import com.lorrenia.explurgercamera_module.activities.ExMediaFilterActivity;
import com.lorrenia.explurgercamera_module.activities.ExVideoTrimActivity;
import com.lorrenia.explurgercamera_module.activities.StandAloneVideoTrimActivity;
import com.lorrenia.explurgercamera_module.models.UploadImageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The trim screen as the shortcut screen opens it: only videos over a minute are queued; the window starts at the
 * first minute and "Apply" cuts it out of the file (no decoder: a timed MP4 track) and hands the list on to editing.
 */
@RunWith(RobolectricTestRunner.class)
public class ExVideoTrimActivityTest {

    /**
     * Builds a video entry; the duration is a string in milliseconds and decides whether the entry
     * is queued for trimming.
     */
    private static UploadImageModel video(String path, String durationMs) {
        UploadImageModel model = new UploadImageModel();
        model.set_mPath(path);
        model.set_mType(Constants.CAPTURE_TYPE_VIDEO);
        model.set_mDuration(durationMs);
        return model;
    }

    @Test
    public void longVideoIsCutToItsFirstMinuteAndHandedOn() throws Exception {
        File file = longVideo("long.mp4");
        ArrayList<UploadImageModel> media = new ArrayList<>();
        // At 60,999 ms this entry is not queued, so the title counts one video, and its path is
        // handed on unchanged.
        media.add(video("/sdcard/DCIM/short.mp4", "60999"));
        // Points to the real 90 s file, the only entry that gets trimmed.
        media.add(video(file.getPath(), "90000"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExVideoTrimActivity.class)
                .putExtra("mediaList", media).putExtra(Constants.MEDIA_ALLOWED_COUNT, 10);
        ExVideoTrimActivity activity = Robolectric.buildActivity(ExVideoTrimActivity.class, intent).setup().get();
        // Reads as the position in the trim queue over the queue's length.
        assertEquals("1/1", ((TextView) activity.findViewById(R.id.txtSetttingTitle)).getText().toString());

        VideoView player = activity.findViewById(R.id.videoview);
        // No decoder runs, so the shadow player is given a 90 s duration and its prepared listener
        // is called by hand with a null player; the screen sets up its window from this.
        shadowOf(player).setDuration(90_000);
        shadowOf(player).getOnPreparedListener().onPrepared(null);
        // The window opens at the first minute, 0 to 60,000 ms, shown as mm:ss.
        assertEquals("00:00 - 01:00", ((TextView) activity.findViewById(R.id.txtVideoTrim)).getText().toString());

        activity.findViewById(R.id.linApplyContainer).performClick();
        // The cut runs off the main thread, so this waits until a start is queued; peek leaves the
        // intent in place for getNextStartedActivity to take.
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExMediaFilterActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<?> handed = (ArrayList<?>) next.getSerializableExtra("mediaList");
        assertEquals("/sdcard/DCIM/short.mp4", ((UploadImageModel) handed.get(0)).get_mPath());
        String trimmed = ((UploadImageModel) handed.get(1)).get_mPath();
        // The trimmed copy is a new file, so the source is not overwritten.
        assertNotEquals(file.getPath(), trimmed);
        // Track 0 is the text track the helper wrote, which is the file's only track.
        Track cut = MovieCreator.build(trimmed).getTracks().get(0);
        long total = 0;
        for (long duration : cut.getSampleDurations()) {
            total += duration;
        }
        // Sample durations are in timescale units, so dividing the sum by the timescale gives
        // whole seconds: 60 for a one-minute cut.
        assertEquals(60, total / cut.getTrackMetaData().getTimescale());
    }

    /** A window dragged to the end of a clip whose last key frame is at 80 s: the cut keeps the clip up to its end. */
    @Test
    public void aWindowToTheEndKeepsTheClipsLastSeconds() throws Exception {
        // Sync samples are 1-based sample numbers, so with one-second samples these are key frames
        // at 0, 10, up to 80 s; a window from 30 s begins on one.
        File file = longVideo("keyed.mp4", new TextTrackImpl() {
            @Override
            public long[] getSyncSamples() {
                return new long[]{1, 11, 21, 31, 41, 51, 61, 71, 81};
            }
        });
        ArrayList<UploadImageModel> media = new ArrayList<>();
        media.add(video(file.getPath(), "90000"));
        ExVideoTrimActivity activity = trimScreen(media);
        // A short idle lets the timeline bar be laid out, so its width is non-zero before
        // dragging.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View bar = activity.findViewById(R.id.timeLineBar);
        int width = bar.getWidth();
        // The first drag runs from the left edge to 34% of the width and the second from 67% to
        // the right edge; together they leave the window at 30 s to 90 s, the clip's end.
        drag(bar, 0, width * 0.34f);
        drag(bar, width * 0.67f, width);
        assertEquals("00:30 - 01:30", ((TextView) activity.findViewById(R.id.txtVideoTrim)).getText().toString());

        activity.findViewById(R.id.linApplyContainer).performClick();
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        ArrayList<?> handed = (ArrayList<?>) shadowOf(activity).getNextStartedActivity().getSerializableExtra("mediaList");
        Track cut = MovieCreator.build(((UploadImageModel) handed.get(0)).get_mPath()).getTracks().get(0);
        long total = 0;
        for (long duration : cut.getSampleDurations()) {
            total += duration;
        }
        // 60 s kept from a 30 s start means the cut runs through the last sample, at 89 to 90 s.
        assertEquals(60, total / cut.getTrackMetaData().getTimescale());
    }

    /** The stand-alone trim screen on a long video whose end is cut off (a damaged file): "Apply" tells the user the trim failed. */
    @Test
    public void aFailedTrimOnTheStandAloneScreenIsShownToTheUser() throws Exception {
        File file = longVideo("damaged.mp4");
        // Cutting 300 bytes off the end truncates the file so the trim on Apply fails.
        try (java.io.RandomAccessFile damaged = new java.io.RandomAccessFile(file, "rw")) {
            damaged.setLength(damaged.length() - 300);
        }
        ArrayList<UploadImageModel> media = new ArrayList<>();
        media.add(video(file.getPath(), "90000"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StandAloneVideoTrimActivity.class).putExtra("mediaList", media);
        // The stand-alone screen is opened without an allowed count.
        StandAloneVideoTrimActivity activity = Robolectric.buildActivity(StandAloneVideoTrimActivity.class, intent).setup().get();
        VideoView player = activity.findViewById(R.id.videoview);
        shadowOf(player).setDuration(90_000);
        shadowOf(player).getOnPreparedListener().onPrepared(null);

        activity.findViewById(R.id.linApplyContainer).performClick();
        // Waits for the failure toast; by then the latest dialog must be dismissed, not left
        // showing.
        Backend.await(() -> ShadowToast.shownToastCount() > 0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The trim screen opened on the media, its first video's player prepared with 90 s. */
    private static ExVideoTrimActivity trimScreen(ArrayList<UploadImageModel> media) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExVideoTrimActivity.class)
                .putExtra("mediaList", media).putExtra(Constants.MEDIA_ALLOWED_COUNT, 10);
        ExVideoTrimActivity activity = Robolectric.buildActivity(ExVideoTrimActivity.class, intent).setup().get();
        VideoView player = activity.findViewById(R.id.videoview);
        shadowOf(player).setDuration(90_000);
        shadowOf(player).getOnPreparedListener().onPrepared(null);
        return activity;
    }

    /**
     * Sends a down, a move and an up at the view's vertical middle with event times 0, 10 and 20
     * ms; the single move takes the touch straight to toX.
     */
    private static void drag(View view, float fromX, float toX) {
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    /** A 90 s MP4 (a timed text track, as above) in the cache folder. */
    private static File longVideo(String name) throws Exception {
        return longVideo(name, new TextTrackImpl());
    }

    /** A 90 s MP4 of that (empty) timed text track in the cache folder. */
    private static File longVideo(String name, TextTrackImpl track) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // One text line per second from 0 to 89 gives ninety samples of 1,000 ms each, 90 s in
        // all; the text itself is filler.
        for (int second = 0; second < 90; second++) {
            track.getSubs().add(new TextTrackImpl.Line(second * 1000L, (second + 1) * 1000L, "s" + second));
        }
        Movie movie = new Movie();
        movie.addTrack(track);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // DefaultMp4Builder lays out the movie's boxes, which are written through the stream's
            // channel.
            new DefaultMp4Builder().build(movie).writeContainer(out.getChannel());
        }
        return file;
    }

    /** Two long videos: the first one plays, "Apply" is tapped while it plays; the second shows its play icon and a tap plays it. */
    @Test
    public void theNextVideoPlaysAtTheFirstTapAfterApplyDuringPlayback() throws Exception {
        ArrayList<UploadImageModel> media = new ArrayList<>();
        media.add(video(longVideo("first.mp4").getPath(), "90000"));
        media.add(video(longVideo("second.mp4").getPath(), "90000"));
        ExVideoTrimActivity activity = trimScreen(media);
        VideoView player = activity.findViewById(R.id.videoview);
        View playIcon = activity.findViewById(R.id.playIcon);
        // Tapping the preview starts playback, which hides the play icon.
        activity.findViewById(R.id.prevRoot).performClick();
        assertEquals(View.GONE, playIcon.getVisibility());

        // Apply during playback; the title moves to 2/2 once the second video is up.
        activity.findViewById(R.id.linApplyContainer).performClick();
        TextView title = activity.findViewById(R.id.txtSetttingTitle);
        Backend.await(() -> "2/2".equals(title.getText().toString()));
        // The second video waits with its icon shown, and a single tap must start it, leaving the
        // shadow player in START.
        assertEquals(View.VISIBLE, playIcon.getVisibility());
        activity.findViewById(R.id.prevRoot).performClick();
        assertEquals(View.GONE, playIcon.getVisibility());
        assertEquals(ShadowVideoView.START, shadowOf(player).getCurrentVideoState());
    }
}
